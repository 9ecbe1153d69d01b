package com.zenviro.app.view.customview;

/**
 * The editor's ImageTextPreDrawListener: its content width becomes its maxWidth.
 */
class ImageEditPreDrawListener extends ImageTextPreDrawListener {

	ImageEditPreDrawListener(ImageEditTextView view) {
		super(view);
	}

	/**
	 * The base writes ImageTextView's field. This writes the editor's own maxWidth instead.
	 */
	@Override
	void setMaxWidth(int width) {
		((ImageEditTextView) view).maxWidth = width;
	}
}
