package com.zenviro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.selrenix.HttpDnsManager;
import com.zenviro.app.data.api.MemberApi;
import com.zenviro.app.data.network.ApiRequest;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.RequestManager;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.module.gallery.DownloadManager;
import com.zenviro.app.module.point.PointRulesActivity;
import com.zenviro.server.Backend;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Runs the backend stand-in in this process and points the app at it. The app's replies come
 * back on the main looper, which the waits below run.
 */
public abstract class BackendTest {
    protected static Backend backend;

    /**
     * One backend for all the tests of a sandbox. The app and the HTTP-DNS library read its addresses
     * once per sandbox, so they read it here, before a sandbox of another graphics mode starts its
     * own backend and the properties name that one. Every test class starts here for that reason.
     */
    @BeforeClass
    public static void startBackend() throws ClassNotFoundException {
        if (backend == null) {
            backend = Backend.start(0);
            System.setProperty("zenviro.api.url", backend.baseUrl());
            // The DNS setting takes only host:port, which getAuthority cuts from the base URL.
            System.setProperty("selrenix.dns.server", java.net.URI.create(backend.baseUrl()).getAuthority());
            // baseUrl ends with a slash, as the paths here and in the tests are appended straight
            // to it.
            System.setProperty("zenviro.point.url", backend.baseUrl() + "files/point.html");
            // Loading these classes now runs their static setup while the properties still name
            // this backend.
            Class.forName(ApiRequest.class.getName());
            Class.forName(PointRulesActivity.class.getName());
            // Creating the manager now makes it read selrenix.dns.server too.
            HttpDnsManager.getInstance();
        }
    }

    /**
     * Drops the replies and downloads still on their way when a test ends: they would reach the
     * next test's toasts and an old screen's lists, and a download left in DownloadManager keeps
     * the next test's download of its URL from starting.
     */
    @After
    public void dropWorkOnItsWay() throws Exception {
        // The private queue field is read by reflection, so renaming it in RequestManager breaks
        // every test's teardown.
        Field queue = RequestManager.class.getDeclaredField("queue");
        queue.setAccessible(true);
        ((RequestQueue) queue.get(RequestManager.getInstance())).cancelAll(request -> true);
        DownloadManager.getInstance().cancelAll();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // A wall-clock deadline, so a condition that never holds fails the test after ten seconds
        // instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep lets background threads finish. idleFor then runs what they posted, moving
            // the looper clock 50 ms.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    public interface Request {
        void send(ResponseCallback callback);
    }

    /** Sends one request through the app's API classes and waits for its reply. */
    public static ApiResponse call(Request request) throws Exception {
        // One-element arrays, because the callback can only capture final variables but must hand
        // back its result.
        final ApiResponse[] reply = new ApiResponse[1];
        final String[] error = new String[1];
        request.send(new ResponseCallback() {
            @Override
            public void onSuccess(boolean isCacheData, ApiResponse data) {
                reply[0] = data;
            }

            @Override
            public void onError(int status, String errMsg) {
                error[0] = status + " " + errMsg;
            }

            @Override
            public void onComplete() {
            }
        });
        // The first success or error ends the wait, and a cached copy reaching onSuccess counts.
        // onComplete is not awaited.
        waitFor(() -> reply[0] != null || error[0] != null);
        if (error[0] != null) {
            // The message reads as status then text, for example "-1 No account uses this email or
            // phone".
            throw new AssertionError(error[0]);
        }
        return reply[0];
    }

    /** Registers a new account with the code the backend sent, and signs it in. */
    public static void signUp(final String account, final String name) throws Exception {
        final MemberApi api = new MemberApi();
        call(cb -> api.sendRegisterCode(account, name, cb));
        // The code is read back from the backend, so sign-up needs no mail. Every account made
        // here gets the password secret1.
        ApiResponse reply = call(cb -> api.register(account, name, "secret1", backend.lastCode(account), cb));
        // Saving the reply's info as the user signs the new account in for the calls that follow.
        UserSession.saveUser(reply.getInfo().toString());
    }

    /** The shown text view under the view that reads exactly the text, or null. */
    public static TextView find(View view, String text) {
        // Only the whole text matches. The search is depth-first, and the first match in child
        // order wins.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a shown text view under the view reads exactly the text. */
    public static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /** Taps the text, or the nearest parent or list row that takes the tap. */
    public static void click(View root, String text) {
        View v = find(root, text);
        // When no shown view reads the text, v is null and the test fails here.
        while (!v.hasOnClickListeners()) {
            // A list row has no click listener of its own, so the list gets an item click for the
            // row's position.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
    }

    public static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Opens the screen the activity started last, which must be the given one. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // This takes the intent off Robolectric's queue, so each started screen can be followed
        // only once. With nothing started, next is null and the next line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The started intent, extras included, builds and sets up the new screen.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the screen's menu at the top right and taps the button in it. */
    public static void menu(Activity a, int button) {
        a.findViewById(R.id.iv_right).performClick();
        // The menu must be the dialog shown last, opened by the iv_right tap.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }
}
