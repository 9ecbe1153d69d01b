package com.zenviro.app.view.customview;

import android.view.ViewTreeObserver;

/**
 * Records the text content width as the view's maxWidth for image scaling once it is known.
 */
class ImageTextPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final ImageTextView view;

	ImageTextPreDrawListener(ImageTextView view) {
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
