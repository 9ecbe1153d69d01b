/*
 * Bridges a page's download to its views: progress moves the loading circle, completion starts the
 * Picasso load into the page's target, and failure does nothing, so the circle stays as it was.
 */
package com.zenviro.app.module.gallery;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.zenviro.app.view.customview.LoadingCircleView;

class ProgressLoadListener implements DownloadManager.DownloadListener {

    final GalleryAdapter adapter;
    final LoadingCircleView loadingView;
    final String url;
    final int screenWidth;
    final Target target;

    ProgressLoadListener(GalleryAdapter adapter, LoadingCircleView loadingView, String url,
                         int screenWidth, Target target) {

        this.adapter = adapter;
        this.loadingView = loadingView;
        this.url = url;
        this.screenWidth = screenWidth;
        this.target = target;
    }

    @Override
    public void onProgress(int progress) {

        // Called on the UI thread with values up to 100.
        loadingView.setProgress(progress);

    }

    @Override
    public void onFail() {

    }

    @Override
    public void onComplete() {

        // Resizes to screen width with height 0 to keep the aspect ratio.
        Picasso.with(adapter.context).load(url).resize(screenWidth, 0).into(target);
    }

}
