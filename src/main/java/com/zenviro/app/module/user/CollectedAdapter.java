/*
 * Reuses the favourites row layout and binding unchanged, only swapping the format string for each
 * row's type line to the collected label.
 */
package com.zenviro.app.module.user;

import android.content.Context;

import com.zenviro.app.R;

import java.util.List;

public class CollectedAdapter extends FavoriteAdapter {

    public CollectedAdapter(Context context, List<Object> items) {
        super(context, items);
    }

    @Override
    protected int getTitleResId() {
        return R.string.user_collected;
    }
}
