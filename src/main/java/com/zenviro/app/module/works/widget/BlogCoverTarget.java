/*
 * Receives the blog's cover from Picasso and puts the bitmap, or the error or placeholder
 * drawable, into the header picture of BlogDetailListFragment. It does nothing once the fragment's
 * view is gone or the header is missing.
 */
package com.zenviro.app.module.works.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Puts the loaded first picture of the blog into the header, unless the view is gone by then.
 */
class BlogCoverTarget implements Target {

    final BlogDetailListFragment fragment;
    final String url;

    BlogCoverTarget(BlogDetailListFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // The load finishes later than the request, so the view may have been destroyed or the
        // header may not exist yet.
        if (!fragment.isViewDestroyed() && fragment.header != null) {
            fragment.header.picView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        // A null drawable leaves the current picture as it is.
        if (!fragment.isViewDestroyed() && fragment.header != null && errorDrawable != null) {
            fragment.header.picView.setImageDrawable(errorDrawable);
        }
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        if (!fragment.isViewDestroyed() && fragment.header != null && placeHolderDrawable != null) {
            fragment.header.picView.setImageDrawable(placeHolderDrawable);
        }
    }
}
