package com.zenviro.app.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Caps the EditText at maxCount characters: the overflow just typed before the cursor is removed
 * and the cursor stays where the typing stopped.
 */
class InputWatcher implements TextWatcher {

	final int maxCount;
	final EditText editText;

	InputWatcher(int maxCount, EditText editText) {
		this.maxCount = maxCount;
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		int over = s.length() - maxCount;
		if (over > 0) {
			int cursor = editText.getSelectionEnd();
			// This keeps the typing that ends at the cursor and removes the overflow just before
			// it. Example: max 5, seven chars, cursor 3 gives over 2 and deletes 1..3. It clamps
			// to 0 when the cursor is nearer the start than over, and to the length when the
			// cursor lies past it.
			int from = Math.max(0, Math.min(cursor, s.length()) - over);
			// Deleting calls afterTextChanged again, but by then the length equals maxCount and
			// nothing more happens.
			s.delete(from, from + over);
			editText.setSelection(from);
		}
	}
}
