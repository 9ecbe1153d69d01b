/*
 * Application subclass that stores itself in a static field during onCreate, so getInstance and
 * getContext return null before that. ActivityTracker mirrors each activity's lifecycle callbacks
 * into an AppStatus kept per activity in an insertion-ordered map, and drops the entry when the
 * activity is destroyed. getAppStatus and finishAllActivities read that map. getChannel reads the
 * manifest meta-data once and caches the result.
 */
package com.zenviro.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import cn.finalteam.galleryfinal.f;

import com.zenviro.app.push.PushManager;
import com.zenviro.app.util.PicassoImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide application: the static context, the distribution channel and the lifecycle state
 * of every live activity.
 */
public class TMHApplication extends Application {

    private static final String CHANNEL_META_KEY = "CHANNEL";

    private static final String DEFAULT_CHANNEL = "official";

    private static TMHApplication instance;

    /**
     * Insertion order follows each activity's first callback, which finishAllActivities walks
     * backwards. Entries hold strong references until onActivityDestroyed.
     */
    private final Map<Activity, AppStatus> activityStates = new LinkedHashMap<>();

    private String channel;

    public static TMHApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the tracker and the later init calls run, so code they reach can already use
        // getContext.
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityTracker());
        PushManager.init(this);
        f.init(new PicassoImageLoader());
    }

    /**
     * The channel from the manifest meta-data, or the default channel when none is declared.
     */
    public String getChannel() {
        // Null means not yet computed. After the fallback below it is never null again. A numeric
        // meta-data value such as 1001 arrives as an Integer and becomes "1001" through toString.
        if (channel == null) {
            try {
                Bundle meta = getPackageManager().getApplicationInfo(getPackageName(),
                        PackageManager.GET_META_DATA).metaData;
                Object value = meta == null ? null : meta.get(CHANNEL_META_KEY);
                channel = value == null ? null : value.toString();
            } catch (PackageManager.NameNotFoundException e) {
                // the default channel below
            }
            // Covers a missing package, missing meta-data, a missing key and an empty value alike.
            if (TextUtils.isEmpty(channel)) {
                channel = DEFAULT_CHANNEL;
            }
        }
        return channel;
    }

    /**
     * The lifecycle state of a live activity, or null when it is not (or no longer) tracked.
     */
    public AppStatus getAppStatus(Activity activity) {
        return activityStates.get(activity);
    }

    /**
     * Finishes every live activity, newest first.
     */
    public void finishAllActivities() {
        // Iterates over a copy, so the loop is unaffected if the map changes while it runs. Index
        // size-1 is the most recently added activity.
        List<Activity> activities = new ArrayList<>(activityStates.keySet());
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            // Activities already finishing are skipped rather than finished twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Adds an entry when none exists yet, so any callback starts tracking an activity. It does not
     * change that activity's place in the insertion order.
     */
    private void setState(Activity activity, int state) {
        AppStatus status = activityStates.get(activity);
        if (status == null) {
            status = new AppStatus();
            activityStates.put(activity, status);
        }
        status.state = state;
    }

    /**
     * State of one activity. RESUMED and STARTED (paused but still visible) count as visible.
     */
    public static class AppStatus {

        public static final int STATE_RESUMED = 0;
        public static final int STATE_STARTED = 1;
        public static final int STATE_STOPPED = 2;
        public static final int STATE_CREATED = 3;

        /**
         * Starts as CREATED. setState assigns its own value right after construction.
         */
        private int state = STATE_CREATED;

        public int getState() {
            return state;
        }
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            setState(activity, AppStatus.STATE_CREATED);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            setState(activity, AppStatus.STATE_STARTED);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setState(activity, AppStatus.STATE_RESUMED);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Pausing steps back from RESUMED to the same STARTED value that onActivityStarted
            // sets.
            setState(activity, AppStatus.STATE_STARTED);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            setState(activity, AppStatus.STATE_STOPPED);
        }

        /**
         * Saving instance state leaves the tracked state unchanged.
         */
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // After removal, getAppStatus returns null for this activity and the map no longer
            // holds it.
            activityStates.remove(activity);
        }
    }
}
