package com.zenviro.app.module.user.view;

/**
 * Implemented by lists that can take out a single row by its position.
 */
public interface RemovableListView {

    /**
     * Drops the row whose action succeeded.
     */
    void removeItem(int position);
}
