package com.zenviro.app.view.customview;

import android.view.ViewTreeObserver;

/**
 * Records the editor's content width as its maxWidth for image scaling once it is known.
 */
class ImageEditPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final ImageEditTextView view;

	ImageEditPreDrawListener(ImageEditTextView view) {
		this.view = view;
	}

	@Override
	public boolean onPreDraw() {
		int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
		if (width > 0) {
			view.maxWidth = width;
			view.getViewTreeObserver().removeOnPreDrawListener(this);
		}
		return true;
	}
}
