/*
 * Opens the search screen with a "search_key" extra, so the search runs without any typing. Two
 * results are then clicked through. The tag result starts TagActivity with the parsed Tag in its
 * "tag" extra. The user result starts UserActivity with the user's id in "userId".
 */
package com.zenviro.app.module.tag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.zenviro.app.BackendTest;
import com.zenviro.app.R;
import com.zenviro.app.data.bean.Tag;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.module.search.widget.SearchActivity;
import com.zenviro.app.module.tag.widget.TagActivity;
import com.zenviro.app.module.user.widget.UserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTabsTest extends BackendTest {
    @Test
    public void searchFindsTagsThatOpenTheirPageAndUsersThatOpenTheirs() throws Exception {
        signUp("search1@example.com", "Searchfoxy Walker");
        // The id is read right after sign-up, so it belongs to the account the User page is
        // expected to list.
        final int walker = UserSession.getUserId();
        // Posts a blog with this tag, which gives the Tag page a result.
        TagTest.tagged("searchfoxy", "Fox walk");
        final SearchActivity a = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("search_key", "searchfoxy")).setup().get();
        waitFor(() -> find(a.findViewById(R.id.viewpager), "searchfoxy") != null);
        click(a.findViewById(R.id.viewpager), "searchfoxy");
        Intent tag = shadowOf(a).getNextStartedActivity();
        assertEquals(TagActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("searchfoxy", ((Tag) tag.getParcelableExtra("tag")).getName());

        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Searches the whole window, not only the pager, once page 1 (the users) is selected.
        waitFor(() -> find(root(a), "Searchfoxy Walker") != null);
        click(root(a), "Searchfoxy Walker");
        Intent user = shadowOf(a).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), user.getComponent().getClassName());
        // Defaulting to 0 makes a missing extra fail the comparison with the real id.
        assertEquals(walker, user.getIntExtra("userId", 0));
    }
}
