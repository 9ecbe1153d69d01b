/*
 * Navigation calls that login fragments make on their host activity, reached by casting
 * getActivity(). UserLoginActivity implements each one by swapping the fragment shown in its
 * container.
 */
package com.zenviro.app.module.user.widget.login;

import com.zenviro.app.data.bean.SocialUser;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.share.ShareManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

public interface LoginNavigator {
    //  注册
    void showRegister();

    //  重置密码
    void showResetPwd();

    void showSendCode(User user);

    void socialLogin(SHARE_MEDIA type, ShareManager.LoginCallback listener);

    //  绑定已有账号
    void showBindOld(SocialUser socialUser);

    //  绑定新账号
    void showBindNew(SocialUser socialUser);
}
