// Stand-in for Umeng social's UMShareAPI (not served), written from its caller
// com.zenviro.app.share.ShareManager; not the maker's code. No platform app or server is reached:
// authorising answers with a user made from the platform (an open id kept per platform on this
// device), so the app's own sign-in goes on to its backend; revoking forgets nothing server-side.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    static final int ACTION_DELETE = 1;
    static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    /** Authorises and reads the profile; the answer arrives on the main thread. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> data = new HashMap<>();
        String uid = openId(platform);
        data.put("uid", uid);
        data.put("name", platform.name().toLowerCase() + "_" + uid.substring(0, 6));
        data.put("iconurl", "");
        data.put("gender", "0");
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }

    /** Revokes the authorisation; the answer arrives on the main thread. */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
            }
        });
    }

    /** Delivers an answer still waiting, at once. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Runnable r = pending;
        if (r != null) {
            handler.removeCallbacks(r);
            r.run();
        }
    }

    private void post(final Runnable answer) {
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        pending = new Runnable() {
            @Override
            public void run() {
                if (pending == this) {
                    pending = null;
                }
                answer.run();
            }
        };
        handler.post(pending);
    }

    /** A stable open id for the platform on this device, made once and kept. */
    private String openId(SHARE_MEDIA platform) {
        SharedPreferences prefs = context.getSharedPreferences("umeng_standin", Context.MODE_PRIVATE);
        String key = "uid_" + platform.name();
        String uid = prefs.getString(key, null);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, uid).apply();
        }
        return uid;
    }
}
