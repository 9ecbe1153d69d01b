/*
 * Handles editor actions for an ImageEditTextView, hiding the keyboard through that view's window
 * token.
 */
package com.zenviro.app.view.customview;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * The IME "done" action closes the soft keyboard; other actions keep their default handling.
 */
class ImageEditActionListener implements TextView.OnEditorActionListener {

	final ImageEditTextView view;

	ImageEditActionListener(ImageEditTextView view) {
		this.view = view;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			InputMethodManager imm = (InputMethodManager) view.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			// Returning true consumes Done so the default handling does not also run; false for
			// every other action leaves it to the TextView.
			return true;
		}
		return false;
	}
}
