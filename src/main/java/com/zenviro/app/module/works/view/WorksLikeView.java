/*
 * View contract receiving the favorited state after a like toggle.
 */
package com.zenviro.app.module.works.view;

import com.zenviro.app.base.RefreshView;

public interface WorksLikeView extends RefreshView {
    void setLiked(boolean isLiked);
}
