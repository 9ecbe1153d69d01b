/*
 * Collects a title, body, tags, privacy flag, type and pictures from the screen and hands them to
 * WritePresenter: updateBlog when a blog is being edited, publishWork otherwise. The presenter
 * reports back through the WorksView methods: showWorks after a publish, onActionDone after an
 * edit. initView fills the fields from the blog or draft extra and checks the type radio before
 * attaching its listener, so that first check never reaches the type-change dialog. After a
 * publish, showWorks deletes the continued draft, posts EventBus events so the draft list and book
 * screen reload, shares to each selected platform and finishes. The static pickTags and showTags
 * are reused by WriteBookActivity and WriteTopicActivity.
 */
package com.zenviro.app.module.works.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zenviro.app.R;
import com.zenviro.app.base.BaseActivity;
import com.zenviro.app.data.bean.Blog;
import com.zenviro.app.data.bean.Draft;
import com.zenviro.app.data.bean.Tag;
import com.zenviro.app.data.bean.Works;
import com.zenviro.app.data.session.DraftDao;
import com.zenviro.app.module.tag.widget.TagSelectActivity;
import com.zenviro.app.module.works.presenter2.WritePresenter;
import com.zenviro.app.module.works.view2.WorksView;
import com.zenviro.app.share.ShareManager;
import com.zenviro.app.util.ImageLoader;
import com.zenviro.app.util.ImageTextUtils;
import com.zenviro.app.util.Navigator;
import com.zenviro.app.util.UiUtils;
import com.zenviro.app.view.customview.ImageEditTextView;
import com.zenviro.app.view.dialog.SimpleDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Writes a new blog or book chapter, edits a blog ("blog" extra) or continues a draft ("draft"
 * extra). A blog is either text (type 1: rich text with inline pictures) or pictures (type 0: up
 * to 9 picked pictures with a caption). Leaving a new blog with text offers to keep it as a draft.
 */
public class WriteBlogActivity extends BaseActivity implements WorksView, View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Limit for picture blogs: pickPictures asks the gallery for at most this many, and
     * refreshPics drops the add button once the list holds this many (9 pictures, no add button).
     */
    static final int MAX_PICS = 9;
    /**
     * Request code handed to the multi-picture gallery call in pickPictures.
     */
    private static final int REQUEST_GALLERY = 1001;
    /**
     * Package-visible because WriteBookActivity and WriteTopicActivity start the tag picker
     * through pickTags and match this code in their own onActivityResult.
     */
    static final int REQUEST_TAGS = 1003;

    ImageEditTextView contentEdit;
    ViewGroup picLayout;
    /**
     * Picture paths. For a new blog or draft they are local files; when editing a picture blog
     * they are copied from the blog. They are sent with publishWork, and onBackPressed counts them
     * as content.
     */
    ArrayList<String> picList = new ArrayList<>();
    /**
     * Tag names in display order. They are filled from the blog or draft, then replaced as a whole
     * by showTags when the picker returns; this same list object is passed to the presenter.
     */
    ArrayList<String> tags = new ArrayList<>();
    /**
     * Draft being continued, or null; after a successful publish its row is deleted through
     * draftDao.
     */
    Draft draft;
    /**
     * Book the new entry is written into, 0 for a standalone blog. It comes from the "bookId"
     * extra and is replaced by a draft's book; a value above 0 makes showWorks post a BookIdEvent.
     */
    int bookId;
    DraftDao draftDao;

    private EditText titleEdit;
    private TextView tagsView;
    private CheckBox privateBox;
    private RadioGroup typeGroup;
    private View insertPicButton;
    private View picScroll;
    /**
     * Index i here pairs with index i of shareMedias (0 WEIXIN, 1 QQ, 2 SINA). onClick,
     * toggleShareButton and showWorks all rely on this pairing, so both arrays must keep the same
     * order and length.
     */
    private TextView[] shareButtons;
    private final SHARE_MEDIA[] shareMedias = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA};

    private WritePresenter presenter;
    private ShareManager shareManager;
    /**
     * Blog being edited, or null when writing something new. When non-null, submit calls
     * updateBlog and onBackPressed skips the draft prompt.
     */
    private Blog blog;
    /**
     * Either Works.TYPE_TEXT or Works.TYPE_PIC. It decides how getContent reads the body and which
     * picture controls applyType shows.
     */
    private int type = Works.TYPE_TEXT;

    @Override
    protected int getLayoutId() {
        return R.layout.act_writeblog;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        presenter = new WritePresenter(this);
        draftDao = new DraftDao(this);
        shareManager = new ShareManager(this);

        titleEdit = (EditText) findViewById(R.id.et_title);
        contentEdit = (ImageEditTextView) findViewById(R.id.et_content);
        tagsView = (TextView) findViewById(R.id.tv_tags);
        tagsView.setOnClickListener(this);
        privateBox = (CheckBox) findViewById(R.id.cb_private);
        typeGroup = (RadioGroup) findViewById(R.id.rg_type);
        picLayout = (ViewGroup) findViewById(R.id.ll_pics);
        picScroll = findViewById(R.id.hsv_pics);
        insertPicButton = findViewById(R.id.iv_select_pic);
        insertPicButton.setOnClickListener(this);
        shareButtons = new TextView[]{(TextView) findViewById(R.id.tv_share_weixin),
                (TextView) findViewById(R.id.tv_share_qq), (TextView) findViewById(R.id.tv_share_sina)};
        for (TextView button : shareButtons) {
            button.setOnClickListener(this);
        }
        // The right title button also routes to onClick; its id matches none of the known
        // branches, so it falls through to submit.
        setRightButton(R.string.base_send, this);

        Intent intent = getIntent();
        blog = intent.getParcelableExtra("blog");
        draft = intent.getParcelableExtra("draft");
        bookId = intent.getIntExtra("bookId", 0);
        // The "mime" extra only picks the starting type; an edited blog or a draft below overrides
        // it.
        type = intent.getIntExtra("mime", Works.TYPE_TEXT);

        setTitleText(blog != null ? R.string.write_reedit : R.string.write_blog);
        if (blog != null) {
            // Editing: the type cannot change and the pictures stay as they are on the server.
            setLeftButton(new BlogBackClickListener(this));
            type = blog.getType();
            titleEdit.setText(blog.getTitle());
            privateBox.setChecked(blog.isPrivate());
            if (blog.getTags() != null) {
                for (Tag tag : blog.getTags()) {
                    tags.add(tag.getName());
                }
            }
            // Only picture blogs copy their picture list; a text blog's pictures are not put into
            // picList.
            if (blog.getPictures() != null && type == Works.TYPE_PIC) {
                picList.addAll(blog.getPictures());
            }
            for (int i = 0; i < typeGroup.getChildCount(); i++) {
                typeGroup.getChildAt(i).setEnabled(false);
            }
        } else if (draft != null) {
            type = draft.getMime();
            // A draft's book replaces the bookId extra, so a draft chapter goes back into its own
            // book.
            bookId = draft.getBookId();
            titleEdit.setText(draft.getTitle());
            if (draft.getTagList() != null) {
                tags.addAll(draft.getTagList());
            }
            if (draft.getPictureList() != null) {
                picList.addAll(draft.getPictureList());
            }
        }

        // Checking before the listener is attached keeps this initial selection away from
        // onCheckedChanged and its clearing dialog.
        typeGroup.check(type == Works.TYPE_PIC ? R.id.rb_pic : R.id.rb_text);
        typeGroup.setOnCheckedChangeListener(this);
        applyType(type);
        // Passing null data only shows the tags already collected, without reading a picker
        // result.
        showTags(null, tagsView, tags);

        // Body is taken from the blog first, then the draft. The text type parses it as rich text
        // with pictures; the picture type sets it as a plain caption.
        String body = blog != null ? blog.getContent() : (draft != null ? draft.getContent() : null);
        if (!TextUtils.isEmpty(body)) {
            if (type == Works.TYPE_TEXT) {
                contentEdit.setImageTextContent(body);
            } else {
                contentEdit.setText(body);
            }
        }
        // Thumbnails are removable and the add button appears only for new blogs and drafts; an
        // edited blog shows its pictures fixed.
        refreshPics(picList, blog == null);
    }

    /**
     * Shows the picture row for type 0 and the inline-picture button for type 1.
     */
    void applyType(int newType) {
        // Stored first so that getContent and later onCheckedChanged calls compare against the new
        // type.
        type = newType;
        if (type == Works.TYPE_PIC) {
            picScroll.setVisibility(View.VISIBLE);
            insertPicButton.setVisibility(View.GONE);
        } else {
            picScroll.setVisibility(View.GONE);
            insertPicButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than rb_pic counts as text.
        int newType = checkedId == R.id.rb_pic ? Works.TYPE_PIC : Works.TYPE_TEXT;
        // A check put back by BlogTypeToggleClickListener matches the current type: nothing to do.
        if (newType == type) {
            return;
        }
        // Nothing written yet, so the switch is applied without asking.
        if (contentEdit.getText().length() == 0) {
            applyType(newType);
            return;
        }
        // Text written for one type does not fit the other, so switching clears it after a
        // confirmation; cancelling puts the old check back.
        SimpleDialog dialog = new SimpleDialog(this);
        dialog.setTitle(R.string.write_type_change_tip);
        dialog.setCancelListener(new BlogTypeToggleClickListener(this, checkedId, group));
        dialog.setOkButton(R.string.base_ok, new ClearTextClickListener(this, newType));
        // With cancel disabled, back or an outside tap cannot close the dialog and leave the radio
        // group showing a type that was never applied.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shows the pictures as thumbnails, each removed by a tap, followed by the add button while
     * fewer than MAX_PICS are chosen. Local files can be changed; server pictures (editing) not.
     */
    void refreshPics(ArrayList<String> pics, boolean local) {
        // Rebuilt from scratch on each call, so the row always mirrors pics in order.
        picLayout.removeAllViews();
        // Thumbnails are 72 dp squares spaced 5 dp apart.
        int size = (int) UiUtils.dpToPx(getResources(), 72);
        for (int i = 0; i < pics.size(); i++) {
            String path = pics.get(i);
            ImageView thumb = new ImageView(this);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = (int) UiUtils.dpToPx(getResources(), 5);
            picLayout.addView(thumb, lp);
            if (local) {
                ImageLoader.display(this, path, thumb);
                thumb.setOnClickListener(new RemovePicClickListener(this, thumb, path, i));
            } else {
                ImageLoader.loadImage(this, path, thumb, null);
            }
        }
        // Example: with 3 pictures the thumbnails take indexes 0 to 2 and the add button goes at
        // 3. With 9 pictures no button is added, and none is added for server pictures.
        if (local && pics.size() < MAX_PICS) {
            addPicAddButton(pics.size());
        }
    }

    /**
     * Puts the add-picture button at index.
     */
    void addPicAddButton(int index) {
        int size = (int) UiUtils.dpToPx(getResources(), 72);
        ImageView addButton = new ImageView(this);
        addButton.setScaleType(ImageView.ScaleType.CENTER);
        addButton.setImageResource(R.mipmap.write_add_pic);
        addButton.setBackgroundResource(R.drawable.shape_divider_list_grey);
        addButton.setOnClickListener(new PickPicturesClickListener(this));
        // Inserting at the given index places the button right after the thumbnails already in
        // picLayout.
        picLayout.addView(addButton, index, new LinearLayout.LayoutParams(size, size));
    }

    /**
     * Opens the picker for up to MAX_PICS pictures; the choice replaces the current list.
     */
    void pickPictures() {
        cn.finalteam.galleryfinal.f.openGalleryMuti(REQUEST_GALLERY, MAX_PICS,
                new BlogGalleryCallback(this));
    }

    /**
     * Turns sharing to the medium on or off once it is authorised.
     */
    void toggleShareButton(SHARE_MEDIA media) {
        // A linear search finds the button paired with the medium; a medium not in shareMedias
        // changes nothing.
        for (int i = 0; i < shareMedias.length; i++) {
            if (shareMedias[i] == media) {
                // The selected state is the "share after publishing" flag that showWorks reads;
                // the text colour follows it.
                boolean selected = !shareButtons[i].isSelected();
                shareButtons[i].setSelected(selected);
                shareButtons[i].setTextColor(getResources().getColor(
                        selected ? R.color.main_color : R.color.light_gray));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_select_pic) {
            Navigator.pickPhoto(this);
            return;
        }
        if (v.getId() == R.id.tv_tags) {
            pickTags(this, tags);
            return;
        }
        // A selected share button is switched off at once. An unselected one first signs in to
        // that platform, and ShareResultCallback is given the medium so it can switch the button
        // on afterwards.
        for (int i = 0; i < shareButtons.length; i++) {
            if (shareButtons[i] == v) {
                if (v.isSelected()) {
                    toggleShareButton(shareMedias[i]);
                } else {
                    shareManager.login(shareMedias[i], new ShareResultCallback(this, shareMedias[i]));
                }
                return;
            }
        }
        // Any other click, in practice the right title button, publishes.
        submit();
    }

    private void submit() {
        String title = titleEdit.getText().toString().trim();
        String content = getContent();
        boolean isPrivate = privateBox.isChecked();
        // updateBlog receives no type, bookId or picture list, so an edit changes only privacy,
        // title, tags and content.
        if (blog != null) {
            presenter.updateBlog(blog, isPrivate, title, tags, content);
        } else {
            presenter.publishWork(bookId, type, isPrivate, title, tags, content, picList);
        }
    }

    /**
     * Opens the tag picker with the current tags; the book and topic screens use it too.
     */
    static void pickTags(Activity activity, ArrayList<String> tags) {
        // The current tags go along so the picker starts from them; its result arrives as
        // REQUEST_TAGS in the calling activity's onActivityResult.
        Intent intent = new Intent(activity, TagSelectActivity.class);
        intent.putStringArrayListExtra(TagSelectActivity.EXTRA_TAG_LIST, tags);
        activity.startActivityForResult(intent, REQUEST_TAGS);
    }

    /**
     * Takes the picker's result (if any) into tags and shows them on the tags row.
     */
    static void showTags(Intent data, TextView tagsView, ArrayList<String> tags) {
        // With data, the picker's list replaces the contents of tags in place, so every holder of
        // that list object sees the change.
        if (data != null) {
            tags.clear();
            tags.addAll(data.getStringArrayListExtra(TagSelectActivity.EXTRA_TAG_LIST));
        }
        // Names are joined with commas: for example, [a, b] shows "a,b", and an empty list shows
        // empty text.
        tagsView.setText(TextUtils.join(",", tags));
    }

    private String getContent() {
        // The text type serialises the rich content with its inline pictures as HTML; the picture
        // type takes the caption as plain text.
        if (type == Works.TYPE_TEXT) {
            return contentEdit.getHtmlText();
        }
        return contentEdit.getText().toString();
    }

    @Override
    public void onBackPressed() {
        String title = titleEdit.getText().toString().trim();
        String content = getContent();
        // Any one of title, body or a chosen picture counts: for example, only pictures and no
        // text still triggers the prompt.
        boolean hasContent = !TextUtils.isEmpty(title) || !TextUtils.isEmpty(content)
                || picList.size() > 0;
        // Only new blogs and continued drafts are offered a save; leaving an edit of a published
        // blog just closes.
        if (blog == null && hasContent) {
            SimpleDialog dialog = new SimpleDialog(this);
            dialog.setTitle(R.string.write_save_draft_tip);
            dialog.setCancelButton(R.string.write_not_save, new BlogCloseClickListener(this));
            dialog.setOkButton(R.string.write_save_draft,
                    new SaveBlogDraftClickListener(this, title, type, content));
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Navigator.REQUEST_PICK_PHOTO) {
            // The picked picture's uri is resolved to a file path and inserted into the rich text.
            if (resultCode == RESULT_OK && data != null) {
                String path = ImageTextUtils.getPathFromUri(this, data.getData());
                contentEdit.insertImage(path);
            }
        } else if (requestCode == REQUEST_TAGS) {
            if (resultCode == RESULT_OK) {
                showTags(data, tagsView, tags);
            }
        } else {
            // Every other request code goes to ShareManager, so a platform sign-in started from a
            // share button can complete.
            shareManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showWorks(Works works) {
        // A result arriving after the screen started closing is ignored.
        if (isFinishing()) {
            return;
        }
        // The draft used for this work is deleted, and the draft list is told to refresh.
        if (draft != null) {
            draftDao.deleteById(draft.getId());
            EventBus.getDefault().post(new com.zenviro.app.module.draft.widget.DraftFragment.DraftChangedEvent());
        }
        // For a chapter written into a book, BookIdEvent makes that book's screen reload.
        if (bookId > 0) {
            EventBus.getDefault().post(new BookDetailActivity.BookIdEvent(bookId));
        }
        // Sharing needs the returned work. Each selected button shares the current title, text
        // built from the work and the work's share URL.
        if (works != null) {
            for (int i = 0; i < shareMedias.length; i++) {
                if (shareButtons[i].isSelected()) {
                    shareManager.share(shareMedias[i], titleEdit.getText().toString(),
                            UiUtils.buildShareText(works), works.getShareUrl());
                }
            }
        }
        finish();
    }

    @Override
    public void onActionDone() {
        if (isFinishing()) {
            return;
        }
        // After an edit, the blog detail reloads by works id, and so does its book if the blog
        // belongs to one.
        BlogDetailFragment.BlogEvent event = new BlogDetailFragment.BlogEvent(BlogDetailFragment.BlogEvent.TYPE_RELOAD);
        event.setBlogId(blog.getWorksId());
        EventBus.getDefault().post(event);
        if (blog.hasBook()) {
            EventBus.getDefault().post(new BookDetailActivity.BookIdEvent(blog.getBookId()));
        }
        finish();
    }
}
