/*
 * Checks the Find tab end to end against the test backend. A signed-up user adds a work and signs
 * out. The main screen's Find list must then show a header with the banner, the hot tag and that
 * user, followed by a row for the work. Clicking that row starts the detail screen with the work's
 * id. The hot tag name is read from the same list request the tab makes, so the assertion follows
 * whatever tag the backend ranks first. The row helper skips adapter position 0 so the header is
 * never taken for a row.
 */
package com.zenviro.app.module.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenviro.app.BackendTest;
import com.zenviro.app.R;
import com.zenviro.app.data.api.BlogEditApi;
import com.zenviro.app.data.api.BlogListApi;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.module.main.MainActivity;
import com.zenviro.app.module.main.MainScreenTest;
import com.zenviro.app.module.works.widget.BlogDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The Find tab: newest works under a header of banners, hot tags and users. */
@RunWith(RobolectricTestRunner.class)
public class FindTabTest extends BackendTest {
    @Test
    public void theFirstPageShowsBannersTagsAndUsersAboveRowsThatOpenTheirDetail() throws Exception {
        signUp("finder@example.com", "Finder Fox");
        ApiResponse made = call(cb -> new BlogEditApi().addBlog(1, false, 0, "Lantern walk",
                Arrays.asList("lanterns"), "<p>By the canal</p>", null, cb));
        // Signing out before the activity is built shows the tab as a visitor sees it, while the
        // work stays on the backend.
        UserSession.logout();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.find).performClick();
        String hotTag = call(cb -> new BlogListApi().getAllLastBlogs(true, 1, cb)).getInfo()
                .getJSONArray("tag").getJSONObject(0).getString("name");
        RecyclerView list = (RecyclerView) MainScreenTest.findTab(main).getView().findViewById(R.id.base_recycler_view);
        waitFor(() -> list.getChildCount() > 0 && shows(list.getChildAt(0), "Finder Fox"));
        View header = list.getChildAt(0);
        assertEquals(View.VISIBLE, header.findViewById(R.id.convenient_banner).getVisibility());
        assertTrue(shows(header.findViewById(R.id.fl_tags), hotTag));
        // The header can fill the screen, so scrolling to adapter position 1 lays out the first
        // work row before the search for it.
        list.scrollToPosition(1);
        waitFor(() -> row(list, "Lantern walk") != null);
        row(list, "Lantern walk").performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(BlogDetailActivity.class.getName(), detail.getComponent().getClassName());
        // If the extra is missing, the default of 0 makes this comparison fail, since the work's
        // id comes from the backend's add response.
        assertEquals(made.getInfo().getInt("id"), detail.getIntExtra("blogId", 0));
    }

    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only laid-out children are checked, so a row off screen gives null. Position 0 is
            // the header and is skipped so its text is never taken for a row.
            if (list.getChildAdapterPosition(list.getChildAt(i)) > 0 && shows(list.getChildAt(i), title)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
