/*
 * View contract for follow toggles, adding a follow-state setter to RefreshView.
 */
package com.zenviro.app.module.works.view;

import com.zenviro.app.base.RefreshView;

public interface FollowView extends RefreshView {
    void setFollowed(boolean isFollowed);
}
