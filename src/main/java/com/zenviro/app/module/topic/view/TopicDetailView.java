/*
 * Topic screen callbacks: showTopic and showJoinState after loading, onFinished after deletion.
 */
package com.zenviro.app.module.topic.view;

import com.zenviro.app.base.RefreshView;
import com.zenviro.app.data.bean.Topic;

public interface TopicDetailView extends RefreshView {
    void showTopic(Topic topic);

    void onFinished();

    void showJoinState(boolean answered, int answerId);
}
