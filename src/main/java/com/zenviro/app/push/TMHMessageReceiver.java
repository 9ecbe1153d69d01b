/*
 * Turns each incoming push message into an optional system notification. The content is parsed as
 * JSON; its type picks the MessageCount counter to bump and the screen to open for fav, reply and
 * follow, while any other type goes to ModelParser.parseAction to build the intent. A notification
 * appears only when an intent exists and SettingPrefs allows it, and any exception while parsing
 * or building is caught and logged, so a bad payload shows nothing.
 */
package com.zenviro.app.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.zenviro.app.R;
import com.zenviro.app.TMHApplication;
import com.zenviro.app.data.MessageCount;
import com.zenviro.app.data.SettingPrefs;
import com.zenviro.app.data.bean.Action;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.logging.Logger;
import com.zenviro.app.module.message.widget.MessageCommentActivity;
import com.zenviro.app.module.message.widget.MessageFavActivity;
import com.zenviro.app.module.user.widget.mylist.UserListActivity;
import com.zenviro.app.util.JsonUtils;

import org.json.JSONObject;

/**
 * 消息接收器
 */
public class TMHMessageReceiver extends MessageReceiver {

    /**
     * Looked up on the first notification and reused afterwards by this receiver instance.
     */
    private NotificationManager notificationManager;
    /**
     * Set on each message so showNotification builds with the latest context.
     */
    private Context context;

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        this.context = context;
        if (cPushMessage != null) {
            try {
                String mContent = cPushMessage.getContent();
                Logger.debug(getClass(), "message content=" + mContent);
                JSONObject json = new JSONObject(mContent);

                // Missing keys fall back to empty strings and 0, so a payload without type goes to
                // the parseAction branch.
                String action = JsonUtils.optString(json, "type", "");
                String title = JsonUtils.optString(json, "title", "");
                String content = JsonUtils.optString(json, "content", "");
                int userId = JsonUtils.optInt(json, "user_id", 0);
                Intent intent = null;
                if (action.equals("fav")) {
                    // Counters are bumped before the notification setting is checked, so they
                    // count even when notifications are off.
                    MessageCount.increment("fav", userId);
                    intent = new Intent(TMHApplication.getContext(), MessageFavActivity.class);
                } else if (action.equals("reply")) {
                    MessageCount.increment("comment", userId);
                    intent = new Intent(TMHApplication.getContext(), MessageCommentActivity.class);
                } else if (action.equals("follow")) {
                    MessageCount.increment("fans", userId);
                    intent = new Intent(context, UserListActivity.class);
                    // The follow screen gets the current session user and the fixed type 3 as
                    // extras.
                    intent.putExtra("user", UserSession.getUser());
                    intent.putExtra("type", 3);
                } else {
                    Action pushAction = ModelParser.parseAction(json);
                    // A null action leaves intent null, so nothing is shown.
                    if (pushAction != null) {
                        intent = pushAction.buildIntent(context);
                    }

                }

                if (intent != null && SettingPrefs.isNotifyEnabled()) {
                    intent.setFlags(71303168);
                    showNotification(title, content, intent);
                }
            } catch (Exception e) {
                Logger.error(getClass(), e.getMessage());
            }
        }
    }

    private void showNotification(String title, String content, Intent intent) {
        // A timestamp action makes each intent distinct, so PendingIntent.getActivity with request
        // code 0 does not return an earlier pending intent holding old extras.
        intent.setAction("" + System.currentTimeMillis());
        PendingIntent pendingIntent = PendingIntent.getActivity(TMHApplication.getContext(), 0, intent, 0);
        Notification notification = new Notification.Builder(context)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis())
                .setOngoing(false)
                .getNotification();
        if (notificationManager == null) {
            notificationManager = (NotificationManager) TMHApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // The id is the current time in seconds; two messages in the same second share an id, so
        // the later one replaces the earlier.
        notificationManager.notify((int) (System.currentTimeMillis() / 1000), notification);
    }
}
