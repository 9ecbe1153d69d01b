/*
 * Keeps the search screen's right button in step with the query field: cancel while it is empty,
 * search once it holds text.
 */
package com.zenviro.app.module.search.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zenviro.app.R;

/**
 * Switches the right button between cancel (empty input) and search (some input).
 */
class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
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
        // TextUtils.isEmpty treats null and zero-length text alike, so deleting the last character
        // switches the button back to cancel.
        activity.cancelButton.setText(TextUtils.isEmpty(s) ? android.R.string.cancel : R.string.search);
    }
}
