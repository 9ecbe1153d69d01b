/*
 * Routes the actions chosen in a works detail dialog's menu to a TopicDetailActivity's topic and
 * presenters: collecting toggles through its collect presenter, reporting and deleting use the
 * topic's works id, and reediting opens the topic writer.
 */
package com.zenviro.app.module.topic.widget;

import com.zenviro.app.util.Navigator;
import com.zenviro.app.view.dialog.WorksDetailDialog;

class TopicDetailMenuListener implements WorksDetailDialog.ActionMenuListener {

  final TopicDetailActivity activity;

  TopicDetailMenuListener(TopicDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCollectChanged(boolean isCollected) {
    activity.collectPresenter.toggleCollect(activity.topic);
  }

  @Override
  public void onReport() {
    Navigator.openReport(activity, 0, activity.topic.getWorksId());
  }

  @Override
  public void onDelete() {
    activity.presenter.deleteTopic(activity.topic.getWorksId());
  }

  @Override
  public void onReedit() {
    activity.openWriteTopic();
  }
}
