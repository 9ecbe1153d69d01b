/*
 * Builds three equal-width text items in code, one per PLATFORMS entry, each tagged with its
 * index. A tap maps the tag back to a platform, picks the short or full text, and shares through
 * ShareManager with the app name, the text and the works' share URL. setWorks must be called
 * before any tap, because onClick reads works.
 */
package com.zenviro.app.view.customview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zenviro.app.ItemClickListener;
import com.zenviro.app.R;
import com.zenviro.app.data.bean.Works;
import com.zenviro.app.share.ShareManager;
import com.zenviro.app.util.UiUtils;

/**
 * The row of share targets in a works sheet. A tap shares the works to that platform, then tells
 * the click listener which one was tapped.
 */
public class ShareView extends LinearLayout implements View.OnClickListener {

    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA};

    /**
     * LABELS[i] names PLATFORMS[i], so both arrays must keep the same order and length.
     */
    private static final int[] LABELS = {R.string.share_wechat, R.string.share_qq, R.string.share_weibo};

    private Works works;

    private ItemClickListener clickListener;

    public ShareView(Context context) {
        this(context, null);
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int pad = (int) UiUtils.dpToPx(getResources(), 12);
        for (int i = 0; i < PLATFORMS.length; i++) {
            TextView item = new TextView(context);
            item.setText(LABELS[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, pad, 0, pad);
            // The tag is the index into PLATFORMS and also the position given to the listener.
            item.setTag(i);
            item.setOnClickListener(this);
            // Width 0 with weight 1 gives each item an equal third of the row.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setWorks(Works works) {
        this.works = works;
    }

    public void setClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        SHARE_MEDIA platform = PLATFORMS[position];
        // Weibo limits the length, so it gets the short text.
        String text = platform == SHARE_MEDIA.SINA
                ? UiUtils.buildShortShareText(works) : UiUtils.buildShareText(works);
        // The context must be an Activity, or this cast throws ClassCastException.
        new ShareManager((Activity) getContext()).share(platform,
                getContext().getString(R.string.app_name), text, works.getShareUrl());
        if (clickListener != null) {
            clickListener.onItemClick(v, position);
        }
    }
}
