/*
 * A read-only text view for HTML with inline images and tappable links and images. getDrawable
 * gives each img a placeholder and starts a download task that swaps in the bitmap and re-sets the
 * text. There is no cache, so every parse starts a new download for each image. For HTML content,
 * a single shared SpanLinkMovementMethod turns short taps on a URLSpan or ImageSpan into a
 * Message. That Message goes to the tapped view's handler and carries the spans and view in a
 * SpanClickInfo.
 */
package com.zenviro.app.view.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.zenviro.app.R;
import com.zenviro.app.util.DisplayUtil;
import com.zenviro.app.util.ImageLoader;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.XMLReader;

/**
 * 支持显示图文混排，显示图片为本地默认图片，图片下载完成后会重新渲染1次文本
 */

public class ImageTextView extends TextView implements Html.ImageGetter, Html.TagHandler {
	Context context;
	/**
	 * Set from the screen width by the first load task; it bounds the width of every loaded image.
	 */
	int maxWidth;
	/**
	 * Receives the span click messages; the movement method reads this field from whichever view
	 * was tapped.
	 */
	Handler handler = new ImageTextHandler(this);

	public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnPreDrawListener(new ImageTextPreDrawListener(this));
    }

	public void setImageTextContent(String text){
		String regexStr = "<[^>]+>";
		Pattern pattern = Pattern.compile(regexStr);
		Matcher matcher = pattern.matcher(text);
		if (matcher.find()) { // 文本为HTML内容
			// The movement method is installed only for HTML content, so plain text gets no span
			// click handling from here.
			setMovementMethod(SpanLinkMovementMethod.getInstance(handler, ImageSpan.class));
			setText(Html.fromHtml(text, this, this));
		}else { // 本文为普通文本，直接显示
			setText(text);
		}
	}


    /**
     * 字符串中含有图片url时，读取该图片
     */
	@Override
	public Drawable getDrawable(String s) {
        LevelListDrawable d = new LevelListDrawable();
		Drawable empty = getResources().getDrawable(R.mipmap.ic_launcher);
		d.addLevel(0, 0, empty);
		d.setBounds(0, 0, empty.getIntrinsicWidth(), empty.getIntrinsicHeight());
		// The task downloads off the UI thread and updates this same drawable, which the text
		// already holds.
		new ImageLoadTask().execute(s,d);
		return d;
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

	}

	class ImageLoadTask extends AsyncTask{
		private LevelListDrawable levelDrawable;

		@Override
		protected Object doInBackground(Object[] params) {
			return loadBitmap(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			applyBitmap((Bitmap)result);
		}

		public ImageLoadTask() {
			if (maxWidth == 0){
				// The context is cast to Activity, so the view must be created with an Activity
				// context.
				maxWidth = DisplayUtil.getScreenWidth((Activity)context);
			}
		}

		protected Bitmap loadBitmap(Object... args) {
			String source = (String)args[0];//外链图片地址
			levelDrawable = (LevelListDrawable)args[1];
			return ImageLoader.loadBitmap(context, source, maxWidth, 0);
		}

		protected void applyBitmap(Bitmap bitmap) {
			if (bitmap != null) {
				BitmapDrawable b = new BitmapDrawable(bitmap);
				levelDrawable.addLevel(1, 1, b);
				levelDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
				levelDrawable.setLevel(1);
				CharSequence t = ImageTextView.this.getText();
				// Setting the same text again makes the view lay out with the image's new bounds;
				// a null bitmap leaves the placeholder.
				ImageTextView.this.setText(t);
			}
		}
	}

	/**
	 * 点击Span时发送给Handler的信息，包含被点击位置的span数组及其所在的TextView
	 */

	public static class SpanClickInfo {
		/**
		 * Holds the Object[] returned by getSpans, typed here as Object.
		 */
		private Object spans;
		private TextView textView;

		/**
		 * @return 被点击位置的span数组
		 */
		public Object getSpans() {
			return spans;
		}

		/**
		 * @param spans 被点击位置的span数组
		 */
		public void setSpans(Object spans) {
			this.spans = spans;
		}

		/**
		 * @return 被点击的TextView
		 */
		public TextView getTextView() {
			return textView;
		}

		/**
		 * @param tView 被点击的TextView
		 */
		public void setTextView(TextView tView) {
			this.textView = tView;
		}
	}

	private static class SpanLinkMovementMethod extends LinkMovementMethod {
		/**
		 * One instance serves every ImageTextView, so the touch coordinates below are shared among
		 * them all.
		 */
		private static LinkMovementMethod sInstance;
		int downX;
		int upX;
		int downY;
		int upY;
		private Handler handler = null;
		@SuppressWarnings("rawtypes")
		private Class SpanType = null;

		/**
		 * 获取单例，首次创建时记录需要响应点击的Span类型；点击消息发给被点击的ImageTextView的Handler
		 * 
		 * @param handler
		 *            首次创建时记录的Handler，不接收点击消息
		 * @param spanType
		 *            specifying the span type.
		 * @return SpanLinkMovementMethod instance.
		 */
		@SuppressWarnings("rawtypes")
		public static MovementMethod getInstance(Handler handler, Class spanType) {

			// The handler and span type are fixed by the first call; later calls get the same
			// instance and their arguments are ignored.
			if (sInstance == null) {
				sInstance = new SpanLinkMovementMethod();
				((SpanLinkMovementMethod) sInstance).handler = handler;
				((SpanLinkMovementMethod) sInstance).SpanType = spanType;
			}

			return sInstance;
		}

		@Override
		public boolean onTouchEvent(TextView textView, Spannable buffer,
				android.view.MotionEvent event) {

			//记录按下到抬起时的位置，位移很小时才按Span的点击事件处理
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				downX = (int) event.getX();
				downY = (int) event.getY();
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				upX = (int) event.getX();
				upY = (int) event.getY();
				// A touch counts as a tap only if the finger moved less than 10px on both axes.
				// E.g. a down at (100,50) and an up at (105,58) is a tap, while an up at (112,50)
				// falls through to normal handling.
				if (Math.abs(downX - upX) < 10 && Math.abs(downY - upY) < 10){
					// position minusing padding from the toatal length.
					upX -= textView.getTotalPaddingLeft();
					// The touch point is converted to layout coordinates by removing padding and
					// adding scroll, and then mapped to a line and a character offset.
					upY -= textView.getTotalPaddingTop();
					// set x,y with scrolling
					upX += textView.getScrollX();
					upY += textView.getScrollY();
					// clicking the area
					Layout layout = textView.getLayout();
					// Getting the actual line fro given y
					int line = layout.getLineForVertical(upY);
					// getting offet by using line and x.
					int off = layout.getOffsetForHorizontal(line, upX);
					// get the span array of given type by using @param
					// offset.
					Object[] link = buffer.getSpans(off, off, URLSpan.class);
					//对Image类型span的处理，用于图片跳转处理
					if (link.length ==0){
						// URLSpans take priority; the configured span type, ImageSpan here, is
						// checked only when no link sits at the offset.
						link = buffer.getSpans(off, off, SpanType);
					}
					// When performed
					if (link.length != 0) {
						// Selects the first span's text range and sends what=200 with the spans
						// and the view. Returning true keeps the superclass from also handling the
						// tap.
						Selection
								.setSelection(buffer,
										buffer.getSpanStart(link[0]),
										buffer.getSpanEnd(link[0]));

						// Messege with span info.
						SpanClickInfo info = new SpanClickInfo();
						info.setSpans(link);
						info.setTextView(textView);
						// Handler obtaitn message.
						Message msg = ((ImageTextView) textView).handler.obtainMessage();
						msg.obj = info;
						msg.what = 200;
						msg.sendToTarget();
						return true;
					}
				}

			}

			// Down events, moves, and taps that moved too far or hit no span go to
			// LinkMovementMethod as usual.
			return super.onTouchEvent(textView, buffer, event);
		}

	}

}
