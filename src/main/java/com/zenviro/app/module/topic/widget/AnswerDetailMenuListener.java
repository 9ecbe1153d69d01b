/*
 * Routes the actions chosen in a works detail dialog's menu to a TopicAnswerDetailActivity,
 * reading that activity's answer, answer id and presenters directly. Collecting toggles through
 * its collect presenter, reporting opens the report screen for the answer id, deleting asks its
 * answer presenter with the answer's topic, and reediting opens its editor.
 */
package com.zenviro.app.module.topic.widget;

import com.zenviro.app.util.Navigator;
import com.zenviro.app.view.dialog.WorksDetailDialog;

class AnswerDetailMenuListener implements WorksDetailDialog.ActionMenuListener {

  final TopicAnswerDetailActivity activity;

  AnswerDetailMenuListener(TopicAnswerDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCollectChanged(boolean isCollected) {
    activity.collectPresenter.toggleCollect(activity.answer);
  }

  @Override
  public void onReport() {
    Navigator.openReport(activity, 0, activity.answerId);
  }

  @Override
  public void onDelete() {
    activity.answerPresenter.deleteAnswer(activity.answer.getTopic(), activity.answerId);
  }

  @Override
  public void onReedit() {
    activity.openEditor();
  }
}
