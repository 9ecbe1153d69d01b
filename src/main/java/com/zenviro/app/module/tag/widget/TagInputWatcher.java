package com.zenviro.app.module.tag.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches tags for the text being typed; clearing the field hides the results.
 */
class TagInputWatcher implements TextWatcher {
    final TagSelectActivity activity;

    TagInputWatcher(TagSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The full current text is passed on every change, including an empty string once the
        // field is cleared.
        activity.searchFragment.setSearchKey(s.toString());
    }
}
