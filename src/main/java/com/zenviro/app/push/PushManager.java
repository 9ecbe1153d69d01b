/*
 * Wraps the cloud push SDK: init registers the channel, bindAccount ties the push service to the
 * signed-in user's id, and bindAccountWithListener releases that binding. A boolean under isBind
 * in the sp_onesdk preferences records whether binding succeeded; the bind and unbind callbacks in
 * this package change it through setBound, and bindAccount reads it to skip repeat binds.
 */
package com.zenviro.app.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.zenviro.app.TMHApplication;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.logging.Logger;

public class PushManager {

    private static final String TAG = "OneSDKApi";

    /**
     * 初始化云推送通道
     */
    public static void init(final Context applicationContext) {
        PushServiceFactory.init(applicationContext);
        PushServiceFactory.getCloudPushService().register(applicationContext, new PushInitCallback());
    }

    public static void bindAccount() {
        Logger.debug(PushManager.class, "start bindAccout");
        User user = UserSession.getUser();
        // Needs both a valid user and an unset flag; once set, the flag survives restarts until an
        // unbind succeeds.
        if (UserSession.isValidUser(user) && !isBound()) {
            Logger.debug(PushManager.class, "bindAccout:" + user.getUserId());
            CloudPushService pushService = PushServiceFactory.getCloudPushService();
            if (pushService != null) {
                // The id becomes the account string, so user id 42 binds as "42".
                pushService.bindAccount("" + user.getUserId(), new BindAccountCallback());
            }
        }
    }

    /**
     * Unbinds the push account and reports to listener; its callback clears the bound flag on
     * success.
     */
    public static void bindAccountWithListener(final ResponseCallback listener) {
        User user = UserSession.getUser();
        if (UserSession.isValidUser(user)) {
            CloudPushService pushService = PushServiceFactory.getCloudPushService();
            if (pushService != null) {
                pushService.unbindAccount(new UnbindAccountCallback(listener));
            }
        }
    }


    private static SharedPreferences getPrefs() {
        return TMHApplication.getContext().getSharedPreferences("sp_onesdk", Context.MODE_PRIVATE);
    }

    private static boolean isBound() {
        return getPrefs().getBoolean("isBind", false);
    }

    static void setBound(boolean b) {
        // commit writes synchronously, so the flag is stored before this returns.
        getPrefs().edit().putBoolean("isBind", b).commit();
    }
}
