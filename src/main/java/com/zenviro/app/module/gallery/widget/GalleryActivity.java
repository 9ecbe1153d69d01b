/*
 * Shows a swipeable gallery of the image URLs passed under IMAGE_KEY, with a dot indicator that
 * follows the selected page. When the activity is destroyed, every download the manager holds is
 * cancelled.
 */
package com.zenviro.app.module.gallery.widget;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseActivity;
import com.zenviro.app.module.gallery.DownloadManager;
import com.zenviro.app.module.gallery.GalleryAdapter;
import com.zenviro.app.view.customview.DotView;

import java.util.ArrayList;

public class GalleryActivity extends BaseActivity {

    private ViewPager viewPager;
    DotView dotView;
    private ArrayList<String> images;
    private GalleryAdapter adapter;
    public static final String IMAGE_KEY = "image";

    @Override
    protected int getLayoutId() {
        return R.layout.act_gallery;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        images = getIntent().getStringArrayListExtra(IMAGE_KEY);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        dotView = (DotView) findViewById(R.id.dotview);

        // Dots appear only for two or more images; a null or single-image list hides the
        // indicator.
        if (images != null && images.size() > 1) {
            dotView.createDots(images.size());
        } else {

            dotView.setVisibility(View.GONE);
        }
        // A null list is passed on as is, and the adapter then reports zero pages.
        adapter = new GalleryAdapter(this, images);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new PageChangeListener(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DownloadManager.getInstance().cancelAll();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

}
