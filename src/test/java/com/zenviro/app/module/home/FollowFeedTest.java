/*
 * Tests the Home tab's follow feed in three states: signed out, signed in but following nobody,
 * and following a user who has a work. Each test builds MainActivity and reaches the feed through
 * follow(), which finds the HomeFragment among the activity's fragments and takes its first child
 * fragment as the FollowFragment. In the two empty states the feed shows a tip panel whose button
 * opens login or search. In the populated state the test takes the list child fragment, checks the
 * work's title and a like count of 0, clicks like, and waits for the count to read 1.
 */
package com.zenviro.app.module.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.zenviro.app.BackendTest;
import com.zenviro.app.R;
import com.zenviro.app.data.api.BlogEditApi;
import com.zenviro.app.data.api.MemberApi;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.module.home.widget.FollowFragment;
import com.zenviro.app.module.home.widget.FollowListFragment;
import com.zenviro.app.module.home.widget.HomeFragment;
import com.zenviro.app.module.main.MainActivity;
import com.zenviro.app.module.search.widget.SearchActivity;
import com.zenviro.app.module.user.widget.login.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The Home tab: the feed of followed people's works and its tips. */
@RunWith(RobolectricTestRunner.class)
public class FollowFeedTest extends BackendTest {
    @Test
    public void signedOutTheFeedShowsTheLoginTipWhichOpensLogin() throws Exception {
        // Clears any session left by an earlier test so the signed-out tip is the one shown.
        UserSession.logout();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tip = follow(main).getView().findViewById(R.id.ll_tip);
        // Visibility is awaited rather than asserted at once so the feed's loading can finish
        // first.
        waitFor(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals("Sign in to see the works of people and tags you follow", text(tip, R.id.tv_tip));
        assertEquals(main.getString(R.string.user_loginnow), text(tip, R.id.btn_action));
        tip.findViewById(R.id.btn_action).performClick();
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void followingNobodyShowsTheFollowTipWhichOpensSearch() throws Exception {
        // A fresh account follows no one, which leads to the follow tip instead of the login tip.
        signUp("feed-lonely@example.com", "Lonely");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tip = follow(main).getView().findViewById(R.id.ll_tip);
        waitFor(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.home_to_follow), text(tip, R.id.btn_action));
        tip.findViewById(R.id.btn_action).performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFollowedUsersWorkShowsAsARowAndALikeCountsIt() throws Exception {
        signUp("feed-author@example.com", "Feed Author");
        // The author's id is kept before the second signUp replaces the session user. The follow
        // call below then runs as the reader.
        final int author = UserSession.getUserId();
        call(cb -> new BlogEditApi().addBlog(1, false, 0, "Harbour lights", Arrays.asList("sea"),
                "<p>At dusk</p>", null, cb));
        signUp("feed-reader@example.com", "Feed Reader");
        call(cb -> new MemberApi().follow(author, cb));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment follow = follow(main);
        // The FollowFragment's first child fragment is taken to be the list of works.
        FollowListFragment list = (FollowListFragment) follow.getChildFragmentManager().getFragments().get(0);
        // The like view exists only once a row is bound, so its presence marks that the feed has
        // loaded.
        waitFor(() -> list.getView().findViewById(R.id.tv_like) != null);
        assertEquals("Harbour lights", text(list.getView(), R.id.tv_title));
        assertEquals(View.GONE, follow.getView().findViewById(R.id.ll_tip).getVisibility());
        assertEquals("0", text(list.getView(), R.id.tv_like));
        list.getView().findViewById(R.id.tv_like).performClick();
        // The count changes only after the like request returns, so the test waits for "1" instead
        // of asserting it.
        waitFor(() -> "1".equals(text(list.getView(), R.id.tv_like)));
    }

    private static FollowFragment follow(MainActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof HomeFragment) {
                // A ClassCastException results if the first child is not a FollowFragment. An
                // AssertionError results if no HomeFragment is attached.
                return (FollowFragment) tab.getChildFragmentManager().getFragments().get(0);
            }
        }
        throw new AssertionError("no home tab");
    }

    private static String text(View root, int id) {
        // Expects the view with this id under root to be a TextView. A missing view leads to a
        // NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
