/*
 * Builds and fills the views for the banner pages. a(Context) creates a center-cropped ImageView
 * and keeps it in the imageView field. a(Context, int, Banner) loads that banner's image into the
 * view with Picasso and attaches a BannerClickListener for the position. That listener forwards
 * clicks to whatever was given to setOnItemClickListener.
 */
package com.zenviro.app.module.find;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.d;
import com.squareup.picasso.Picasso;
import com.zenviro.app.ItemClickListener;
import com.zenviro.app.data.bean.Banner;
import com.zenviro.app.util.DisplayUtil;
import com.zenviro.app.util.UiUtils;

public class BannerHolder implements d.a_2<Banner> {
    /**
     * Package-private so BannerClickListener can read it at click time; while it is null, clicks
     * are ignored.
     */
    ItemClickListener listener;
    private ImageView imageView;

    private Context context;
    private int screenWidth = 0;
    private int imageHeight = 0;


    public BannerHolder(Context context){
        this.context = context;
        // The context must be an Activity, because this cast throws ClassCastException for any
        // other Context.
        this.screenWidth = DisplayUtil.getScreenWidth((android.app.Activity)context);
        imageHeight = (int) UiUtils.dpToPx(context.getResources(), 150);//banner高度为150dp
    }

    public void setOnItemClickListener(ItemClickListener listener){
        this.listener=listener;
    }

    @Override
    public View a(Context context) {
        //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void a(Context context, int position, Banner banner) {
        //数据绑定
        Picasso.with(context).load(banner.getImageUrl()).into(imageView);

        // A new listener is attached on every bind, so a click reports the position most recently
        // bound to this view.
        imageView.setOnClickListener(new BannerClickListener(this, position));
    }
}
