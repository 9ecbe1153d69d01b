/*
 * Shows one topic answer with like, comment and more-menu actions. initView creates the presenters
 * and the detail fragment, then loads the answer by the id from the intent. showAnswer stores the
 * result in answer, which the buttons, menu, count updates and delete handling all read. A
 * WorksUpdatedEvent keeps the counts in step, and an AnswerEvent for this answer triggers a
 * reload. A successful delete posts an AnswerChangeEvent and closes the screen.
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
import com.zenviro.app.data.bean.Works;
import com.zenviro.app.event.WorksUpdatedEvent;
import com.zenviro.app.module.works.presenter.WorksCollectPresenter;
import com.zenviro.app.module.works.presenter.WorksLikePresenter;
import com.zenviro.app.module.works.view.WorksCollectView;
import com.zenviro.app.module.works.view.WorksLikeView;
import com.zenviro.app.module.works.widget.BlogDetailListFragment;
import com.zenviro.app.module.topic.presenter.TopicAnswerPresenter;
import com.zenviro.app.module.topic.view.TopicAnswerView;
import com.zenviro.app.module.topic.widget.TopicDetailFragment.AnswerChangeEvent;
import com.zenviro.app.share.ShareManager;
import com.zenviro.app.util.Navigator;
import com.zenviro.app.util.UiUtils;
import com.zenviro.app.view.dialog.WorksDetailDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * Activity to show topic answer.
 */
public class TopicAnswerDetailActivity extends BaseActivity implements
        View.OnClickListener, WorksLikeView, WorksCollectView, TopicAnswerView {
    /**
     * Intent extra holding the answer id. A missing extra gives 0, which is still passed to
     * loadAnswer.
     */
    public static final String EXTRA_ANSWER_ID = "answer_id";
    private BlogDetailListFragment detailFragment;
    /**
     * Null until the first load returns. showMoreMenu checks it, and showAnswer stores whatever it
     * receives, including null.
     */
    TopicAnswer answer;
    WorksCollectPresenter collectPresenter;
    private WorksLikePresenter likePresenter;
    /**
     * Id from the intent, reused when an AnswerEvent asks for a reload.
     */
    int answerId;
    TopicAnswerPresenter answerPresenter;
    private TextView likeButton;
    private TextView commentButton;

    @Override
    protected int getLayoutId() {
        return R.layout.act_topic_answerdetail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        answerPresenter = new TopicAnswerPresenter(this);
        likePresenter = new WorksLikePresenter(this);
        collectPresenter = new WorksCollectPresenter(this);
        answerId = getIntent().getIntExtra(EXTRA_ANSWER_ID, 0);
        setRightIcon(R.mipmap.title_more, this);

        // The fragment is created only on first launch. After recreation it is looked up again by
        // the tag "answer_detail".
        if (savedInstanceState == null) {
            detailFragment = new BlogDetailListFragment();
            detailFragment.setShowTags(false);
            getSupportFragmentManager().beginTransaction().replace(R.id.fr_content, detailFragment, "answer_detail").commit();
        } else {
            detailFragment = (BlogDetailListFragment) getSupportFragmentManager().findFragmentByTag("answer_detail");
        }
        likeButton = (TextView) findViewById(R.id.tv_like);
        commentButton = (TextView) findViewById(R.id.tv_comment);
        likeButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);

        // Loading shows progress now. TopicAnswerPresenter.onComplete hides it, and onSuccess
        // calls showAnswer.
        answerPresenter.loadAnswer(answerId);
    }

    /**
     * fav selects both the label (favorited or not, with the current fav count) and the
     * background, which is grey when already favorited.
     */
    private void updateLikeButton(boolean fav) {
        updateFavText(fav);

        likeButton.setBackgroundResource(fav ? R.drawable.btn_lround_grey_bg :
                R.drawable.btn_lround_bg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_like:
            likePresenter.toggleLike(answer);
            break;
        case R.id.tv_comment:
            Navigator.openComments(this, answer);
            break;
        // iv_right is the more icon, whose listener was set by setRightIcon in initView.
        case R.id.iv_right:
            showMoreMenu();
            break;
        }
    }

    /**
     * Does nothing until an answer has loaded. The dialog's actions go to
     * AnswerDetailMenuListener.
     */
    private void showMoreMenu() {
        if (answer != null) {
            WorksDetailDialog dialog = new WorksDetailDialog(this, answer);
            dialog.setActionListener(new AnswerDetailMenuListener(this));
            dialog.show();
        }
    }

    /**
     * Opens TopicAnswerEditActivity in edit mode: a non-null EXTRA_ANSWER makes it fill the editor
     * and send an update instead of a new answer.
     */
    final void openEditor() {
        Intent intent = new Intent(this, TopicAnswerEditActivity.class);
        intent.putExtra(TopicAnswerEditActivity.EXTRA_ANSWER, answer);
        startActivity(intent);
    }

    /**
     * Called by TopicAnswerPresenter after a load. A null answer still replaces the stored one but
     * leaves the screen unchanged.
     */
    @Override
    public void showAnswer(TopicAnswer answer) {
        this.answer = answer;
        if (answer != null) {
            // Makes the bottom bar with the like and comment buttons visible once an answer is
            // loaded.
            findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
            Topic topic = answer.getTopic();
            if (topic != null) {
                setTitleText(topic.getTitle());
            }

            // detailFragment can be null if the tag lookup after recreation finds no fragment.
            if (detailFragment != null) {
                detailFragment.refreshBlog(answer);
            }

            updateCommentCount();
            // The like label and background follow the favorited flag in the loaded counts.
            updateLikeButton(answer.getCount().isFavorited());
        }
    }

    /**
     * Formats the reply count with blog_comment. For example, 3 replies gives that string
     * formatted with 3.
     */
    private void updateCommentCount() {
        if (answer != null) {
            int count = answer.getCount().getReplyCount();
            commentButton.setText(getString(R.string.blog_comment, count));
        }
    }

    /**
     * Needs answer to be set. For example, fav true with a fav count of 5 gives blog_favd
     * formatted with 5.
     */
    private void updateFavText(boolean fav) {
        int count = answer.getCount().getFavCount();
        likeButton.setText(fav ? getString(R.string.blog_favd, count) :
                getString(R.string.blog_fav, count));
    }

    /**
     * The isFinishing guard stops a late reply from posting a second event. Action 1 tells
     * TopicDetailActivity to reset its join state. This needs answer to be non-null; an answer
     * without its topic gives topic id 0.
     */
    @Override
    public void onFinished() {
        if (!isFinishing()) {
            // action 1: the answer was deleted
            Topic topic = answer.getTopic();
            AnswerChangeEvent answerChangeEvent = new AnswerChangeEvent(topic == null ? 0
                    : topic.getWorksId(), AnswerChangeEvent.ACTION_REMOVE);
            answerChangeEvent.setAnswer(answer);
            EventBus.getDefault().post(answerChangeEvent);
            UiUtils.showToast(this, R.string.base_delete_success);
            finish();
        }
    }

    /**
     * Like result from WorksLikePresenter; updates the label and background for the new state.
     */
    @Override
    public void setLiked(boolean yes) {
        updateLikeButton(yes);
    }

    /**
     * Handler for a posted WorksUpdatedEvent. Only an event for this answer's works id copies the
     * new counts into answer and refreshes the comment label, like label and fragment. The like
     * background is left as is; setLiked changes it.
     */
    @Subscribe
    public void onEventMainThread(WorksUpdatedEvent event) {
        Works works = event.works;
        if (works != null && answer != null && works.getWorksId() == answer
                .getWorksId()) {
            answer.setCount(works.getCount());
            updateCommentCount();
            updateFavText(answer.getCount().isFavorited());
            if (detailFragment != null) {
                detailFragment.onCountChanged(works.getCount());
            }
        }
    }

    /**
     * Handler for AnswerEvent, which TopicAnswerEditActivity posts after an edit succeeds. When
     * the event carries this answer's works id, the answer is loaded again by answerId so the
     * edited content shows.
     */
    @Subscribe
    public void onEventMainThread(AnswerEvent event) {
        TopicAnswer ans = event.answer;
        if (ans != null && answer != null && answer.getWorksId() == ans.getWorksId()) {
            answerPresenter.loadAnswer(answerId);
        }
    }

    /**
     * Collect result: shows an added or removed toast, skipped once the activity is finishing.
     */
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
        // Share results are passed to a new ShareManager for every request code.
        new ShareManager(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Event carrying an edited answer. Receivers compare its works id with their own.
     */
    public static class AnswerEvent {
        TopicAnswer answer;

        public AnswerEvent(TopicAnswer answer) {
            this.answer = answer;
        }
    }
}
