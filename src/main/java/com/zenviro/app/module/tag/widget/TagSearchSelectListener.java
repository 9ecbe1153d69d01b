/*
 * Routes a tag picked in the search list into TagSelectActivity.addTag by name. It then passes the
 * same empty, limit and duplicate checks as typed input.
 */
package com.zenviro.app.module.tag.widget;

import com.zenviro.app.data.bean.Tag;

class TagSearchSelectListener implements TagSearchListFragment.OnTagSelectListener {
    final TagSelectActivity activity;

    TagSearchSelectListener(TagSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagSelected(Tag tag) {
        activity.addTag(tag.getName());
    }
}
