/*
 * Callbacks reporting that a social account was bound or unbound, each passing the affected
 * SocialUser.
 */
package com.zenviro.app.module.user.view;

import com.zenviro.app.data.bean.SocialUser;

import com.zenviro.app.base.RefreshView;

public interface SocialBindView extends RefreshView {

    void onSocialBound(SocialUser socialUser);

    void onSocialUnbound(SocialUser socialUser);

}
