/*
 * Receives each page's first Picasso bitmap, sized to screen width, and shows it unless it is
 * taller than the screen. In that case the URL is loaded again, sized to screen height, straight
 * into the ImageView. The loading circle is hidden on failure, on direct display, or by
 * HideLoadingCallback after the second load.
 */
package com.zenviro.app.module.gallery;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.zenviro.app.util.DisplayUtil;
import com.zenviro.app.view.customview.LoadingCircleView;

class ImageTarget implements Target {

    final GalleryAdapter adapter;
    final String url;
    final ImageView imageView;
    final LoadingCircleView loadingView;

    ImageTarget(GalleryAdapter adapter, String url, ImageView imageView,
                LoadingCircleView loadingView) {

        this.adapter = adapter;
        this.url = url;
        this.imageView = imageView;
        this.loadingView = loadingView;
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {

        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

        // Once the activity is finishing, the bitmap is dropped and the views are left untouched.
        if (adapter.context != null && !((Activity) adapter.context).isFinishing()) {
            int screenHeight = DisplayUtil.getScreenHeight((Activity) adapter.context);
            if (bitmap.getHeight() > screenHeight) {
                Picasso.with(adapter.context).load(url).resize(0, screenHeight)
                        .into(imageView, new HideLoadingCallback(this));
            } else {
                loadingView.setVisibility(View.GONE);
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }

}
