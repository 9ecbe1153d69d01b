package com.zenviro.app.module.user.view;

import com.zenviro.app.base.RefreshView;

public interface AccountView extends RefreshView {


    /**
     * Paired with onLoadEnd or onLoadError for the same load.
     */
    public void onLoadStart();


    public void onLoadEnd();


    public void onLoadError();


}
