/*
 * Dispatches taps inside a TopicDetailFragment answer row by the tapped child view's id, using the
 * answer at that position in the fragment's items list.
 */
package com.zenviro.app.module.topic.widget;

import android.view.View;

import com.zenviro.app.R;
import com.zenviro.app.ItemClickListener;
import com.zenviro.app.data.bean.TopicAnswer;
import com.zenviro.app.util.Navigator;

class TopicAnswerClickListener implements ItemClickListener {

  final TopicDetailFragment fragment;

  TopicAnswerClickListener(TopicDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(View childView, int position) {
    // The cast expects every item in the fragment's list to be a TopicAnswer.
    TopicAnswer topicAnswer = (TopicAnswer) fragment.items.get(position);
    switch (childView.getId()) {
      case R.id.iv_user_icon:
        Navigator.openUserPage(fragment.getActivity(), topicAnswer.getAuthor().getUserId());
        break;
      case R.id.tv_like:
        fragment.likeWork(topicAnswer);
        break;
      case R.id.tv_comment:
        fragment.openWorkDetail(topicAnswer);
        break;
      default:
        // Any other tapped view opens the answer detail; it is recorded as selected first so that
        // later update or removal events can find this row's object.
        fragment.selectedAnswer = topicAnswer;
        Navigator.openDetail(fragment.getActivity(), topicAnswer);
        break;
    }
  }
}
