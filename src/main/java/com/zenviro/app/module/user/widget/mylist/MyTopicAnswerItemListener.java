/*
 * Handles clicks in the answered-topics list, where each row is a TopicAnswer and its topic
 * decides the target. A click on the user icon opens the page of the topic's author; any other
 * view opens the topic detail by the topic's works id.
 */
package com.zenviro.app.module.user.widget.mylist;

import android.view.View;

import com.zenviro.app.R;
import com.zenviro.app.ItemClickListener;
import com.zenviro.app.data.bean.Topic;
import com.zenviro.app.data.bean.TopicAnswer;
import com.zenviro.app.util.Navigator;

// 我回答的话题列表 事件监听器
class MyTopicAnswerItemListener implements ItemClickListener {
    final MyTopicAnswerListFragment fragment;

    MyTopicAnswerItemListener(MyTopicAnswerListFragment myTopicAnswerListFragment) {
        fragment = myTopicAnswerListFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        TopicAnswer answer = (TopicAnswer) fragment.items.get(position);
        Topic topic = answer.getTopic();

        // Rows whose answer has no topic ignore clicks.
        if (topic != null) {
            switch (view.getId()) {
                case R.id.iv_user_icon:
                    //  跳转到话题发起人   用户信息界面
                    Navigator.openUserPage(fragment.getActivity(), topic.getAuthor().getUserId());
                    break;
                default:
                    Navigator.openTopicDetail(fragment.getActivity(), topic.getWorksId());
                    break;
            }
        }
    }
}
