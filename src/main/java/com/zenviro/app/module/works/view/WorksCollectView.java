package com.zenviro.app.module.works.view;

import com.zenviro.app.base.RefreshView;

public interface WorksCollectView extends RefreshView {
    /**
     * Called with the collect state parsed from the server count.
     */
    void setCollected(boolean isCollected);
}
