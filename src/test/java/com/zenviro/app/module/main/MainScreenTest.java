/*
 * Tests MainActivity's main screen: the Find tab list, leaving with two backs, the arc menu, tab
 * highlighting, the unread dot and the update dialog. Tests that need data sign up and add a work
 * through the backend APIs, then build the activity and wait for views that fill asynchronously.
 * The update tests raise the backend's newest version to 9.9 and restore 1.0 in a finally block,
 * so later tests see no dialog. findTab is public and static and is reused by FindTabTest; it
 * returns the Find fragment's first child.
 */
package com.zenviro.app.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.capricorn.ArcMenu;
import com.zenviro.app.BackendTest;
import com.zenviro.app.R;
import com.zenviro.app.data.MessageCount;
import com.zenviro.app.data.api.BlogEditApi;
import com.zenviro.app.data.api.VersionApi;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.module.find.widget.FindFragment;
import com.zenviro.app.module.user.widget.login.UserLoginActivity;
import com.zenviro.app.view.dialog.UpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends BackendTest {
    @Test
    public void worksMadeInTheBackendShowAsRowsOfTheFindTab() throws Exception {
        signUp("reader@example.com", "Reader");
        call(cb -> new BlogEditApi().addBlog(1, false, 0, "Morning walk", Arrays.asList("walks"),
                "<p>Along the river</p>", null, cb));
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.find).performClick();
        // The Find button selects pager page 2.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        final RecyclerView list = (RecyclerView) findTab(main).getView().findViewById(R.id.base_recycler_view);
        // More than one item means at least one row beyond the header at position 0.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        // The header above the rows can fill the screen.
        list.scrollToPosition(1);
        waitFor(() -> shows(list, "Morning walk"));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back only shows the exit tip as a toast. A second back straight after it
        // finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.home_exist_tip), ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Native graphics measure the labels as a device does. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theArcMenuShowsThreeOneLineItemsAndASignedOutChoiceOpensLogin() {
        UserSession.logout();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArcMenu menu = (ArcMenu) main.findViewById(R.id.arcmenu);
        // Child 0 opens the menu, and the looper is idled so the opening runs. Children 1 to 3 are
        // then the items, each a group whose first child is its label.
        menu.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, menu.getChildCount());
        for (int i = 1; i < 4; i++) {
            TextView label = (TextView) ((ViewGroup) menu.getChildAt(i)).getChildAt(0);
            assertTrue(label.isShown());
            // Line counts rely on real text measuring, which is why this test runs with native
            // graphics. The message names any label that wrapped.
            assertEquals(label.getText() + " wraps", 1, label.getLineCount());
        }
        ((ViewGroup) menu.getChildAt(2)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exactlyOneTabIsHighlightedAfterATapOrASwipe() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The order matches pager pages 0 to 3. Tapping topic selects index 1, and
        // setCurrentItem(3) selects the last tab.
        int[] tabs = {R.id.home, R.id.topic, R.id.find, R.id.me};
        main.findViewById(R.id.topic).performClick();
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(i == 1, main.findViewById(tabs[i]).isSelected());
        }
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3);
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(i == 3, main.findViewById(tabs[i]).isSelected());
        }
    }

    @Test
    public void theUnreadDotFollowsTheMessageCount() throws Exception {
        signUp("dot@example.com", "Dot");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View dot = main.findViewById(R.id.dot);
        assertEquals(View.GONE, dot.getVisibility());
        // The dot follows MessageCount changes without any looper idle, as shown by the checks
        // made right after each call.
        MessageCount.increment(MessageCount.FAVOURITE, UserSession.getUserId());
        assertEquals(View.VISIBLE, dot.getVisibility());
        MessageCount.clearCount(MessageCount.FAVOURITE);
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialog() throws Exception {
        backend.setNewestVersion("9.9");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // The version check runs asynchronously, so the test waits until the latest dialog is
            // an UpdateDialog.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The title is the update_title string formatted with the newest version.
            assertTrue(shows(dialog.getWindow().getDecorView(),
                    dialog.getContext().getString(R.string.update_title, "9.9")));
        } finally {
            backend.setNewestVersion("1.0");
        }
    }

    @Test
    public void aVersionMarkedDontRemindShowsNoNoticeOnTheNextCheck() throws Exception {
        backend.setNewestVersion("9.9");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            CheckBox box = (CheckBox) dialog.findViewById(R.id.update_id_check);
            assertTrue(box.isShown());
            // Ticking the box and choosing "not now" marks 9.9 as not to be reminded. Neither the
            // next activity nor a direct check may open another dialog, so the latest dialog must
            // stay the same object.
            box.setChecked(true);
            dialog.findViewById(R.id.btn_update_notnow).performClick();
            Robolectric.buildActivity(MainActivity.class).setup();
            // Calling checkVersion directly and waiting for its response makes sure a check has
            // completed before the assertion.
            call(cb -> new VersionApi().checkVersion(cb));
            assertSame(dialog, ShadowDialog.getLatestDialog());
        } finally {
            backend.setNewestVersion("1.0");
        }
    }

    public static Fragment findTab(MainActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof FindFragment) {
                // The Find fragment's first child is its list page.
                return tab.getChildFragmentManager().getFragments().get(0);
            }
        }
        throw new AssertionError("no find tab");
    }
}
