package com.zenviro.app.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenviro.app.TMHApplication;
import com.zenviro.app.event.DotEvent;
import com.zenviro.app.data.session.UserSession;

import de.greenrobot.event.EventBus;

public class MessageCount {

    public static final String COMMENT = "comment";

    public static final String FAVOURITE = "fav";

    public static final String FANS = "fans";

    public static final String SYSTEM = "system";

    public static boolean hasUnread() {
        return getCount(COMMENT) > 0 || getCount(FAVOURITE) > 0 || getCount(FANS) > 0;
    }

    public static int getCount(String key) {
        return getPrefs().getInt(userKey(key), 0);
    }

    public static void clearCount(String key) {
        getPrefs().edit().putInt(userKey(key), 0).commit();
        EventBus.getDefault().post(new DotEvent());
    }

    public static void increment(String key, int userId) {
        final SharedPreferences prefs = getPrefs();
        final String realKey = keyFor(key, userId);
        int count = prefs.getInt(realKey, 0) + 1;
        prefs.edit().putInt(realKey, count).commit();
        if (UserSession.getUserId() == userId) {
            EventBus.getDefault().post(new DotEvent());
        }
    }

    private static String userKey(String key) {
        return key + '_' + UserSession.getUserId();
    }

    private static String keyFor(String feature, int userId) {
        return feature + '_' + userId;
    }

    private static SharedPreferences getPrefs() {
        return TMHApplication.getInstance().getSharedPreferences("message_count", Context.MODE_MULTI_PROCESS);
    }

}
