/*
 * Tests the user page UserActivity, which is opened with a "userId" extra. Most tests create an
 * author with signUpId, then sign up a second account, which becomes the session user, and open
 * the author's page with openUser. Follow and shield results are checked on screen and again
 * through MemberApi list calls for the session user. Two tests set tall screen qualifiers so that
 * the list lays out enough rows for the searched titles to exist in the view tree.
 */
package com.zenviro.app.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.zenviro.app.BackendTest;
import com.zenviro.app.R;
import com.zenviro.app.data.api.BlogEditApi;
import com.zenviro.app.data.api.MemberApi;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.module.report.widget.ReportActivity;
import com.zenviro.app.module.user.widget.UserActivity;
import com.zenviro.app.module.user.widget.mylist.UserListActivity;
import com.zenviro.app.view.customview.parallaxscroll.ParallaxScollListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UserPageTest extends BackendTest {
    /**
     * Returns the new account's id, read from the session right after sign-up.
     */
    static int signUpId(String account, String name) throws Exception {
        signUp(account, name);
        return UserSession.getUserId();
    }

    /**
     * UserActivity takes the user to show from the "userId" extra.
     */
    static UserActivity openUser(int id) {
        return Robolectric.buildActivity(UserActivity.class,
                new Intent().putExtra("userId", id)).setup().get();
    }

    @Test
    public void aUsersPageShowsTheirWorksAndFollowingCountsTheFan() throws Exception {
        final int writer = signUpId("page1@example.com", "Page Writer");
        final int walk = call(cb -> new BlogEditApi().addBlog(1, false, 0, "Page walk", Arrays.asList("pagewalks"),
                "<p>By the sea</p>", null, cb)).getInfo().getInt("id");
        signUp("page2@example.com", "Page Reader");
        final UserActivity page = openUser(writer);
        // The works list loads asynchronously, so the test waits for the blog title before
        // checking the header.
        waitFor(() -> find(root(page), "Page walk") != null);
        assertNotNull(find(root(page), "Page Writer"));
        // The bottom of the switch bar must line up with the bottom of the background image's
        // container.
        assertEquals(page.findViewById(R.id.ll_switch).getBottom(), ((View) page.findViewById(R.id.iv_bg).getParent()).getBottom());
        click(root(page), "Page walk");
        // Tapping a work starts the detail screen with that work's id in "blogId".
        assertEquals(walk, shadowOf(page).getNextStartedActivity().getIntExtra("blogId", 0));
        final TextView fans = (TextView) page.findViewById(R.id.tv_fanscnt);
        assertEquals("0", fans.getText().toString());

        // The first click follows, which raises the fans count to 1 and hides the shield button;
        // the second click unfollows and brings both back.
        page.findViewById(R.id.btn_follow).performClick();
        waitFor(() -> "1".equals(fans.getText().toString()));
        assertFalse(page.findViewById(R.id.btn_shield).isShown());
        // The session user's follow list must hold exactly one entry after following, and none
        // after unfollowing.
        assertEquals(1, call(cb -> new MemberApi().getFollowList(UserSession.getUserId(), true, 1, cb)).getList().length());

        page.findViewById(R.id.btn_follow).performClick();
        waitFor(() -> "0".equals(fans.getText().toString()));
        assertTrue(page.findViewById(R.id.btn_shield).isShown());
        assertEquals(0, call(cb -> new MemberApi().getFollowList(UserSession.getUserId(), true, 1, cb)).getList().length());
    }

    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    public void theFilterShowsOnlyBlogsOrOnlyTopics() throws Exception {
        final int writer = signUpId("page7@example.com", "Page Mixer");
        call(cb -> new BlogEditApi().addBlog(1, false, 0, "Mixed blog", Arrays.asList("mixed"), "<p>a</p>", null, cb));
        call(cb -> new BlogEditApi().addTopic("Mixed topic", Arrays.asList("mixed"), "<p>b</p>", null, cb));
        final UserActivity page = openUser(writer);
        waitFor(() -> find(root(page), "Mixed blog") != null && find(root(page), "Mixed topic") != null);
        // Popup positions 2 and 3 are expected to leave only blogs and only topics; position 2
        // also relabels tv_switch with base_blog.
        pick(page, 2);
        waitFor(() -> find(root(page), "Mixed topic") == null && find(root(page), "Mixed blog") != null);
        assertEquals(page.getString(R.string.base_blog), ((TextView) page.findViewById(R.id.tv_switch)).getText().toString());
        pick(page, 3);
        waitFor(() -> find(root(page), "Mixed blog") == null && find(root(page), "Mixed topic") != null);
    }

    /**
     * Opens the filter popup from tv_switch and clicks a row of the newest ListPopupWindow by
     * position, passing a null view and id 0.
     */
    static void pick(UserActivity page, int position) {
        page.findViewById(R.id.tv_switch).performClick();
        ListPopupWindow popup = shadowOf(page.getApplication()).getLatestListPopupWindow();
        popup.getListView().performItemClick(null, position, 0);
    }

    @Test
    public void myOwnPageHasNoFollowButtonsAndItsMenuEditsTheProfile() throws Exception {
        final int me = signUpId("page8@example.com", "Page Self");
        final UserActivity page = openUser(me);
        waitFor(() -> find(root(page), "Page Self") != null);
        // ll_action holds the follow controls and stays hidden when the page belongs to the
        // session user.
        assertFalse(page.findViewById(R.id.ll_action).isShown());
        page.findViewById(R.id.iv_right).performClick();
        // On one's own page, menu item 0 opens the profile editor; on another user's page the same
        // item opens a report, as a later test checks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(com.zenviro.app.module.user.widget.UserProfileActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w400dp-h8000dp")
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        final int writer = signUpId("page9@example.com", "Page Many");
        // 22 works are created in order; the first load shows "Paged 3" but not "Paged 2", so the
        // two oldest only arrive with the next page.
        for (int i = 1; i <= 22; i++) {
            final String title = "Paged " + i;
            call(cb -> new BlogEditApi().addBlog(1, false, 0, title, Arrays.asList("paged"), "<p>x</p>", null, cb));
        }
        final UserActivity page = openUser(writer);
        waitFor(() -> find(root(page), "Paged 3") != null);
        assertNull(find(root(page), "Paged 2"));
        final ParallaxScollListView list = (ParallaxScollListView) page.findViewById(R.id.layout_listview);
        // Calls the scroll listener directly with SCROLL_STATE_IDLE to trigger the next-page load,
        // after which both the oldest and the newest works must be present.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> find(root(page), "Paged 1") != null && find(root(page), "Paged 22") != null);
    }

    @Test
    public void shieldingAUserHidesTheFollowButtonAndIsStored() throws Exception {
        final int other = signUpId("page3@example.com", "Page Noisy");
        signUp("page4@example.com", "Page Quiet");
        final UserActivity page = openUser(other);
        final View follow = page.findViewById(R.id.btn_follow);
        // The follow button only shows once the relation to the viewed user has loaded.
        waitFor(follow::isShown);
        page.findViewById(R.id.btn_shield).performClick();
        waitFor(() -> !follow.isShown());
        // The viewed user must be the first entry of the session user's shield list; a second
        // click unshields, and the follow button returns.
        JSONObject shielded = call(cb -> new MemberApi().getShieldList(UserSession.getUserId(), true, 1, cb))
                .getList().getJSONObject(0);
        assertEquals("Page Noisy", shielded.getString("name"));
        page.findViewById(R.id.btn_shield).performClick();
        waitFor(follow::isShown);
    }

    @Test
    public void theFansCountOpensTheFansListAndTheMenuOpensAReport() throws Exception {
        final int star = signUpId("page5@example.com", "Page Star");
        signUp("page6@example.com", "Page Fan");
        // The fan follows through the API before the page opens, so the page starts with a fans
        // count of 1.
        call(cb -> new MemberApi().follow(star, cb));
        final UserActivity page = openUser(star);
        waitFor(() -> "1".equals(((TextView) page.findViewById(R.id.tv_fanscnt)).getText().toString()));
        page.findViewById(R.id.ll_fans).performClick();
        Intent fans = shadowOf(page).getNextStartedActivity();
        assertEquals(UserListActivity.class.getName(), fans.getComponent().getClassName());
        // The recorded intent is replayed into a real UserListActivity to check that it lists the
        // fan.
        final UserListActivity list = Robolectric.buildActivity(UserListActivity.class, fans).setup().get();
        waitFor(() -> find(root(list), "Page Fan") != null);

        page.findViewById(R.id.iv_right).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent report = shadowOf(page).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // A report on a user carries type 2 and the user's id in "id".
        assertEquals(2, report.getIntExtra("type", 0));
        assertEquals(star, report.getIntExtra("id", 0));
    }
}
