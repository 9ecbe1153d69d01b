/*
 * Closes the tag select screen with RESULT_OK and returns the activity's current tag names under
 * EXTRA_TAG_LIST.
 */
package com.zenviro.app.module.tag.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class TagSelectDoneListener implements View.OnClickListener {
    final TagSelectActivity activity;

    TagSelectDoneListener(TagSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        // The cast holds only while tags is an ArrayList, which is how TagSelectActivity creates
        // it.
        data.putStringArrayListExtra(TagSelectActivity.EXTRA_TAG_LIST, (ArrayList<String>) activity.tags);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
