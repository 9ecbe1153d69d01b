/*
 * User view that can also be asked to show the social-binding dialog.
 */
package com.zenviro.app.module.user.view;

public interface LoginView extends BaseUserView {

    void showSocialBindDialog();
}
