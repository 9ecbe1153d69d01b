// Stand-in for GalleryFinal's PhotoViewAttacher (not served), written from its callers
// (module/gallery GalleryAdapter, TapToFinishListener); not the maker's code. It turns a single
// tap on an ImageView into onPhotoTap with the tap's place as fractions of the shown picture.
package cn.finalteam.galleryfinal.widget.zoonview;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    private final ImageView imageView;
    private final GestureDetector detector;
    private OnPhotoTapListener listener;

    public PhotoViewAttacher(ImageView view) {
        imageView = view;
        detector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener == null) {
                    return false;
                }
                RectF shown = shownRect();
                float x = shown.width() > 0 ? (e.getX() - shown.left) / shown.width() : 0f;
                float y = shown.height() > 0 ? (e.getY() - shown.top) / shown.height() : 0f;
                listener.onPhotoTap(imageView, x, y);
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.listener = listener;
    }

    boolean onTouch(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    /** Where the picture sits in the view; the whole view when there is none. */
    private RectF shownRect() {
        Drawable d = imageView.getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return new RectF(0, 0, imageView.getWidth(), imageView.getHeight());
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        imageView.getImageMatrix().mapRect(rect);
        rect.offset(imageView.getPaddingLeft(), imageView.getPaddingTop());
        return rect;
    }
}
