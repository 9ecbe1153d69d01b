/*
 * Callbacks for an account-binding flow: code requested, code sent, binding succeeded.
 */
package com.zenviro.app.module.user.view;

import com.zenviro.app.base.RefreshView;

public interface AccountView extends RefreshView {


    public void onCodeRequested();


    public void onCodeSent();


    public void onBindSuccess();


}
