/*
 * Shows one topic with a discuss button whose role depends on whether the current user has
 * answered. TopicDetailPresenter fills the screen: showTopic passes the topic to
 * TopicDetailFragment, and showJoinState sets joined and answerId. onClick reads those to either
 * open the editor or jump to the user's answer. The detail is fetched again on page start, on
 * login change and on a TopicEvent for this topic. An AnswerChangeEvent updates the join state
 * locally without a fetch.
 */
package com.zenviro.app.module.topic.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseActivity;
import com.zenviro.app.data.bean.Topic;
import com.zenviro.app.data.bean.TopicAnswer;
import com.zenviro.app.module.topic.presenter.TopicDetailPresenter;
import com.zenviro.app.module.topic.view.TopicDetailView;
import com.zenviro.app.module.works.presenter.WorksCollectPresenter;
import com.zenviro.app.module.works.view.WorksCollectView;
import com.zenviro.app.module.works.widget.WriteTopicActivity;
import com.zenviro.app.share.ShareManager;
import com.zenviro.app.util.Navigator;
import com.zenviro.app.util.UiUtils;
import com.zenviro.app.view.dialog.WorksDetailDialog;

import de.greenrobot.event.Subscribe;

public class TopicDetailActivity extends BaseActivity implements
        View.OnClickListener, WorksCollectView, TopicDetailView {
    /**
     * Null until the first detail load; the more menu does nothing before then.
     */
    Topic topic;
    private TopicDetailFragment detailFragment;
    WorksCollectPresenter collectPresenter;
    TopicDetailPresenter presenter;
    private TextView discussButton;
    private int topicId;
    /**
     * Set together with joined by showJoinState. It is 0 when the user has not joined.
     */
    private int answerId;
    private boolean joined;

    @Override
    protected int getLayoutId() {
        return R.layout.act_topic_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        presenter = new TopicDetailPresenter(this);
        collectPresenter = new WorksCollectPresenter(this);

        setRightIcon(R.mipmap.title_more, this);
        discussButton = (TextView) findViewById(R.id.tv_discuss);
        discussButton.setOnClickListener(this);
        if (savedInstanceState == null) {
            // The fragment receives the same intent extras as the activity.
            detailFragment = TopicDetailFragment.newInstance(getIntent()
                    .getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, detailFragment, "detail").commit();
        } else {
            detailFragment = (TopicDetailFragment) getSupportFragmentManager().findFragmentByTag("detail");
        }
        // Read from the extra "topicId", not the "topic_id" key the editor uses. A missing extra
        // gives 0.
        topicId = getIntent().getIntExtra("topicId",
                0);
        presenter.fetchTopicDetail(topicId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_discuss:
            // The discuss button acts only when Navigator.needLogin returns false.
            if (!Navigator.needLogin(this)) {
                // Not joined opens the editor for a new answer. Joined selects the user's answer
                // in the fragment and opens its detail screen.
                if (!joined) {
                    Intent intent = new Intent(this,
                            TopicAnswerEditActivity.class);
                    intent.putExtra(TopicAnswerEditActivity.EXTRA_TOPIC_ID, topicId);
                    startActivity(intent);
                } else {
                    if (detailFragment != null) {
                        detailFragment.selectAnswer(answerId);
                    }
                    Navigator.openAnswerDetail(this, answerId);
                }
            }
            break;
        case R.id.iv_right:
            showMoreMenu();
            break;
        }
    }

    /**
     * Handler for AnswerChangeEvent; only events for this topic count. An add with an answer marks
     * the user as joined with that answer's works id. A remove with an answer resets to not joined
     * with id 0. Events without an answer change nothing.
     */
    @Subscribe
    public void onEventMainThread(TopicDetailFragment.AnswerChangeEvent event) {
        if (event.topicId == topicId) {
            // action 0: an answer was posted; otherwise it was deleted
            if (event.action == TopicDetailFragment.AnswerChangeEvent.ACTION_ADD) {
                TopicAnswer answer = event.answer;
                if (answer != null) {
                    showJoinState(true, answer.getWorksId());
                }
            } else {
                if (event.answer != null) {
                    showJoinState(false, 0);
                }
            }
        }
    }

    private void showMoreMenu() {
        if (topic != null) {
            WorksDetailDialog dialog = new WorksDetailDialog(this, topic);
            dialog.setActionListener(new TopicDetailMenuListener(this));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * Opens WriteTopicActivity with the loaded topic under the extra "topic".
     */
    final void openWriteTopic() {
        Intent intent = new Intent(this, WriteTopicActivity.class);
        intent.putExtra("topic", topic);
        startActivity(intent);
    }

    @Override
    protected void onPageStart() {
        // The null check covers calls that arrive before initView has created the presenter.
        if (presenter != null) {
            presenter.fetchTopicDetail(topicId);
        }
    }

    @Override
    protected void onLoginChanged() {
        if (presenter != null) {
            presenter.fetchTopicDetail(topicId);
        }
    }

    @Override
    public void showTopic(Topic topic) {
        // Ignored once the activity is finishing, so a late reply does not touch a closing screen.
        if (!isFinishing()) {
            this.topic = topic;
            setTitleText(this.topic.getTitle());
            detailFragment.setTopic(this.topic);
        }
    }

    @Override
    public void onFinished() {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void showJoinState(boolean answered, int answerId) {
        // Example: answer_yn 1 with answer_id 42 gives the view-my-answer label, joined true and
        // answerId 42.
        if (answered) {
            discussButton.setText(R.string.topic_discuss_viewmy);
        } else {
            discussButton.setText(R.string.topic_discuss_tip);
        }
        joined = answered;
        this.answerId = answerId;
    }

    @Subscribe
    public void onEventMainThread(TopicEvent event) {
        // Handler for TopicEvent: fetches the detail again only when the event names this topic.
        if (event.topicId == topicId && presenter != null) {
            presenter.fetchTopicDetail(topicId);
        }
    }

    @Override
    public void setCollected(boolean yes) {
        if (!isFinishing()) {
            if (yes) {
                UiUtils.showToast(this, R.string.base_collect_success);
            } else {
                UiUtils.showToast(this, R.string.base_collect_cancel_success);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new ShareManager(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Event asking a topic screen to reload, matched by topicId.
     */
    public static class TopicEvent {
        int topicId;

        public TopicEvent(int topicId) {
            this.topicId = topicId;
        }
    }
}
