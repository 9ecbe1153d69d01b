/*
 * Editor callbacks: showAnswer for a created answer, onFinished after a successful edit.
 */
package com.zenviro.app.module.topic.view;

import com.zenviro.app.base.RefreshView;
import com.zenviro.app.data.bean.TopicAnswer;

public interface TopicAnswerEditView extends RefreshView {
    void showAnswer(TopicAnswer answer);

    void onFinished();
}
