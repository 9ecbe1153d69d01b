/*
 * Full-screen image pager. Each page shows a zoomable image for one path, loaded with Picasso at
 * once if a cached copy exists, otherwise first downloaded to the cache path behind a progress
 * circle. The cache path is the cache directory plus a hash of the URL, the same path handed to
 * DownloadManager, so a finished download counts as cached on the next visit. Tapping an image
 * finishes the activity, and destroying a page cancels its download.
 */
package com.zenviro.app.module.gallery;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.widget.zoonview.PhotoView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.zenviro.app.R;
import com.zenviro.app.util.DisplayUtil;
import com.zenviro.app.util.FileUtils;
import com.zenviro.app.util.ImageLoader;
import com.zenviro.app.view.customview.LoadingCircleView;

import java.io.File;
import java.util.ArrayList;

public class GalleryAdapter extends PagerAdapter {

    /**
     * Keeps each position's Target referenced, since Picasso holds targets only weakly and would
     * otherwise lose them before the load finishes.
     */
    private SparseArray<Target> viewTargets = new SparseArray<>();
    Context context;
    private ArrayList<String> paths;

    public GalleryAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        if (paths == null) {
            return 0;
        }
        return paths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gallery, null);
        // The context must be an Activity; these casts and those in the helper listeners assume
        // it.
        final int screenWidth = DisplayUtil.getScreenWidth((Activity) context);
        int screenHeight = DisplayUtil.getScreenHeight((Activity) context);

        PhotoView photoView = (PhotoView) view.findViewById(R.id.photoview);
        LoadingCircleView loadingView = (LoadingCircleView) view.findViewById(R.id.loading);
        photoView.setOnPhotoTapListener(new TapToFinishListener(this));

        String url = paths.get(position);
        // An empty or null path still adds a page, but no image load is started.
        if (!TextUtils.isEmpty(url)) {
            String cachedFilePath = FileUtils.getCacheDirPath(context)
                    + ImageLoader.hash(url.getBytes());
            File imageFile = new File(cachedFilePath);

            Target target = createTarget(url, position, photoView, loadingView);

            if (imageFile.exists()) {
                loadingView.setVisibility(View.GONE);
                // Loads by URL rather than from cachedFilePath, so Picasso's own cache or the
                // network serves the image.
                Picasso.with(context).load(url).resize(screenWidth, 0).into(target);

            } else {
                // load image and save to file
                DownloadManager.getInstance().download(url, cachedFilePath,
                        new ProgressLoadListener(this, loadingView, url, screenWidth, target));
            }
        }
        container.addView(view, screenWidth, screenHeight);
        return view;
    }

    private Target createTarget(String url, int position, ImageView imageView,
                                LoadingCircleView loadingView) {

        Target target = new ImageTarget(this, url, imageView, loadingView);
        viewTargets.put(position, target);
        return target;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Cancelling by URL also drops the listener, so a page scrolled away no longer updates its
        // progress view.
        DownloadManager.getInstance().cancel(paths.get(position));
    }

}
