/*
 * Answer screen callbacks: showAnswer after loading, onFinished after deletion.
 */
package com.zenviro.app.module.topic.view;

import com.zenviro.app.base.RefreshView;
import com.zenviro.app.data.bean.TopicAnswer;

public interface TopicAnswerView extends RefreshView {
    void showAnswer(TopicAnswer answer);

    void onFinished();
}
