/*
 * Supplies a BannerHolder for each banner page, each one wired to a BannerItemClickListener. The
 * banner list is kept here so that listener can look up the clicked Banner by position.
 */
package com.zenviro.app.module.find.widget;

import com.bigkoo.convenientbanner.f;
import com.zenviro.app.module.find.BannerHolder;

import java.util.ArrayList;

class BannerHolderCreator implements f {

    final FindListFragment fragment;

    final ArrayList banners;

    BannerHolderCreator(FindListFragment findListFragment, ArrayList banners) {
        this.fragment = findListFragment;
        this.banners = banners;
    }

    @Override
    public Object a() {
        return createHolder();
    }

    public BannerHolder createHolder() {
        // The fragment's activity is passed because BannerHolder casts its context to Activity.
        BannerHolder holder = new BannerHolder(fragment.getActivity());
        holder.setOnItemClickListener(new BannerItemClickListener(this));
        return holder;
    }

}
