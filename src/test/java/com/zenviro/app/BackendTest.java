package com.zenviro.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenviro.app.data.api.MemberApi;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.server.Backend;

import org.junit.BeforeClass;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Runs the backend stand-in in this process and points the app at it. The app's replies come
 * back on the main looper, which the waits below run.
 */
public abstract class BackendTest {
    protected static Backend backend;

    /** One backend for all the tests of a sandbox, as the app reads its address only once. */
    @BeforeClass
    public static void startBackend() {
        if (backend == null) {
            backend = Backend.start(0);
            System.setProperty("zenviro.api.url", backend.baseUrl());
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    public interface Request {
        void send(ResponseCallback callback);
    }

    /** Sends one request through the app's API classes and waits for its reply. */
    public static ApiResponse call(Request request) throws Exception {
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
        waitFor(() -> reply[0] != null || error[0] != null);
        if (error[0] != null) {
            throw new AssertionError(error[0]);
        }
        return reply[0];
    }

    /** Registers a new account with the code the backend sent, and signs it in. */
    public static void signUp(final String account, final String name) throws Exception {
        final MemberApi api = new MemberApi();
        call(cb -> api.sendRegisterCode(account, name, cb));
        ApiResponse reply = call(cb -> api.register(account, name, "secret1", backend.lastCode(account), cb));
        UserSession.saveUser(reply.getInfo().toString());
    }

    /** Whether a shown text view under the view reads exactly the text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
