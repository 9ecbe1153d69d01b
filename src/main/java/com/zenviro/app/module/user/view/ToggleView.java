package com.zenviro.app.module.user.view;

import com.zenviro.app.base.RefreshView;

public interface ToggleView extends RefreshView {


    public void onToggleOn();

    /**
     * Counterpart of onToggleOn.
     */
    public void onToggleOff();

}
