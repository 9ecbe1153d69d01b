/*
 * Lets the user build a list of tag names, shown as removable chips in a flow layout, and returns
 * the list to the caller. Names come from the text box through the add button, or from taps in an
 * embedded TagSearchListFragment. Both paths go through addTag, which checks the limit and rejects
 * case-insensitive duplicates. Each accepted tag posts the current list on the event bus for the
 * search list. The confirm button hands the tags back as the result, and a chip tap removes that
 * chip through TagChipRemoveListener.
 */
package com.zenviro.app.module.tag.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseActivity;
import com.zenviro.app.util.ImageLoader;
import com.zenviro.app.util.UiUtils;
import com.zenviro.app.view.customview.FlowLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TagSelectActivity extends BaseActivity implements View.OnClickListener {

    FlowLayout tagsLayout;
    /**
     * Shared with the chip remove and done listeners. It must stay an ArrayList, because the done
     * listener casts it to one.
     */
    List<String> tags = new ArrayList<String>();
    private EditText tagInput;
    private Button addButton;
    TagSearchListFragment searchFragment = null;
    /**
     * addTag refuses a new tag when the list holds exactly this many, and the number is shown in
     * its toast.
     */
    private int maxTags = 10;

    public static final String EXTRA_TAG_LIST = "taglist";

    @Override
    protected int getLayoutId() {
        return R.layout.act_tag_select;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText(R.string.write_tag_add);
        setRightButton(R.string.base_ok, new TagSelectDoneListener(this));
        tagsLayout = (FlowLayout) findViewById(R.id.fl_tags);
        tagInput = (EditText) findViewById(R.id.et_tag);
        addButton = (Button) findViewById(R.id.btn_addtag);
        addButton.setOnClickListener(this);

        TagSearchSelectListener searchSelectListener = new TagSearchSelectListener(this);
        // On a fresh start, a new search fragment with an empty key is added under the tag "tag".
        // After recreation, the fragment manager restores the old fragment, but its listener is a
        // plain field and not saved, so it must be attached again.
        if (savedInstanceState == null) {
            searchFragment = TagSearchListFragment.newInstance("");
            searchFragment.setOnTagSelectListener(searchSelectListener);
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, searchFragment, "tag").commit();
        } else {
            searchFragment = (TagSearchListFragment) getSupportFragmentManager().findFragmentByTag("tag");
            searchFragment.setOnTagSelectListener(searchSelectListener);
        }

        // 添加其他已有的
        List<String> selTags = getIntent().getStringArrayListExtra(EXTRA_TAG_LIST);
        // A missing or empty extra leaves the list empty. Tags from the intent skip addTag's limit
        // and duplicate checks.
        if (selTags != null && selTags.size() > 0) {
            tags.addAll(selTags);
        }

        for (String t : tags) {
            addTagView(t);
        }

        tagInput.addTextChangedListener(new TagInputWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_addtag: {
                // The raw text is used untrimmed: only an empty box is rejected, so a name made of
                // spaces is accepted.
                addTag(tagInput.getText().toString());
            }
            break;
        }
    }

    final void addTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        // Example: with 10 tags held, a toast shows the limit of 10 and nothing is added.
        if (tags.size() == maxTags) {
            UiUtils.showToast(this, getString(R.string.tag_add_most, maxTags));
            return;
        }
        // The comparison ignores case: with "Travel" held, "travel" is refused with a toast.
        for (String existing : tags) {
            if (tag.equalsIgnoreCase(existing)) {
                UiUtils.showToast(this, R.string.write_tag_same_error);
                return;
            }
        }
        // The box is cleared only after every check passes, so rejected text stays there to edit.
        tagInput.setText("");
        tags.add(tag);
        addTagView(tag);
        // Posts the live tags list; the search fragment copies it into its selected set.
        EventBus.getDefault().post(new TagSearchListFragment.SearchTagsEvent(tags));
    }

    private void addTagView(String tag) {
        // A chip added after every chip was removed makes the hidden layout visible again.
        if (tagsLayout.getVisibility() == View.GONE) {
            tagsLayout.setVisibility(View.VISIBLE);
        }
        // The chip is inflated with no parent, so the layout params are given explicitly in
        // addView below.
        View chipLayout = LayoutInflater.from(this).inflate(R.layout.item_tag_add, null);
        TextView tv = (TextView) chipLayout.findViewById(R.id.tv_name);
        tv.setText(tag);
        // The remove listener holds this exact chip and name, so a tap removes only this tag.
        chipLayout.setOnClickListener(new TagChipRemoveListener(this, chipLayout, tag));
        tagsLayout.addView(chipLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagsLayout.requestLayout();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ImageLoader.hideSoftInput(this);
    }

    @Override
    protected boolean isBackEnabled() {
        return false;
    }
}
