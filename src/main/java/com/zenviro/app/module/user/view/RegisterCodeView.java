/*
 * Registration callbacks reporting that a verification code was sent and verification finished.
 */
package com.zenviro.app.module.user.view;

import com.zenviro.app.base.RefreshView;

public interface RegisterCodeView extends RefreshView {


    public void onCodeSent();

    public void onVerifyFinished();

}
