/*
 * Collects a title, rich text body and tags and sends them to WritePresenter: publishTopic for a
 * new topic, updateTopic for an edited one. Inline pictures are picked through Navigator.pickPhoto
 * and inserted into the body in onActivityResult, and tags use WriteBlogActivity's static pickTags
 * and showTags. A publish ends in showWorks, which just finishes; an edit ends in onActionDone,
 * which posts a TopicEvent so the topic detail reloads.
 */
package com.zenviro.app.module.works.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseActivity;
import com.zenviro.app.data.bean.Tag;
import com.zenviro.app.data.bean.Topic;
import com.zenviro.app.data.bean.Works;
import com.zenviro.app.module.topic.widget.TopicDetailActivity;
import com.zenviro.app.module.works.presenter2.WritePresenter;
import com.zenviro.app.module.works.view2.WorksView;
import com.zenviro.app.util.ImageTextUtils;
import com.zenviro.app.util.Navigator;
import com.zenviro.app.view.customview.ImageEditTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Starts a topic (title, rich text with inline pictures, tags) or edits one ("topic" extra).
 */
public class WriteTopicActivity extends BaseActivity implements WorksView, View.OnClickListener {

    private EditText titleEdit;
    private ImageEditTextView contentEdit;
    private TextView tagsView;
    /**
     * The same list object throughout; showTags refills it in place, and it is sent to the
     * presenter as is.
     */
    private final ArrayList<String> tags = new ArrayList<>();
    private WritePresenter presenter;
    private Topic topic;

    @Override
    protected int getLayoutId() {
        return R.layout.act_writetopic;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        presenter = new WritePresenter(this);
        titleEdit = (EditText) findViewById(R.id.et_title);
        contentEdit = (ImageEditTextView) findViewById(R.id.et_content);
        tagsView = (TextView) findViewById(R.id.tv_tags);
        tagsView.setOnClickListener(this);
        findViewById(R.id.iv_select_pic).setOnClickListener(this);
        setRightButton(R.string.base_send, this);

        // A present topic extra puts the screen in edit mode.
        topic = getIntent().getParcelableExtra("topic");
        if (topic != null) {
            setTitleText(R.string.write_reedit);
            titleEdit.setText(topic.getTitle());
            // The stored body is parsed back into rich text with its inline pictures.
            contentEdit.setImageTextContent(topic.getContent());
            if (topic.getTags() != null) {
                for (Tag tag : topic.getTags()) {
                    tags.add(tag.getName());
                }
            }
            // Only the edit path fills the tags row here; for a new topic it is first set when the
            // picker returns.
            WriteBlogActivity.showTags(null, tagsView, tags);
        } else {
            setTitleText(R.string.write_topic);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_select_pic) {
            Navigator.pickPhoto(this);
            return;
        }
        if (v.getId() == R.id.tv_tags) {
            WriteBlogActivity.pickTags(this, tags);
            return;
        }
        // Any other click, in practice the right send button, submits. The title is trimmed and
        // the body serialised to HTML.
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getHtmlText();
        if (topic != null) {
            presenter.updateTopic(topic, title, tags, content);
        } else {
            presenter.publishTopic(title, tags, content);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both results need RESULT_OK, and the picture result also needs data carrying the picked
        // uri.
        if (requestCode == Navigator.REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            contentEdit.insertImage(ImageTextUtils.getPathFromUri(this, data.getData()));
        } else if (requestCode == WriteBlogActivity.REQUEST_TAGS && resultCode == RESULT_OK) {
            WriteBlogActivity.showTags(data, tagsView, tags);
        }
    }

    @Override
    public void showWorks(Works works) {
        // A publish only closes the screen; no event is posted.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onActionDone() {
        if (!isFinishing()) {
            // After an edit, the topic detail reloads by this topic's works id.
            EventBus.getDefault().post(new TopicDetailActivity.TopicEvent(topic.getWorksId()));
            finish();
        }
    }
}
