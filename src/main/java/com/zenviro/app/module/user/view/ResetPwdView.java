/*
 * Password-reset callbacks: code requested, code sent, and reset succeeded.
 */
package com.zenviro.app.module.user.view;

import com.zenviro.app.base.RefreshView;

public interface ResetPwdView extends RefreshView {


    public void onCodeRequested();

    public void onCodeSent();

    public void onResetSuccess();

}
