/*
 * Opens the main activity on its fourth page and checks the me tab: the signed-out prompt, the
 * points link, the daily check-in and the avatar link. meTab moves the pager and polls the
 * fragment manager until a MeFragment has a view, and each test looks up widgets under that view.
 * Most tests sign up first so the tab shows a signed-in user.
 */
package com.zenviro.app.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenviro.app.BackendTest;
import com.zenviro.app.R;
import com.zenviro.app.data.api.MemberApi;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.module.main.MainActivity;
import com.zenviro.app.module.point.PointRulesActivity;
import com.zenviro.app.module.user.widget.MeFragment;
import com.zenviro.app.module.user.widget.UserActivity;
import com.zenviro.app.module.user.widget.login.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest extends BackendTest {
    /**
     * The fragment may not have a view right after setCurrentItem, so the wait polls; the
     * one-element array lets the lambda hand the view back, and if several MeFragments have views
     * the last one found wins.
     */
    public static View meTab(final MainActivity main) throws Exception {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3);
        final View[] root = new View[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MeFragment && f.getView() != null) {
                    root[0] = f.getView();
                }
            }
            return root[0] != null;
        });
        return root[0];
    }

    @Test
    public void signedOutTheTabAsksToSignIn() throws Exception {
        UserSession.logout();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = meTab(main);
        assertTrue(me.findViewById(R.id.ll_login).isShown());
        assertFalse(me.findViewById(R.id.ll_personal).isShown());
        assertEquals(main.getString(R.string.user_me), ((TextView) me.findViewById(R.id.tv_title)).getText().toString());
        // Signed out, the favorites link as well as the login row starts UserLoginActivity;
        // getNextStartedActivity takes each intent off the queue, so the second check sees only
        // the second click.
        me.findViewById(R.id.ll_login).performClick();
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        me.findViewById(R.id.tv_fav).performClick();
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePointsOpenTheRulesPageAtTheStandInsAddress() throws Exception {
        signUp("me-points@example.com", "Me Points");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        meTab(main).findViewById(R.id.tv_point).performClick();
        PointRulesActivity rules = follow(main, PointRulesActivity.class);
        // The page is built from the backend's base URL plus files/point.html, so it follows
        // whichever server these tests run against.
        assertEquals(backend.baseUrl() + "files/point.html",
                shadowOf((WebView) rules.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void checkInAddsPointsOnceADay() throws Exception {
        signUp("me1@example.com", "Me One");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View me = meTab(main);
        final TextView points = (TextView) me.findViewById(R.id.tv_point);
        final TextView signIn = (TextView) me.findViewById(R.id.tv_signin);
        assertEquals("Me One", ((TextView) me.findViewById(R.id.tv_name)).getText().toString());
        // A new account starts at 0 points; one check-in adds 5, disables the button and changes
        // its text to user_signin_yet.
        assertEquals(main.getString(R.string.user_point, 0), points.getText().toString());
        assertTrue(signIn.isEnabled());
        signIn.performClick();
        waitFor(() -> !signIn.isEnabled());
        assertEquals(main.getString(R.string.user_point, 5), points.getText().toString());
        assertEquals(main.getString(R.string.user_signin_yet), signIn.getText().toString());

        // clearUser drops the cached user, so the second main activity cannot reuse the first
        // one's data; seeing the disabled button and 5 points there shows the check-in was kept on
        // the server.
        UserSession.clearUser();
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View again = meTab(later);
        waitFor(() -> !again.findViewById(R.id.tv_signin).isEnabled());
        assertEquals(main.getString(R.string.user_point, 5),
                ((TextView) again.findViewById(R.id.tv_point)).getText().toString());
        // A second check-in through the API must fail: call reports the server's refusal as an
        // AssertionError with its message. If it succeeds instead, the IllegalStateException is
        // not caught and fails the test.
        try {
            call(cb -> new MemberApi().checkin(cb));
            throw new IllegalStateException("checked in twice");
        } catch (AssertionError refused) {
            assertTrue(refused.getMessage().contains("already checked in"));
        }
    }

    @Test
    public void theAvatarOpensTheOwnUserPage() throws Exception {
        signUp("me2@example.com", "Me Two");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        meTab(main).findViewById(R.id.iv_user_icon).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
        // The user page gets the signed-in user's own id in the userId extra; 0 is only the
        // default used when the extra is missing.
        assertEquals(UserSession.getUserId(), next.getIntExtra("userId", 0));
    }
}
