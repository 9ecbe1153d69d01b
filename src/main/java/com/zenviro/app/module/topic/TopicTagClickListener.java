/*
 * Opens the tag screen for one tag chip in a topic row, using the adapter's context. The Tag is
 * fixed when the chip is bound, not looked up by position.
 */
package com.zenviro.app.module.topic;

import android.view.View;

import com.zenviro.app.data.bean.Tag;
import com.zenviro.app.util.Navigator;

class TopicTagClickListener implements View.OnClickListener {
    final TopicAdapter adapter;
    final Tag tag;

    TopicTagClickListener(TopicAdapter adapter, Tag tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        Navigator.openTag(adapter.context, this.tag);
    }
}
