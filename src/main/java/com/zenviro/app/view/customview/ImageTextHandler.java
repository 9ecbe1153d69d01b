/*
 * Turns a tapped span in an ImageTextView into a screen; the message carries a SpanClickInfo whose
 * first span decides the target.
 */
package com.zenviro.app.view.customview;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;

import com.zenviro.app.module.web.WebActivity;
import com.zenviro.app.util.Navigator;

import java.util.ArrayList;

/**
 * Handles span taps sent by ImageTextView (what 200): a link opens in WebActivity, an image opens
 * in the gallery.
 */
class ImageTextHandler extends Handler {

	final ImageTextView view;

	ImageTextHandler(ImageTextView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 200) {
			return;
		}
		Context context = view.getContext();
		// Only the first span is looked at, so a tap on overlapping spans opens just one screen.
		Object span = ((Object[]) ((ImageTextView.SpanClickInfo) msg.obj).getSpans())[0];
		if (span instanceof URLSpan) {
			Intent intent = new Intent(context, WebActivity.class);
			intent.putExtra(WebActivity.URL_EXTRA_KEY, ((URLSpan) span).getURL());
			context.startActivity(intent);
		} else if (span instanceof ImageSpan) {
			ArrayList<String> images = new ArrayList<String>();
			// The gallery gets a one-item list holding the image's source string.
			images.add(((ImageSpan) span).getSource());
			Navigator.showPictures(context, images);
		}
	}
}
