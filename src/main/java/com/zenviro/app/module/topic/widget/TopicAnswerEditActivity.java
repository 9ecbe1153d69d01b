/*
 * Edits a topic answer in a rich editor. It either writes a new answer for the topic id in the
 * intent or changes an answer passed in the intent. Sending goes through TopicAnswerEditPresenter.
 * A created answer arrives in showAnswer, which drops the draft, posts an add AnswerChangeEvent
 * and closes. A successful edit arrives in onFinished, which posts an AnswerEvent and closes.
 * Leaving with Back keeps unsent text for a new answer as a per-topic draft, restored on the next
 * open.
 */
package com.zenviro.app.module.topic.widget;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseActivity;
import com.zenviro.app.data.bean.DraftAnswer;
import com.zenviro.app.data.bean.TopicAnswer;
import com.zenviro.app.data.session.DraftAnswerDao;
import com.zenviro.app.logging.Logger;
import com.zenviro.app.module.topic.presenter.TopicAnswerEditPresenter;
import com.zenviro.app.module.topic.view.TopicAnswerEditView;
import com.zenviro.app.module.topic.widget.TopicDetailFragment.AnswerChangeEvent;
import com.zenviro.app.util.ImageTextUtils;
import com.zenviro.app.util.Navigator;
import com.zenviro.app.view.customview.ImageEditTextView;

import de.greenrobot.event.EventBus;

/**
 * Activity to edit topic answer.
 */
public class TopicAnswerEditActivity extends BaseActivity implements
        View.OnClickListener, TopicAnswerEditView {
    /**
     * Topic id extra, used for new answers, the draft lookup and the add event. A missing extra
     * gives 0.
     */
    public static final String EXTRA_TOPIC_ID = "topic_id";
    /**
     * Parcelable TopicAnswer extra. When it is present, the screen edits that answer.
     */
    public static final String EXTRA_ANSWER = "answer";
    private int topicId;
    private ImageEditTextView editor;
    private TopicAnswerEditPresenter presenter;
    private TopicAnswer answer;
    private DraftAnswerDao draftRepository;
    /**
     * Draft for topicId, loaded at start or created on Back. Stays null in edit mode.
     */
    private DraftAnswer draft;

    @Override
    protected void initView(Bundle savedInstanceState) {
        draftRepository = new DraftAnswerDao(this);
        presenter = new TopicAnswerEditPresenter(this);
        setLeftButton(this);
        topicId = getIntent().getIntExtra(EXTRA_TOPIC_ID, 0);
        answer = getIntent().getParcelableExtra(EXTRA_ANSWER);

        findViewById(R.id.iv_select_pic).setOnClickListener(this);
        editor = (ImageEditTextView) findViewById(R.id.et_answer);

        // Edit mode fills the editor from the answer and leaves draft null; onBackPressed saves
        // drafts only for a new answer.
        if (answer != null) {
            setTitleText(R.string.write_reedit);
            setRightButton(R.string.base_ok, this);
            editor.setImageTextContent(answer.getContent());
        } else {
            setTitleText(R.string.topic_discuss_join);
            setRightButton(R.string.base_send, this);
            draft = draftRepository.findByTopic(topicId);
            if (draft != null) {
                editor.setImageTextContent(draft.getAnswer());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_topic_answer;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_right:
            // The local answer holds the editor's HTML and shadows the field. this.answer decides
            // between update (sent with the answer's works id) and save. Empty HTML makes either
            // call send nothing.
            String answer = getHtmlText();
            if (this.answer != null) {
                presenter.updateAnswer(this.answer.getWorksId(), answer);
            } else {
                presenter.saveAnswer(topicId, answer);
            }
            break;
        case R.id.iv_left:
            onBackPressed();
            break;
        case R.id.iv_select_pic:
            // The picked photo comes back in onActivityResult.
            Navigator.pickPhoto(this);
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result is treated as a picked photo: its Uri is turned into a file path
        // and inserted into the editor as an image.
        if (resultCode == RESULT_OK) {
            String path = ImageTextUtils.getPathFromUri(this, data.getData());
            Logger.debug(getClass(), "select pic:" + path);
            editor.insertImage(path);
        }
    }

    /**
     * Called after a new answer is created. The draft is deleted because its text is now posted.
     * The add event then tells TopicDetailActivity to switch to its view-my-answer state.
     */
    @Override
    public void showAnswer(TopicAnswer answer) {
        if (draft != null) {
            draftRepository.deleteById(draft.getId());
        }
        // action 0: a new answer was posted
        AnswerChangeEvent answerChangeEvent = new AnswerChangeEvent(topicId,
                AnswerChangeEvent.ACTION_ADD);
        answerChangeEvent.setAnswer(answer);
        EventBus.getDefault().post(answerChangeEvent);
        finish();
    }

    /**
     * Called after an edit succeeds. It posts the answer as it came in the intent.
     * TopicAnswerDetailActivity matches it by works id and reloads the updated version.
     */
    @Override
    public void onFinished() {
        TopicAnswerDetailActivity.AnswerEvent answerEvent =
                new TopicAnswerDetailActivity.AnswerEvent(answer);
        EventBus.getDefault().post(answerEvent);
        finish();
    }

    /**
     * Empty text deletes any existing draft. Otherwise, for a new answer, the draft is created or
     * overwritten for topicId. This happens before super.onBackPressed closes the screen.
     */
    @Override
    public void onBackPressed() {
        String answerText = getHtmlText();
        if (TextUtils.isEmpty(answerText)) {
            if (draft != null) {
                draftRepository.deleteById(draft.getId());
            }
        } else if (answer == null) {
            // Reuses the loaded draft object, keeping its id, so the same record is saved again.
            if (draft == null) {
                draft = new DraftAnswer();
            }
            draft.setTopicId(topicId);
            draft.setAnswer(answerText);
            draftRepository.saveAnswer(draft);
        }
        super.onBackPressed();
    }

    private String getHtmlText() {
        return editor.getHtmlText();
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }
}
