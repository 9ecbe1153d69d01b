/*
 * Checks the user's list screens: followed and shielded members, and favorited, collected,
 * commented and answered posts. Each test builds content through the API as one or more users,
 * switches to another user with signUp, then opens a list activity. It waits for a row by its
 * shown text and clicks either the row or its delete button. addBlog, open and opened shorten
 * these steps, and rows are found by text through find, root and click.
 */
package com.zenviro.app.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenviro.app.BackendTest;
import com.zenviro.app.data.api.BlogEditApi;
import com.zenviro.app.data.api.CollectApi;
import com.zenviro.app.data.api.FavoriteApi;
import com.zenviro.app.data.api.MemberApi;
import com.zenviro.app.data.api.ReplyApi;
import com.zenviro.app.data.api.TopicAnswerApi;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.module.topic.widget.TopicDetailActivity;
import com.zenviro.app.module.user.widget.mylist.MyCollectListActivity;
import com.zenviro.app.module.user.widget.mylist.MyCommentListActivity;
import com.zenviro.app.module.user.widget.mylist.MyFavListActivity;
import com.zenviro.app.module.user.widget.mylist.MyTopicAnswerListActivity;
import com.zenviro.app.module.user.widget.mylist.UserInteractionListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyListsTest extends BackendTest {
    /**
     * Posts a blog tagged lists whose body repeats the title and returns the id from the response
     * info; every post here passes the same numbers, flag and null.
     */
    static int addBlog(String title) throws Exception {
        return call(cb -> new BlogEditApi().addBlog(1, false, 0, title, Arrays.asList("lists"),
                "<p>" + title + " text</p>", null, cb)).getInfo().getInt("id");
    }

    /**
     * List data arrive after setup, so the screen is returned only once a row with the given text
     * is found.
     */
    static Activity open(Class<? extends Activity> screen, String shown) throws Exception {
        final Activity a = Robolectric.buildActivity(screen).setup().get();
        waitFor(() -> find(root(a), shown) != null);
        return a;
    }

    @Test
    public void unfollowingFromMyFollowListRemovesTheRow() throws Exception {
        // Each signUp switches the session, so the last account, Lists Owner, is the one following
        // the two others.
        signUp("lists1@example.com", "Lists Kept");
        final int kept = UserSession.getUserId();
        signUp("lists2@example.com", "Lists Dropped");
        final int dropped = UserSession.getUserId();
        signUp("lists3@example.com", "Lists Owner");
        call(cb -> new MemberApi().follow(kept, cb));
        call(cb -> new MemberApi().follow(dropped, cb));
        // Extra type 1 opens the follow lists, and page 1 of their pager holds the rows checked
        // here.
        final Activity a = Robolectric.buildActivity(UserInteractionListActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        ((ViewPager) a.findViewById(com.zenviro.app.R.id.viewpager)).setCurrentItem(1);
        waitFor(() -> find(root(a), "Lists Dropped") != null && find(root(a), "Lists Kept") != null);
        // The delete button is not inside the text view, so the loop climbs parents until one
        // contains it; this relies on an ancestor of the row text holding a delete view.
        View row = find(root(a), "Lists Dropped");
        while (row.findViewById(com.zenviro.app.R.id.delete) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(com.zenviro.app.R.id.delete).performClick();
        waitFor(() -> find(root(a), "Lists Dropped") == null);
        // idle lets the list finish handling the removal before the server list and the remaining
        // row are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // After the unfollow the owner's follow list on the server holds one member.
        assertEquals(1, call(cb -> new MemberApi().getFollowList(UserSession.getUserId(), true, 1, cb)).getList().length());
        click(root(a), "Lists Kept");
        // Clicking the remaining row opens that member's page with their id in userId.
        assertEquals(kept, shadowOf(a).getNextStartedActivity().getIntExtra("userId", 0));
    }

    @Test
    public void unshieldingFromMyShieldListRemovesTheRow() throws Exception {
        signUp("lists6@example.com", "Lists Shielded");
        final int shielded = UserSession.getUserId();
        signUp("lists7@example.com", "Lists Shielder");
        call(cb -> new MemberApi().shieldMember(shielded, cb));
        // Extra type 2 opens the shield lists; the row is removed with the same parent climb, and
        // the server list ends empty.
        final Activity a = Robolectric.buildActivity(UserInteractionListActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        ((ViewPager) a.findViewById(com.zenviro.app.R.id.viewpager)).setCurrentItem(1);
        waitFor(() -> find(root(a), "Lists Shielded") != null);
        View row = find(root(a), "Lists Shielded");
        while (row.findViewById(com.zenviro.app.R.id.delete) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(com.zenviro.app.R.id.delete).performClick();
        waitFor(() -> find(root(a), "Lists Shielded") == null);
        assertEquals(0, call(cb -> new MemberApi().getShieldList(UserSession.getUserId(), true, 1, cb)).getList().length());
    }

    @Test
    public void favsCollectsCommentsAndAnswersShowInMyLists() throws Exception {
        signUp("lists4@example.com", "Lists Writer");
        final int liked = addBlog("Liked walk");
        final int kept = addBlog("Kept walk");
        final int talked = addBlog("Talked walk");
        final int topic = call(cb -> new BlogEditApi().addTopic("Asked question", Arrays.asList("lists"),
                "<p>Why walk?</p>", null, cb)).getInfo().getInt("id");
        // A second account acts on the first one's posts, so all four lists below belong to Lists
        // Reader.
        signUp("lists5@example.com", "Lists Reader");
        call(cb -> new FavoriteApi().favorite(liked, cb));
        call(cb -> new CollectApi().collect(kept, cb));
        call(cb -> new ReplyApi().addReply(talked, "Nice river", cb));
        call(cb -> new TopicAnswerApi().addTopicAnswer(topic, "Because it is calm", null, cb));

        Activity favs = open(MyFavListActivity.class, "Liked walk");
        // Each list shows only its own kind: the favorited post is absent from collects and the
        // collected one from favorites.
        assertNull(find(root(favs), "Kept walk"));
        assertEquals(liked, opened(favs, "Liked walk").getIntExtra("blogId", 0));
        Activity collects = open(MyCollectListActivity.class, "Kept walk");
        assertNull(find(root(collects), "Liked walk"));
        assertEquals(kept, opened(collects, "Kept walk").getIntExtra("blogId", 0));
        assertEquals(talked, opened(open(MyCommentListActivity.class, "Nice river"), "Nice river").getIntExtra("blogId", 0));
        // Answers open the topic page with topicId, while the other lists pass blogId.
        Intent topicPage = opened(open(MyTopicAnswerListActivity.class, "Asked question"), "Asked question");
        assertEquals(TopicDetailActivity.class.getName(), topicPage.getComponent().getClassName());
        assertEquals(topic, topicPage.getIntExtra("topicId", 0));
    }

    /**
     * Clicks the row with the given text and returns the intent it started, or null if the click
     * started nothing.
     */
    static Intent opened(Activity list, String row) {
        click(root(list), row);
        return shadowOf(list).getNextStartedActivity();
    }
}
