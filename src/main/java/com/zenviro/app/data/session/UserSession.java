/*
 * Keeps the logged-in user in a static cache backed by one JSON string in the "user_data" shared
 * preferences. getUser parses the stored JSON through ModelParser on first use. saveUser and
 * checkIn write new JSON and refresh the cache, while logout stores an empty string and clears it.
 * A user counts as logged in when the cached user has a userId above 0.
 */
package com.zenviro.app.data.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenviro.app.TMHApplication;
import com.zenviro.app.data.bean.User;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSession {

    private static final String PREFS_NAME = "user_data";

    private static final String KEY_USER = "key_user";

    /**
     * Guards only the lazy load in getUser; the other methods set currentUser without taking it.
     */
    private static Object lock = new Object();

    private static User currentUser;

    public static User getUser() {
        synchronized(lock) {
            if (currentUser == null) {
                // readUserJson returns "" when nothing is stored, so whether getUser then returns
                // null depends on how the parser handles an empty string.
                currentUser = ModelParser.parseUserJson(
                        readUserJson(TMHApplication.getInstance()));
            }
        }
        return currentUser;
    }

    public static void clearUser() {
        // Clears only the cache; the stored JSON stays, so the next getUser reloads the same user.
        currentUser = null;
    }

    public static int getUserId() {
        User user = getUser();
        // 0 stands for no user.
        return user != null ? user.getUserId() : 0;
    }

    public static void saveUser(String userString) {
        storeUserJson(TMHApplication.getInstance(), userString);
        currentUser = ModelParser.parseUserJson(userString);
    }

    /**
     * Works on the stored JSON, not on the cache. Example: points 30 sets "point" to "30" and
     * "check_in" to "1" as strings. An empty or invalid stored string throws JSONException, which
     * is printed, and nothing is saved.
     */
    public static void checkIn(int points) {
        String userStr = readUserJson(TMHApplication.getInstance());
        try {
            JSONObject json = new JSONObject(userStr);
            json.put("point", points + "");
            json.put("check_in", "1");
            saveUser(json.toString());
        }catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public static boolean isValidUser(User user) {
        return user != null && user.getUserId() > 0;
    }

    public static boolean isLoggedIn() {
        User user = getUser();
        return user != null && user.getUserId() > 0;
    }

    public static void logout() {
        storeUserJson(TMHApplication.getInstance(), "");
        currentUser = null;
    }

    public static boolean isCurrentUser(User user) {
        // A null user is never the current user.
        return (user == null) ? false : isCurrentUserId(user.getUserId());
    }

    public static boolean isCurrentUserId(int userId) {
        // Ids of 0 or below never match, even while someone is logged in.
        if(userId > 0 && isLoggedIn()){
            User user = getUser();
            return (user != null && user.getUserId() == userId);
        }
        return false;
    }

    public static boolean isMale(User user) {
        // The compare ignores case, so "m" also counts as male.
        return user.getSex().equalsIgnoreCase("M");
    }

    private static void storeUserJson(Context context, String userString) {
        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                    Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(KEY_USER, userString);
            // commit writes to disk synchronously, blocking the calling thread until it finishes.
            editor.commit();
        }
    }

    private static String readUserJson(Context context) {
        String jsonString = null;
        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME ,
                    Context.MODE_MULTI_PROCESS);
            // A missing key gives ""; the result is null only when the context is null.
            jsonString = settings.getString(KEY_USER, "");
        }
        return jsonString;
    }

}
