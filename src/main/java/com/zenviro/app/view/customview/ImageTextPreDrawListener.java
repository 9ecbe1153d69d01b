package com.zenviro.app.view.customview;

import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Records the text content width as the view's maxWidth for image scaling once it is known.
 */
class ImageTextPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final TextView view;

	ImageTextPreDrawListener(TextView view) {
		this.view = view;
	}

	void setMaxWidth(int width) {
		((ImageTextView) view).maxWidth = width;
	}

	@Override
	public boolean onPreDraw() {
		int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
		// Before layout the width is zero or less, so the listener stays registered until a
		// positive width comes. It then removes itself and records only once.
		if (width > 0) {
			setMaxWidth(width);
			view.getViewTreeObserver().removeOnPreDrawListener(this);
		}
		// True never cancels the frame being drawn.
		return true;
	}
}
