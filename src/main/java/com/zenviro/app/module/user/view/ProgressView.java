package com.zenviro.app.module.user.view;

public interface ProgressView {

    /**
     * Drops the row whose action succeeded.
     */
    void removeItem(int position);
}
