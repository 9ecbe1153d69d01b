/*
 * Adapts Picasso to GalleryFinal's image loader. Each request decodes the local file at path into
 * the view, resized to fit within width by height without cropping. The same drawable is shown
 * while loading and on error.
 */
package com.zenviro.app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

public class PicassoImageLoader implements ImageLoader {

	/**
	 * Defaults to RGB_565, which uses two bytes per pixel and has no alpha channel.
	 */
	private Bitmap.Config config;

	public PicassoImageLoader(){
		this(Bitmap.Config.RGB_565);
	}

	public PicassoImageLoader(Bitmap.Config config){
		this.config = config;
	}

	@Override
	public void displayImage(Activity activity, String path, GFImageView imageView,
			Drawable defaultDrawable, int width, int height) {
		Picasso.with(activity)
				.load(new File(path))
				.placeholder(defaultDrawable)
				.error(defaultDrawable)
				.config(config)
				.resize(width, height)
				.centerInside()
				.into(imageView);
	}

	@Override
	public void clearMemoryCache() {
	}

}
