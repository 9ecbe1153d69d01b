/*
 * Opens the tag page for one tag when its chip is tapped, taking the context from the owning
 * TopicAdapter at click time.
 */
package com.zenviro.app.module.user;

import android.view.View;

import com.zenviro.app.data.bean.Tag;
import com.zenviro.app.util.Navigator;

class TagClickListener implements View.OnClickListener {
    final TopicAdapter adapter;
    final Tag tag;

    TagClickListener(TopicAdapter adapter, Tag tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        Navigator.openTag(adapter.context, tag);
    }
}
