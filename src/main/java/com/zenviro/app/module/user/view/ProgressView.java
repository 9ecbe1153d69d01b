package com.zenviro.app.module.user.view;

public interface ProgressView {

    /**
     * Reports progress as a percentage.
     */
    void setProgress(int percent);
}
