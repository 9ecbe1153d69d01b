/*
 * Click handler for one banner page: it passes the clicked view and its fixed position to the
 * owning holder's listener, and does nothing when no listener is set.
 */
package com.zenviro.app.module.find;

import android.view.View;

class BannerClickListener implements View.OnClickListener {

    final BannerHolder owner;
    final int position;

    BannerClickListener(BannerHolder owner, int position) {
        this.owner = owner;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        if(owner.listener!=null)
            owner.listener.onItemClick(v,position);
    }

}
