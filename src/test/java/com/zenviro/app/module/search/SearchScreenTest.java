/*
 * Drives the search screen under Robolectric against the backend reached through the BackendTest
 * base class. The first test seeds a blog tagged "quokkas" and loads the hot tags. It then checks
 * that the first hot tag is drawn inside the padded tag area, and that running a search stores the
 * keyword, hides the hot area and fills the Tag and User pages. The second test writes two history
 * rows straight into the store before the screen is built, deletes one through its row's delete
 * icon, then clears the rest. keywords() reads the stored history back for the assertions.
 */
package com.zenviro.app.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenviro.app.BackendTest;
import com.zenviro.app.R;
import com.zenviro.app.data.api.BlogEditApi;
import com.zenviro.app.data.api.TagApi;
import com.zenviro.app.data.bean.SearchHistory;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.session.ItemDao;
import com.zenviro.app.module.search.widget.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The search screen: hot tags, history, and Tag/User results. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest extends BackendTest {
    @Test
    public void aSearchIsRememberedAndShowsTagAndUserResults() throws Exception {
        // Creates the account whose display name the User page is expected to show at the end.
        signUp("quokka@example.com", "Quokka Keeper");
        // Posts a blog tagged "quokkas", so the tag search for the keyword "quokka" has a match
        // for the Tag page.
        call(cb -> new BlogEditApi().addBlog(1, false, 0, "Island days", Arrays.asList("quokkas"),
                "<p>Smiles</p>", null, cb));
        // The first hot tag's name is read from the backend's own reply instead of being fixed in
        // the test, so the check follows whatever order that reply has.
        ApiResponse hot = call(cb -> new TagApi().loadHotTags(cb));
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final View hotTags = search.findViewById(R.id.fl_tag_hot);
        final String first = hot.getList().getJSONObject(0).getString("name");
        // Waiting also for the layout pass to finish matters: while a layout is still requested,
        // the getTop and getBottom read below could be stale.
        waitFor(() -> shows(hotTags, first) && !hotTags.isLayoutRequested());
        View tag = find(hotTags, first);
        // The tag view must fit inside the container's padded content area, so that no part of it
        // is clipped by the top or bottom padding.
        assertTrue(tag.getTop() >= hotTags.getPaddingTop() && tag.getBottom() <= hotTags.getHeight() - hotTags.getPaddingBottom());
        ((EditText) search.findViewById(R.id.et_name)).setText("quokka");
        // This click on btn_cancel, with text in et_name, is what runs the search, as the stored
        // keyword asserted next shows.
        search.findViewById(R.id.btn_cancel).performClick();
        assertTrue(keywords().contains("quokka"));
        assertEquals(View.GONE, search.findViewById(R.id.ll_hot).getVisibility());
        TabLayout tabs = (TabLayout) search.findViewById(R.id.tab_layout);
        // Tab order matters: setCurrentItem(1) below relies on index 1 being the User page.
        assertEquals(2, tabs.getTabCount());
        assertEquals(search.getString(R.string.tag), tabs.getTabAt(0).getText().toString());
        assertEquals(search.getString(R.string.user), tabs.getTabAt(1).getText().toString());
        final ViewPager pager = (ViewPager) search.findViewById(R.id.viewpager);
        // "quokkas" contains the typed "quokka", so the Tag page is expected to list it.
        waitFor(() -> shows(pager, "quokkas"));
        pager.setCurrentItem(1);
        waitFor(() -> shows(pager, "Quokka Keeper"));
    }

    @Test
    public void aHistoryRowCanBeDeletedAndTheHistoryCleared() throws Exception {
        // Rows written through this store before setup are what the history list is expected to
        // show as soon as the screen is built.
        ItemDao store = new ItemDao(RuntimeEnvironment.application);
        for (String key : new String[]{"walrus", "puffin"}) {
            SearchHistory item = new SearchHistory();
            item.setKeyword(key);
            item.setTime(System.currentTimeMillis());
            store.createOrUpdate(item);
        }
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView history = (ListView) search.findViewById(R.id.lv_history);
        // There is no waitFor here, so the history must already be on screen when setup returns.
        assertTrue(shows(history, "walrus"));
        for (int i = 0; i < history.getChildCount(); i++) {
            View row = history.getChildAt(i);
            if (shows(row, "walrus")) {
                // The row's height is 44dp converted to pixels and rounded. For example, density
                // 1.5 gives 66 and density 2.0 gives 88.
                assertEquals(Math.round(44 * search.getResources().getDisplayMetrics().density), row.getHeight());
                row.findViewById(R.id.iv_delete).performClick();
                break;
            }
        }
        // Deleting a row removes only its keyword from the store, and the other entry stays.
        assertFalse(keywords().contains("walrus"));
        assertTrue(keywords().contains("puffin"));
        // Clearing empties the store and hides the whole history section.
        search.findViewById(R.id.tv_clear).performClick();
        assertTrue(keywords().isEmpty());
        assertEquals(View.GONE, search.findViewById(R.id.ll_history).getVisibility());
    }

    /**
     * A fresh ItemDao reads every stored row on each call, so the assertions check what was saved
     * rather than what the list shows.
     */
    private static List<String> keywords() {
        List<String> keys = new ArrayList<String>();
        for (SearchHistory item : new ItemDao(RuntimeEnvironment.application).findAll()) {
            keys.add(item.getKeyword());
        }
        return keys;
    }
}
