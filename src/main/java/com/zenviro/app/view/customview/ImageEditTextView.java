/*
 * An editable text field that shows HTML with inline images. setImageTextContent and insertImage
 * parse HTML with this view as the image getter. getDrawable returns a placeholder and starts a
 * background download, and that task swaps in the bitmap and re-sets the text so the layout takes
 * the new size. Drawables are cached by image source, so re-parsing the same content, as
 * insertImage does through getHtmlText, reuses loaded images instead of downloading them again.
 */
package com.zenviro.app.view.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.zenviro.app.R;
import com.zenviro.app.util.DisplayUtil;
import com.zenviro.app.util.ImageLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.text.translate.NumericEntityUnescaper;
import org.xml.sax.XMLReader;

/**
 * 图片在EditText中显示，并支持添加新的图片到图文混排EditText
 */
public class ImageEditTextView extends EditText implements Html.ImageGetter, Html.TagHandler {
    private Context context;
    /**
     * Keyed by the img src string; only setImageTextContent clears it.
     */
    private Map<String,Drawable> drawableCache = new HashMap<>();
    /**
     * Screen width in pixels, set by the first load task and then used as the width bound for
     * every image.
     */
    int maxWidth;

    public ImageEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnPreDrawListener(new ImageEditPreDrawListener(this));
        setOnEditorActionListener(new ImageEditActionListener(this));
    }

    public void setImageTextContent(String text){
        drawableCache.clear();
        // Any substring shaped like a tag marks the text as HTML. E.g. "a < b" has no closing >
        // and stays plain text, while "<b>x</b>" is parsed.
        String regexStr = "<[^>]+>";
        Pattern pattern = Pattern.compile(regexStr);
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) { // 文本为HTML内容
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
        Drawable drawable = null;
        if (drawableCache.containsKey(s)){
            drawable = drawableCache.get(s);
        }else {
            // Level 0 holds the launcher icon as a placeholder at its intrinsic size. The task
            // later adds the bitmap at level 1 and switches to it, so the same object already in
            // the text changes its look.
            LevelListDrawable d = new LevelListDrawable();
            Drawable empty = getResources().getDrawable(R.mipmap.ic_launcher);
            d.addLevel(0, 0, empty);
            d.setBounds(0, 0, empty.getIntrinsicWidth(), empty.getIntrinsicHeight());
            drawable = d;
            drawableCache.put(s,drawable);
            // The task runs loadBitmap off the UI thread and applyBitmap on it. The drawable is
            // passed in so the task updates the one already placed in the text.
            new EditImageLoadTask().execute(s,drawable);
        }
        return drawable;
    }

    /**
     * Unknown tags reach this empty handler, so each such tag is dropped and its inner text kept.
     */
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

    }

    class EditImageLoadTask extends AsyncTask{
        private  LevelListDrawable levelDrawable;

        @Override
        protected Object doInBackground(Object[] params) {
            return loadBitmap(params);
        }

        @Override
        protected void onPostExecute(Object result) {
             applyBitmap((Bitmap)result);
        }

        public EditImageLoadTask() {
            // The context is cast to Activity, so the view must be created with an Activity
            // context.
            if (maxWidth == 0){
                maxWidth = DisplayUtil.getScreenWidth((Activity)context);
            }
        }

        protected Bitmap loadBitmap(Object... args) {
            String source = (String)args[0];//外链图片地址
            levelDrawable = (LevelListDrawable)args[1];
            return ImageLoader.loadBitmap(context, source, maxWidth, 0);
        }

        protected void applyBitmap(Bitmap bitmap) {
            // A null bitmap leaves the placeholder in place.
            if (bitmap != null) {
                BitmapDrawable b = new BitmapDrawable(bitmap);
                levelDrawable.addLevel(1, 1, b);
                levelDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                levelDrawable.setLevel(1);
                CharSequence t = ImageEditTextView.this.getText();
                // Setting the same text again makes the view lay out with the drawable's new
                // bounds; the caret is then moved to the end.
                ImageEditTextView.this.setText(t);
                ImageEditTextView.this.setSelection(ImageEditTextView.this.getText().length());
            }
        }
    }

    /**
     * 在编辑框中插入新的image
     */
    public void insertImage(String path){
        // The current content is turned back into HTML and the new image is appended as its own
        // paragraph; re-parsing reuses cached drawables for the images already present.
        String text = getHtmlText();
        Spanned spanned = Html.fromHtml(text + "<p><img src=\"" + path + "\"></p>", this, this);
        setText(spanned);
        setSelection(spanned.length());
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        ImageLoader.refreshView(this, (Activity)context);
    }

    /**
     * 将编辑内容转为HTML，并去掉相邻段落标签之间的换行
     */
    public String getHtmlText(){
        // Html.toHtml writes every non-ASCII character as a numeric entity; only those are
        // unescaped, so typed <, > and & stay escaped.
        String text = new NumericEntityUnescaper().translate(Html.toHtml(getText())).replace("</p>\n<p", "</p><p");
        return text;
    }

}
