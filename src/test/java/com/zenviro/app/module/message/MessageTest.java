/*
 * Tests the message center. Each test creates an event on the backend as one account: a reply, a
 * favorite, or, for a follow, nothing. It then switches back to the account that should be told
 * and calls push() to feed the push receiver a message of that type for the session user. The tip
 * screen's counter for that type must read 1, and its row must open the matching list. Once the
 * list has been seen, the counter and the Me tab's dot are gone.
 */
package com.zenviro.app.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.zenviro.app.BackendTest;
import com.zenviro.app.R;
import com.zenviro.app.TMHApplication;
import com.zenviro.app.data.api.BlogEditApi;
import com.zenviro.app.data.api.FavoriteApi;
import com.zenviro.app.data.api.MemberApi;
import com.zenviro.app.data.api.ReplyApi;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.module.main.MainActivity;
import com.zenviro.app.module.message.widget.MessageCommentActivity;
import com.zenviro.app.module.message.widget.MessageFavActivity;
import com.zenviro.app.module.message.widget.MessageTipActivity;
import com.zenviro.app.module.user.MeTabTest;
import com.zenviro.app.module.user.widget.UserActivity;
import com.zenviro.app.module.user.widget.mylist.UserListActivity;
import com.zenviro.app.push.TMHMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MessageTest extends BackendTest {
    static void signIn(String account) throws Exception {
        // The login response's info object is saved as the session user, replacing whoever signUp
        // left signed in.
        UserSession.saveUser(call(cb -> new MemberApi().login(account, "secret1", cb)).getInfo().toString());
    }

    static void push(String type) {
        // The payload carries the type and the current session user's id. signIn must therefore
        // run before push for the message to count for the right user.
        new TMHMessageReceiver().onMessage(TMHApplication.getInstance(), new CPushMessage(
                "{\"type\":\"" + type + "\",\"user_id\":" + UserSession.getUserId() + "}"));
    }

    @Test
    public void aReplyToMeShowsADotAndItsRowThenClears() throws Exception {
        signUp("msg1@example.com", "Msg Writer");
        final int blog = call(cb -> new BlogEditApi().addBlog(1, false, 0, "Message walk", Arrays.asList("msgs"),
                "<p>Hills</p>", null, cb)).getInfo().getInt("id");
        signUp("msg2@example.com", "Msg Reader");
        final int reader = UserSession.getUserId();
        call(cb -> new ReplyApi().addReply(blog, "Lovely hills", cb));
        signIn("msg1@example.com");
        push("reply");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dot on the Me tab shows from the pushed count alone, before any list is opened.
        assertTrue(MeTabTest.meTab(main).findViewById(R.id.dot).isShown());
        final MessageTipActivity tip = Robolectric.buildActivity(MessageTipActivity.class).setup().get();
        TextView count = (TextView) tip.findViewById(R.id.tv_comment);
        assertEquals("1", count.getText().toString());
        tip.findViewById(R.id.ll_comment).performClick();
        final MessageCommentActivity list = follow(tip, MessageCommentActivity.class);
        waitFor(() -> find(root(list), "Lovely hills") != null);
        // Clicking the replier's name opens their user screen with their id. Clicking the reply
        // text opens the work with its id.
        find(root(list), "Msg Reader").performClick();
        Intent user = shadowOf(list).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(reader, user.getIntExtra("userId", 0));
        click(root(list), "Lovely hills");
        assertEquals(blog, shadowOf(list).getNextStartedActivity().getIntExtra("blogId", 0));

        Robolectric.buildActivity(MessageTipActivity.class).setup();
        // After the list has been viewed, a newly built tip screen hides the comment count and a
        // new main screen hides the dot.
        assertFalse(Robolectric.buildActivity(MessageTipActivity.class).setup().get()
                .findViewById(R.id.tv_comment).isShown());
        assertFalse(MeTabTest.meTab(Robolectric.buildActivity(MainActivity.class).setup().get())
                .findViewById(R.id.dot).isShown());
    }

    @Test
    public void aFavOfMyWorkShowsWhoLikedIt() throws Exception {
        signUp("msg3@example.com", "Msg Author");
        final int blog = call(cb -> new BlogEditApi().addBlog(1, false, 0, "Faved walk", Arrays.asList("msgs"),
                "<p>Woods</p>", null, cb)).getInfo().getInt("id");
        signUp("msg4@example.com", "Msg Liker");
        call(cb -> new FavoriteApi().favorite(blog, cb));
        signIn("msg3@example.com");
        push("fav");
        final MessageTipActivity tip = Robolectric.buildActivity(MessageTipActivity.class).setup().get();
        assertEquals("1", ((TextView) tip.findViewById(R.id.tv_fav)).getText().toString());
        tip.findViewById(R.id.ll_fav).performClick();
        // The fav list activity is built from the intent the tip screen started, so it receives
        // the same extras.
        final MessageFavActivity list = Robolectric.buildActivity(MessageFavActivity.class,
                shadowOf(tip).getNextStartedActivity()).setup().get();
        waitFor(() -> find(root(list), "Msg Liker") != null && find(root(list), "Faved walk") != null);
    }

    @Test
    public void theFansRowOpensMyFansList() throws Exception {
        signUp("msg5@example.com", "Msg Followed");
        // No follow is made on the backend; the push alone makes the fans count read 1.
        push("follow");
        final MessageTipActivity tip = Robolectric.buildActivity(MessageTipActivity.class).setup().get();
        assertEquals("1", ((TextView) tip.findViewById(R.id.tv_fans)).getText().toString());
        tip.findViewById(R.id.ll_fans).performClick();
        follow(tip, UserListActivity.class);
        // A new tip screen built after the fans list has been opened hides the count.
        View fans = Robolectric.buildActivity(MessageTipActivity.class).setup().get().findViewById(R.id.tv_fans);
        assertFalse(fans.isShown());
    }
}
