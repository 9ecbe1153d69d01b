/*
 * Tests WebActivity and the JsInterface bridge that it registers on its WebView. The bridge
 * answers the page by loading a javascript: URL that calls the named callback with a JSON object
 * of login state. checkLogin answers for a signed-in user. login opens the login screen when
 * signed out and answers after a LoginEvent is posted on the EventBus. Each answer is checked only
 * after the main looper is idled, because it goes through that looper.
 */
package com.zenviro.app.module.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.zenviro.app.BackendTest;
import com.zenviro.app.R;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.event.LoginEvent;
import com.zenviro.app.module.user.widget.login.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import de.greenrobot.event.EventBus;

/** The web page and the JS bridge it offers the page. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends BackendTest {
    @Test
    public void thePageLoadsAndCheckLoginCallsBackWithTheUser() throws Exception {
        signUp("webber@example.com", "Webber");
        String url = backend.baseUrl() + "files/welcome.html";
        WebActivity web = open(url);
        ShadowWebView view = shadowOf((WebView) web.findViewById(R.id.webview));
        assertEquals(url, view.getLastLoadedUrl());
        ((JsInterface) view.getJavascriptInterface("JsInterface")).checkLogin("onLogin");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onLogin({\"isLogin\":true,\"userId\":" + UserSession.getUserId() + "})",
                view.getLastLoadedUrl());
    }

    @Test
    public void loginFromThePageOpensLoginAndAnswersOnceSignedIn() throws Exception {
        // Starts signed out, so login must open UserLoginActivity before any answer is given.
        UserSession.logout();
        WebActivity web = open(backend.baseUrl() + "files/welcome.html");
        ShadowWebView view = shadowOf((WebView) web.findViewById(R.id.webview));
        ((JsInterface) view.getJavascriptInterface("JsInterface")).login("onLogin");
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        signUp("web-later@example.com", "Later");
        // The LoginEvent posted after sign-up is what leads the bridge to call back, carrying the
        // id of the account just created.
        EventBus.getDefault().post(new LoginEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onLogin({\"isLogin\":true,\"userId\":" + UserSession.getUserId() + "})",
                view.getLastLoadedUrl());
    }

    private static WebActivity open(String url) {
        // The page address travels in the URL_EXTRA_KEY extra.
        Intent intent = new Intent(RuntimeEnvironment.application, WebActivity.class)
                .putExtra(WebActivity.URL_EXTRA_KEY, url);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }
}
