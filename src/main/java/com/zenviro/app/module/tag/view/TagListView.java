/*
 * List view that can also drop the row of a removed tag.
 */
package com.zenviro.app.module.tag.view;

import com.zenviro.app.base.BaseListView;

public interface TagListView extends BaseListView {
    void onTagRemoved(int position);

}
