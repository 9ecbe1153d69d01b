/*
 * Checks the Home tab's second page, which lists recommended works and users. Two accounts are
 * made, the first adding a work. The test then asks the backend for the same recommendation lists,
 * so it knows which work and which user should come first. It selects the second tab, scrolls the
 * page until both names appear, and clicks the "more" view beside the users group label. Finally
 * it waits for the recommended-user screen to show the top user.
 */
package com.zenviro.app.module.home;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenviro.app.BackendTest;
import com.zenviro.app.R;
import com.zenviro.app.data.api.BlogEditApi;
import com.zenviro.app.data.api.BlogListApi;
import com.zenviro.app.module.home.widget.RecommendUserActivity;
import com.zenviro.app.module.main.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The Home tab's second page: recommended works and users. */
@RunWith(RobolectricTestRunner.class)
public class RecommendFeedTest extends BackendTest {
    @Test
    public void theRecommendPageListsABlogAndAUserAndMoreOpensTheUserList() throws Exception {
        signUp("recommend-author@example.com", "Recommend Author");
        call(cb -> new BlogEditApi().addBlog(1, false, 0, "Meadow song", Arrays.asList("field"),
                "<p>Grass</p>", null, cb));
        signUp("recommend-reader@example.com", "Recommend Reader");
        // Other tests' works and users may rank higher, so the page must show the stand-in's first.
        JSONObject info = call(cb -> new BlogListApi().getRecommBlogs(false, cb)).getInfo();
        // Index 0 of each array is the entry the page should show first in its group.
        final String blog = info.getJSONArray("blog").getJSONObject(0).getString("title");
        final String user = info.getJSONArray("user").getJSONObject(0).getString("name");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Expects the home fragment to be first among the activity's fragments and the recommend
        // page to be its second child.
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        final View page = home.getChildFragmentManager().getFragments().get(1).getView();
        scrollTo(page, blog);
        scrollTo(page, user);
        ((View) find(page, main.getString(R.string.user)).getParent()).findViewById(R.id.tv_more).performClick();
        final RecommendUserActivity users = follow(main, RecommendUserActivity.class);
        waitFor(() -> shows(root(users), user));
    }

    /** Scrolls the page's list down until it shows the text, as its groups may fill the screen. */
    private static void scrollTo(View page, String text) throws Exception {
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.base_recycler_view);
        waitFor(() -> {
            if (shows(list, text)) {
                return true;
            }
            // Each failed check scrolls 200 pixels further down before the condition is tried
            // again.
            list.scrollBy(0, 200);
            return false;
        });
    }
}
