package com.zenviro.app.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenviro.app.TMHApplication;

public class SettingPrefs {

    public static boolean isNotifyEnabled() {
        return getPrefs().getBoolean("setting_notify", true);
    }

    public static void setNotifyEnabled(boolean enable) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean("setting_notify", enable);
        editor.commit();
    }

    public static boolean isVersionUpdated(String version) {
        return getPrefs().getBoolean("setting_version_update_" + version, false);
    }

    public static void markVersionUpdated(String version) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean("setting_version_update_" + version, true);
        editor.commit();
    }

    private static SharedPreferences getPrefs() {
        return TMHApplication.getInstance().getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

}
