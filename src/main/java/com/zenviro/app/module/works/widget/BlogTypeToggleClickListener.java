/*
 * Flips the blog type radio group on click, based on the checked id captured when the listener was
 * built.
 */
package com.zenviro.app.module.works.widget;

import android.view.View;
import android.widget.RadioGroup;

import com.zenviro.app.R;

class BlogTypeToggleClickListener implements View.OnClickListener {

    final WriteBlogActivity activity;
    final int checkedId;
    final RadioGroup group;

    BlogTypeToggleClickListener(WriteBlogActivity activity, int checkedId, RadioGroup group) {
        this.activity = activity;
        this.checkedId = checkedId;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        // rb_text leads to rb_pic being checked; any other id, rb_pic included, leads to rb_text.
        if (checkedId == R.id.rb_text) {
            group.check(R.id.rb_pic);
        } else {
            group.check(R.id.rb_text);
        }
    }
}
