/*
 * Turns a banner click into navigation. It finds the Banner at the clicked position in the
 * creator's list, asks that banner's action for an Intent, and starts it from the fragment.
 */
package com.zenviro.app.module.find.widget;

import android.content.Intent;
import android.view.View;

import com.zenviro.app.ItemClickListener;
import com.zenviro.app.data.bean.Banner;

class BannerItemClickListener implements ItemClickListener {

    final BannerHolderCreator creator;

    BannerItemClickListener(BannerHolderCreator creator) {
        this.creator = creator;
    }

    @Override
    public void onItemClick(View v, int position) {
        Banner banner = (Banner) creator.banners.get(position);
        Intent i = banner.getAction().buildIntent(creator.fragment.getActivity());
        // buildIntent can return null, and then the click does nothing.
        if (i != null) {
            creator.fragment.startActivity(i);
        }
    }
}
