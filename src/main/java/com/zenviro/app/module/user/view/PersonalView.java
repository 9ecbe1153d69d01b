package com.zenviro.app.module.user.view;

/**
 * Extends BaseUserView, so implementers also receive onUserChanged.
 */
public interface PersonalView extends BaseUserView {

    void showSocialBindDialog();
}
