/*
 * Collects cover path, title, description, tags and the picture or text kind and passes them to
 * WorksPresenter: createWork for a new book, updateWork for an edited one. Results come back
 * through WorksView. After creation, showWorks deletes the continued draft and posts
 * DraftChangedEvent; after an edit, onActionDone posts a BookIdEvent so the book screen reloads.
 * Tag picking and display reuse WriteBlogActivity's static helpers and its REQUEST_TAGS code.
 */
package com.zenviro.app.module.works.widget;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseActivity;
import com.zenviro.app.data.bean.Book;
import com.zenviro.app.data.bean.Draft;
import com.zenviro.app.data.bean.Tag;
import com.zenviro.app.data.bean.Works;
import com.zenviro.app.data.session.DraftDao;
import com.zenviro.app.module.draft.widget.DraftFragment;
import com.zenviro.app.module.works.presenter2.WorksPresenter;
import com.zenviro.app.module.works.view2.WorksView;
import com.zenviro.app.util.ImageLoader;
import com.zenviro.app.view.dialog.SimpleDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Creates a book (cover, title, description, tags, picture or text kind), edits one ("book"
 * extra) or continues a book draft ("draft" extra). Leaving a new book with text offers to keep
 * it as a draft.
 */
public class WriteBookActivity extends BaseActivity implements WorksView, View.OnClickListener {

    /**
     * Request code for the single-picture cover gallery call in onClick.
     */
    private static final int REQUEST_COVER = 1002;

    /**
     * Local path of a cover chosen on this screen or restored from a draft. It is null until one
     * is chosen, and createWork or updateWork then receives null.
     */
    String coverPath;
    ImageView coverView;
    /**
     * Book draft being continued, or null; its row is deleted once the book is created.
     */
    Draft draft;
    DraftDao draftDao;
    /**
     * Tag names shown on the tags row and sent to the presenter; showTags refills this same list
     * in place.
     */
    ArrayList<String> tags = new ArrayList<>();

    private EditText titleEdit;
    private EditText descEdit;
    private TextView tagsView;
    private RadioGroup typeGroup;
    private WorksPresenter presenter;
    private Book book;

    @Override
    protected int getLayoutId() {
        return R.layout.act_writebook;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        presenter = new WorksPresenter(this);
        draftDao = new DraftDao(this);

        coverView = (ImageView) findViewById(R.id.iv_cover);
        titleEdit = (EditText) findViewById(R.id.et_title);
        descEdit = (EditText) findViewById(R.id.et_desc);
        tagsView = (TextView) findViewById(R.id.tv_tags);
        typeGroup = (RadioGroup) findViewById(R.id.rg_type);
        coverView.setOnClickListener(this);
        tagsView.setOnClickListener(this);
        setRightButton(R.string.base_ok, this);

        book = getIntent().getParcelableExtra("book");
        draft = getIntent().getParcelableExtra("draft");
        // The book extra wins: with both extras present, the draft is ignored.
        if (book != null) {
            // Editing: the cover stays unless a new one is picked; the kind is not sent.
            setTitleText(R.string.write_reedit);
            setLeftButton(new BookBackClickListener(this));
            titleEdit.setText(book.getTitle());
            descEdit.setText(book.getDescription());
            Drawable placeholder = getResources().getDrawable(R.mipmap.book_default);
            ImageLoader.loadImage(this, book.getCover(), coverView, placeholder);
            if (book.getTags() != null) {
                for (Tag tag : book.getTags()) {
                    tags.add(tag.getName());
                }
            }
            // The stored kind is shown, then every button is disabled; onClick does not read
            // getType while editing.
            typeGroup.check(book.getType() == Works.TYPE_PIC ? R.id.rb_pic : R.id.rb_text);
            for (int i = 0; i < typeGroup.getChildCount(); i++) {
                typeGroup.getChildAt(i).setEnabled(false);
            }
        } else {
            setTitleText(R.string.write_book);
            if (draft != null) {
                titleEdit.setText(draft.getTitle());
                descEdit.setText(draft.getContent());
                if (draft.getTagList() != null) {
                    tags.addAll(draft.getTagList());
                }
                // The draft's mime restores the kind, with pictures for TYPE_PIC and text for
                // anything else.
                typeGroup.check(draft.getMime() == Works.TYPE_PIC ? R.id.rb_pic : R.id.rb_text);
                // The cover is restored only when the draft has one, so coverPath otherwise stays
                // null.
                if (!TextUtils.isEmpty(draft.getCover())) {
                    coverPath = draft.getCover();
                    ImageLoader.display(this, coverPath, coverView);
                }
            }
        }
        // Null data only shows the tags collected above, without reading a picker result.
        WriteBlogActivity.showTags(null, tagsView, tags);
    }

    /**
     * The book kind: 0 for pictures, 1 for text.
     */
    int getType() {
        // Any check other than rb_pic, including none at all (-1), counts as text.
        return typeGroup.getCheckedRadioButtonId() == R.id.rb_pic ? Works.TYPE_PIC : Works.TYPE_TEXT;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_cover) {
            cn.finalteam.galleryfinal.f.openGallerySingle(REQUEST_COVER, new BookCoverPickCallback(this));
        } else if (v.getId() == R.id.tv_tags) {
            WriteBlogActivity.pickTags(this, tags);
        } else {
            String title = titleEdit.getText().toString().trim();
            String desc = descEdit.getText().toString().trim();
            if (book != null) {
                // An edit sends no kind; coverPath stays null here when no new cover was picked.
                presenter.updateWork(book, coverPath, title, desc, tags);
            } else {
                presenter.createWork(getType(), coverPath, title, desc, tags);
            }
        }
    }

    @Override
    public void onBackPressed() {
        String title = titleEdit.getText().toString().trim();
        String desc = descEdit.getText().toString().trim();
        // The draft prompt appears for a new book with a title, description or cover; tags alone
        // do not trigger it.
        if (book == null && (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(desc)
                || !TextUtils.isEmpty(coverPath))) {
            SimpleDialog dialog = new SimpleDialog(this);
            dialog.setTitle(R.string.write_save_draft_tip);
            dialog.setCancelButton(R.string.write_not_save, new BookCloseClickListener(this));
            dialog.setOkButton(R.string.write_save_draft, new SaveBookDraftClickListener(this, title, desc));
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only tag picker results are handled here.
        if (requestCode == WriteBlogActivity.REQUEST_TAGS && resultCode == RESULT_OK) {
            WriteBlogActivity.showTags(data, tagsView, tags);
        }
    }

    @Override
    public void showWorks(Works works) {
        // A result arriving after the screen started closing is ignored.
        if (isFinishing()) {
            return;
        }
        if (draft != null) {
            draftDao.deleteById(draft.getId());
            EventBus.getDefault().post(new DraftFragment.DraftChangedEvent());
        }
        finish();
    }

    @Override
    public void onActionDone() {
        if (isFinishing()) {
            return;
        }
        // After an edit, the book screen reloads by this book's works id.
        EventBus.getDefault().post(new BookDetailActivity.BookIdEvent(book.getWorksId()));
        finish();
    }
}
