package com.zenviro.app.base;

/**
 * What every screen offers its presenters: a busy indicator and short messages.
 */
public interface RefreshView {

    void showLoading();

    /**
     * List screens also end pull-to-refresh and paging here.
     */
    void hideLoading();

    void showToast(String msg);
}
