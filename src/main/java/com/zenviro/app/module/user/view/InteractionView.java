package com.zenviro.app.module.user.view;

import com.zenviro.app.base.RefreshView;

public interface InteractionView extends RefreshView {


    public void onLoadStart();

    public void onLoadSuccess();

    /**
     * Ends a load begun by onLoadStart, as onLoadSuccess does.
     */
    public void onLoadFailed();

}
