/*
 * Dispatches taps inside a TopicListFragment row by the tapped child view's id, using the topic at
 * that position in the fragment's items list.
 */
package com.zenviro.app.module.topic.widget;

import android.view.View;

import com.zenviro.app.R;
import com.zenviro.app.ItemClickListener;
import com.zenviro.app.data.bean.Topic;
import com.zenviro.app.util.Navigator;

class TopicItemClickListener implements ItemClickListener {

  final TopicListFragment fragment;

  TopicItemClickListener(TopicListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(View childView, int position) {
    Topic topic = (Topic) fragment.items.get(position);
    switch (childView.getId()) {
      case R.id.iv_user_icon:
        Navigator.openUserPage(fragment.getActivity(), topic.getAuthor().getUserId());
        break;
      // Any other tapped view opens the topic detail by works id, recording the topic as selected
      // first so a later update event can refresh its counts in this list.
      default:
        fragment.selectedTopic = topic;
        Navigator.openTopicDetail(fragment.getActivity(), topic.getWorksId());
        break;
    }
  }
}
