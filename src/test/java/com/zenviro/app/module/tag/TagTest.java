/*
 * Robolectric tests for the tag screens: the tag page and its header, its kind tabs and hot/newest
 * sort, following and shielding, the all-hot-tags list, the member list, and the tag picker with
 * its limit and duplicate checks. tagged() posts a blog with a tag and parses the tag back from a
 * search. SearchTabsTest reuses it. openTag(), tab() and top() are shared by the tests to open a
 * tag page, find one tab's fragment view and compare row positions.
 */
package com.zenviro.app.module.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.zenviro.app.BackendTest;
import com.zenviro.app.R;
import com.zenviro.app.data.api.BlogEditApi;
import com.zenviro.app.data.api.FavoriteApi;
import com.zenviro.app.data.api.TagApi;
import com.zenviro.app.data.bean.Tag;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.module.tag.widget.TagActivity;
import com.zenviro.app.module.tag.widget.TagFragment;
import com.zenviro.app.module.tag.widget.TagJoinUserListActivity;
import com.zenviro.app.module.tag.widget.TagRecommendListActivity;
import com.zenviro.app.module.tag.widget.TagSelectActivity;
import com.zenviro.app.module.user.widget.UserActivity;
import com.zenviro.app.module.user.widget.mylist.UserInteractionListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TagTest extends BackendTest {
    /** Writes a blog with the tag and returns the tag as the app parses it. */
    static Tag tagged(String tag, String title) throws Exception {
        // Posts the blog first, so the tag exists before it is searched for.
        call(cb -> new BlogEditApi().addBlog(1, false, 0, title, Arrays.asList(tag), "<p>" + title + "</p>", null, cb));
        // Takes the first search result for the exact tag name, so the name is assumed distinctive
        // enough to come back first.
        return ModelParser.parseTag(call(cb -> new TagApi().searchTags(tag, 1, cb)).getList().getJSONObject(0));
    }

    /**
     * Passes the Tag under the "tag" extra, the same key the hot-list and search tests read from
     * the intents these screens start.
     */
    static TagActivity openTag(Tag tag) {
        return Robolectric.buildActivity(TagActivity.class, new Intent().putExtra("tag", tag)).setup().get();
    }

    @Test
    public void theTagPageShowsItsOwnHeaderAndTheTaggedWorks() throws Exception {
        signUp("tag1@example.com", "Tag Writer");
        Tag tag = tagged("tagwoods", "Tagged woods");
        final TagActivity page = openTag(tag);
        // The tag page is expected to have no rl_title view, showing its own header instead.
        assertNull(page.findViewById(R.id.rl_title));
        assertEquals("tagwoods", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        waitFor(() -> find(root(page), "Tagged woods") != null);
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    /**
     * Scans the attached fragments for a TagFragment whose "type" argument matches and whose view
     * exists. It returns null until that view is created, which is why callers wrap it in waitFor.
     */
    static View tab(TagActivity page, int type) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof TagFragment && f.getArguments().getInt("type") == type && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /**
     * Returns the y position in the window of the first view holding the text. Callers wait for
     * the text first, because a missing view would make the location call fail on null.
     */
    static int top(View root, String text) {
        int[] at = new int[2];
        find(root, text).getLocationInWindow(at);
        return at[1];
    }

    /**
     * The 1600dp-tall screen gives room for both blogs' rows to be laid out, so their positions
     * can be compared.
     */
    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    public void tabsFilterByKindAndTheSortSwitchesHotAndNew() throws Exception {
        signUp("tag7@example.com", "Tag Sorter");
        // Keeps the first blog's id so it can be favorited once the newer blog exists.
        final int liked = call(cb -> new BlogEditApi().addBlog(1, false, 0, "Older liked", Arrays.asList("tagorder"),
                "<p>a</p>", null, cb)).getInfo().getInt("id");
        // A 5 ms pause gives the second blog a later creation time than the first, so the
        // newest-first order is fixed.
        Thread.sleep(5);
        Tag tag = tagged("tagorder", "Newer plain");
        // A topic with the same tag, which must be left out of the tab of type 2.
        call(cb -> new BlogEditApi().addTopic("Order topic", Arrays.asList("tagorder"), "<p>c</p>", null, cb));
        // After this favorite, the default sort puts the older liked blog above the newer plain
        // one, as asserted below.
        call(cb -> new FavoriteApi().favorite(liked, cb));
        final TagActivity page = openTag(tag);
        waitFor(() -> tab(page, 0) != null && find(tab(page, 0), "Older liked") != null
                && find(tab(page, 0), "Newer plain") != null);
        assertTrue(top(tab(page, 0), "Older liked") < top(tab(page, 0), "Newer plain"));
        waitFor(() -> tab(page, 2) != null && find(tab(page, 2), "Newer plain") != null);
        assertNull(find(tab(page, 2), "Order topic"));

        // Opens the sort popup. Item position 1 is the newest choice, as the base_newest label
        // checked next shows.
        page.findViewById(R.id.tv_switch).performClick();
        ListPopupWindow popup = shadowOf(page.getApplication()).getLatestListPopupWindow();
        popup.getListView().performItemClick(null, 1, 0);
        assertEquals(page.getString(R.string.base_newest), ((TextView) page.findViewById(R.id.tv_switch)).getText().toString());
        // After switching, the order flips: the newer blog now sits above the older liked one.
        waitFor(() -> find(tab(page, 0), "Older liked") != null && find(tab(page, 0), "Newer plain") != null
                && top(tab(page, 0), "Newer plain") < top(tab(page, 0), "Older liked"));
    }

    @Test
    public void followingATagCountsItAndListsItAsSubscribed() throws Exception {
        signUp("tag2@example.com", "Tag Author");
        Tag tag = tagged("taghills", "Tagged hills");
        // A second sign-up switches the current user, so the follower is not the tag's author.
        signUp("tag3@example.com", "Tag Follower");
        final TagActivity page = openTag(tag);
        final View shield = page.findViewById(R.id.btn_shield);
        // The shield button shows before following, and following hides it.
        waitFor(shield::isShown);
        page.findViewById(R.id.btn_follow).performClick();
        waitFor(() -> !shield.isShown());
        assertEquals("taghills", call(cb -> new TagApi().loadSubscribedTags(true, 1, cb)).getList()
                .getJSONObject(0).getString("name"));

        // With "type" 1 the interaction list shows subscribed tags. The shielding test uses 2 for
        // shielded tags.
        final Activity mine = Robolectric.buildActivity(UserInteractionListActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        waitFor(() -> find(root(mine), "taghills") != null);
        click(root(mine), "taghills");
        assertEquals(TagActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        View row = find(root(mine), "taghills");
        // Walks up from the text's view to the ancestor whose subtree holds the delete button,
        // which is that row's own button.
        while (row.findViewById(R.id.delete) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.delete).performClick();
        waitFor(() -> find(root(mine), "taghills") == null);
        // After the delete, the backend reports no subscribed tags.
        assertEquals(0, call(cb -> new TagApi().loadSubscribedTags(true, 1, cb)).getList().length());
    }

    @Test
    public void shieldingATagHidesFollowAndListsItAsShielded() throws Exception {
        signUp("tag4@example.com", "Tag Shielder");
        Tag tag = tagged("tagnoise", "Tagged noise");
        final TagActivity page = openTag(tag);
        final View follow = page.findViewById(R.id.btn_follow);
        waitFor(follow::isShown);
        page.findViewById(R.id.btn_shield).performClick();
        waitFor(() -> !follow.isShown());
        final Activity mine = Robolectric.buildActivity(UserInteractionListActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        waitFor(() -> find(root(mine), "tagnoise") != null);
    }

    /**
     * The 4000dp height lets the new tag's row be laid out even far down the list.
     */
    @Test
    @Config(qualifiers = "w400dp-h4000dp")
    public void allHotTagsListsTheTagsAndARowOpensItsPage() throws Exception {
        signUp("tag8@example.com", "Tag Hot");
        tagged("taghotlist", "Hot list walk");
        final Activity hot = Robolectric.buildActivity(TagRecommendListActivity.class).setup().get();
        waitFor(() -> find(root(hot), "taghotlist") != null);
        click(root(hot), "taghotlist");
        Intent next = shadowOf(hot).getNextStartedActivity();
        assertEquals(TagActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("taghotlist", ((Tag) next.getParcelableExtra("tag")).getName());
    }

    @Test
    public void theHeaderShowsTheMembersAndItsRowOpensTheirList() throws Exception {
        signUp("tag5@example.com", "Tag Member");
        Tag tag = tagged("tagmembers", "Tagged members");
        final TagActivity page = openTag(tag);
        // The header's fl_users area lists the member who posted with the tag.
        waitFor(() -> find(page.findViewById(R.id.fl_users), "Tag Member") != null);
        page.findViewById(R.id.ll_join).performClick();
        final Activity members = follow(page, TagJoinUserListActivity.class);
        waitFor(() -> find(root(members), "Tag Member") != null);
        click(root(members), "Tag Member");
        assertEquals(UserActivity.class.getName(), shadowOf(members).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tagSelectTakesAtMostTenTags() throws Exception {
        // Ten tags t0 to t9 fill the picker up to its limit.
        ArrayList<String> ten = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            ten.add("t" + i);
        }
        final TagSelectActivity a = Robolectric.buildActivity(TagSelectActivity.class,
                new Intent().putStringArrayListExtra("taglist", ten)).setup().get();
        ((EditText) a.findViewById(R.id.et_tag)).setText("eleventh");
        a.findViewById(R.id.btn_addtag).performClick();
        // The refusal toast is the tag_add_most text formatted with 10.
        assertEquals(a.getString(R.string.tag_add_most, 10), ShadowToast.getTextOfLatestToast());
        assertNull(find(a.findViewById(R.id.fl_tags), "eleventh"));
    }

    @Test
    public void tagSelectSearchesPicksRefusesTwinsAndReturnsTheList() throws Exception {
        signUp("tag6@example.com", "Tag Picker");
        tagged("tagpickriver", "Tagged river");
        final TagSelectActivity a = Robolectric.buildActivity(TagSelectActivity.class,
                new Intent().putStringArrayListExtra("taglist", new ArrayList<>(Arrays.asList("kept")))).setup().get();
        // Runs the main looper's pending work from setup before typing starts.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) a.findViewById(R.id.et_tag)).setText("tagpick");
        // Typing "tagpick" searches, and the matching tag is expected in frame_content.
        waitFor(() -> find(a.findViewById(R.id.frame_content), "tagpickriver") != null);
        click(a.findViewById(R.id.frame_content), "tagpickriver");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(find(a.findViewById(R.id.fl_tags), "tagpickriver") != null);
        ((EditText) a.findViewById(R.id.et_tag)).setText("KEPT");
        // "KEPT" is refused as a twin of "kept", so the duplicate check ignores case.
        a.findViewById(R.id.btn_addtag).performClick();
        assertEquals(a.getString(R.string.write_tag_same_error), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_right).performClick();
        assertTrue(a.isFinishing());
        // The result keeps the preloaded tag first and then the picked one, under the same
        // "taglist" key used for input.
        assertEquals(Arrays.asList("kept", "tagpickriver"),
                shadowOf(a).getResultIntent().getStringArrayListExtra("taglist"));
    }
}
