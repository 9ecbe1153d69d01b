/*
 * Closes the gallery on any tap on a photo by finishing the adapter's context, which must be an
 * Activity.
 */
package com.zenviro.app.module.gallery;

import android.app.Activity;
import android.view.View;

import cn.finalteam.galleryfinal.widget.zoonview.PhotoViewAttacher;

class TapToFinishListener implements PhotoViewAttacher.OnPhotoTapListener {

    final GalleryAdapter adapter;

    TapToFinishListener(GalleryAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {

        ((Activity) adapter.context).finish();
    }
}
