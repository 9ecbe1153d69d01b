/*
 * Each hot-tag view gets its own instance holding that tag; a click puts the tag name into the
 * search box and searches.
 */
package com.zenviro.app.module.search.widget;

import android.view.View;

import com.zenviro.app.data.bean.Tag;

class TagClickListener implements View.OnClickListener {
    final SearchActivity activity;
    final Tag tag;

    TagClickListener(SearchActivity activity, Tag tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        activity.setKeywordAndSearch(tag.getName());
    }
}
