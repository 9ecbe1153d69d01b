/*
 * Feeds push messages into the app as broadcasts and checks two results: the unread counts kept by
 * MessageCount, and the notifications posted to the system manager, which Robolectric records. The
 * push helper turns key/value pairs into the message JSON and idles the main looper so the
 * receiver has run before the test asserts. Messages carry the user id they are for, and tests
 * that need a matching id sign up a user with a unique address first.
 */
package com.zenviro.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zenviro.app.BackendTest;
import com.zenviro.app.TMHApplication;
import com.zenviro.app.data.MessageCount;
import com.zenviro.app.data.SettingPrefs;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.module.message.widget.MessageFavActivity;
import com.zenviro.app.module.web.WebActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A push message becomes unread counts and, when the setting allows, a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends BackendTest {

    /**
     * Arguments alternate key then value, so an odd count would read past the end. The message
     * goes as a JSON string in the "content" extra of an intent limited to this app's package.
     */
    private static void push(Object... keysAndValues) throws Exception {
        JSONObject message = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        TMHApplication.getInstance().sendBroadcast(new Intent("com.alibaba.sdk.android.push.RECEIVE")
                .setPackage(TMHApplication.getInstance().getPackageName()).putExtra("content", message.toString()));
        // Runs the queued broadcast delivery now. Without it the counts and notifications would
        // still be unchanged when the asserts run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) TMHApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    private static String opens(Notification notification) {
        // Reads which activity a notification's tap would start, from the intent saved in its
        // PendingIntent.
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void aLikeCountsAsUnreadAndNotifiesWithTheLikesScreen() throws Exception {
        // The nanosecond time makes the address unique on each run.
        signUp("liked" + System.nanoTime() + "@mail.test", "Liked");
        push("type", "fav", "title", "New like", "content", "Someone liked your blog", "user_id", UserSession.getUserId());

        assertEquals(1, MessageCount.getCount(MessageCount.FAVOURITE));
        assertTrue(MessageCount.hasUnread());
        Notification shown = notifications().get(0);
        assertEquals("New like", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Someone liked your blog", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MessageFavActivity.class.getName(), opens(shown));
    }

    @Test
    public void anyOtherMessageOpensTheTargetItNames() throws Exception {
        // No user is signed in here and no user_id is sent. The jump fields alone pick the target:
        // a web screen given the URL.
        push("type", "system", "title", "News", "content", "Read this", "jump_type", "url", "jump_url", "http://127.0.0.1/news.html");
        Notification shown = notifications().get(0);
        assertEquals(WebActivity.class.getName(), opens(shown));
        assertEquals("http://127.0.0.1/news.html", shown.contentIntent == null ? null
                : shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("key_intent_url"));
    }

    @Test
    public void withNotificationsOffAReplyIsOnlyCountedAndOnlyForItsUser() throws Exception {
        signUp("quiet" + System.nanoTime() + "@mail.test", "Quiet");
        SettingPrefs.setNotifyEnabled(false);
        push("type", "reply", "title", "New reply", "content", "Nice", "user_id", UserSession.getUserId());
        // The follow is addressed to another user's id, so it must not be counted. With
        // notifications off, the reply is counted but nothing is posted.
        push("type", "follow", "title", "New fan", "content", "Hi", "user_id", UserSession.getUserId() + 1000);

        assertEquals(1, MessageCount.getCount(MessageCount.COMMENT));
        assertEquals(0, MessageCount.getCount(MessageCount.FANS));
        assertTrue(notifications().isEmpty());
    }

    private static boolean bound() {
        // Reads the push account's bound flag from the push code's own preferences, false when
        // never written.
        return TMHApplication.getInstance().getSharedPreferences("sp_onesdk", Context.MODE_PRIVATE).getBoolean("isBind", false);
    }

    @Test
    public void signingInBindsThePushAccountAndSigningOutUnbindsIt() throws Exception {
        signUp("bound" + System.nanoTime() + "@mail.test", "Bound");
        PushManager.bindAccount();
        assertTrue(bound());

        // A one-element array lets the anonymous callback set a flag. Asserting right after the
        // call means the callback must run before bindAccountWithListener returns.
        final boolean[] success = {false};
        PushManager.bindAccountWithListener(new ResponseCallback() {
            @Override
            public void onSuccess(boolean isCacheData, ApiResponse data) {
                success[0] = true;
            }

            @Override
            public void onError(int status, String errMsg) {
            }

            @Override
            public void onComplete() {
            }
        });
        assertTrue(success[0]);
        assertFalse(bound());
    }
}
