package com.zenviro.app;

import android.view.View;

/**
 * Reports a click inside a list row: the clicked view and the row's position.
 */
public interface ItemClickListener {

    void onItemClick(View view, int position);
}
