/*
 * Drives the comment screens end to end against the in-process backend. Helpers create a blog and
 * comments through the API classes, open CommentListActivity for the parsed blog, and find rows in
 * its RecyclerView. The tests tap through WriteCommentActivity and the confirm dialog. Results are
 * checked both on screen, through row, and on the server, through comments, which reloads the
 * first page. Replies arrive on the main looper, so every step that expects the list or the writer
 * to change goes through waitFor.
 */
package com.zenviro.app.module.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenviro.app.BackendTest;
import com.zenviro.app.R;
import com.zenviro.app.data.api.BlogEditApi;
import com.zenviro.app.data.api.ReplyApi;
import com.zenviro.app.data.bean.Blog;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.module.comment.widget.CommentListActivity;
import com.zenviro.app.module.comment.widget.WriteCommentActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CommentTest extends BackendTest {

    static Blog addBlog(String title) throws Exception {
        // optInt gives 0 if the reply has no id, and the detail call would then ask for work 0.
        int id = call(cb -> new BlogEditApi().addBlog(1, false, 0, title, Arrays.asList("talk"),
                "<p>" + title + "</p>", null, cb)).getInfo().optInt("id");
        // The Blog is parsed from the server's full detail rather than built by hand, since
        // openComments puts it in the intent as the screen's work.
        return ModelParser.parseBlog(call(cb -> new BlogEditApi().getBlogDetail(id, cb)).getInfo());
    }

    static void comment(Blog blog, String text) throws Exception {
        call(cb -> new ReplyApi().addReply(blog.getWorksId(), text, cb));
    }

    static JSONArray comments(Blog blog) throws Exception {
        return call(cb -> new ReplyApi().loadReplies(blog.getWorksId(), 1, true, cb)).getList();
    }

    static CommentListActivity openComments(Blog blog) {
        // The application serves as context because no activity exists yet to start from.
        Intent intent = new Intent(RuntimeEnvironment.application, CommentListActivity.class);
        intent.putExtra(CommentListActivity.EXTRA_WORKS, blog);
        return Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
    }

    /** Comments on the blog, opens its comments and waits for the comment to show. */
    static CommentListActivity openWith(Blog blog, String text) throws Exception {
        comment(blog, text);
        final CommentListActivity a = openComments(blog);
        // The comment is sent before the screen opens, so this waits until the first load has
        // brought it in.
        waitFor(() -> row(a, text) != null);
        return a;
    }

    /** The list row whose text ends with the given text, looked for where the list is and at its end; or null. */
    public static View row(Activity a, String text) {
        // This is the one-argument find below, which returns the first RecyclerView in a
        // depth-first walk, not BackendTest's text search.
        RecyclerView list = find(a.getWindow().getDecorView());
        // The first pass looks at the rows attached now. The second looks again after scrolling to
        // the last item. A row between the two views of a long list is missed.
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView content = (TextView) list.getChildAt(i).findViewById(R.id.tv_content);
                // endsWith lets a reply row, whose text starts with the replied user's name, match
                // on the comment alone.
                if (content != null && content.getText().toString().endsWith(text)) {
                    return list.getChildAt(i);
                }
            }
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            // Measuring at the current size with EXACTLY and laying out at the same bounds makes
            // the list bind rows for the new position right away, without a looper layout pass.
            list.measure(list.getWidth() | View.MeasureSpec.EXACTLY, list.getHeight() | View.MeasureSpec.EXACTLY);
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        }
        return null;
    }

    public static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        // The instanceof test in the loop condition makes any plain view return null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * follow asserts that the screen started last is the writer. This types the text and taps send
     * at the top right without waiting for the reply.
     */
    public static WriteCommentActivity write(Activity from, String text) {
        WriteCommentActivity w = follow(from, WriteCommentActivity.class);
        ((EditText) w.findViewById(R.id.et_comment)).setText(text);
        w.findViewById(R.id.tv_right).performClick();
        return w;
    }

    @Test
    public void theCommentsOfAWorkAreListed() throws Exception {
        signUp("commentauthor@example.com", "CommentAuthor");
        Blog blog = addBlog("Talk about rain");
        comment(blog, "Rain is wet");
        final CommentListActivity a = openWith(blog, "Rain is loud");
        // The comment added before opening is listed alongside the one openWith waited for.
        assertTrue(row(a, "Rain is wet") != null);
    }

    @Test
    public void aWrittenCommentIsSentAndShowsAtTheTopOfTheList() throws Exception {
        signUp("commentwriter@example.com", "CommentWriter");
        final Blog blog = addBlog("Talk about snow");
        final CommentListActivity a = openWith(blog, "Snow is cold");
        // The top-right button of the list opens the writer that write follows.
        a.findViewById(R.id.tv_right).performClick();
        final WriteCommentActivity w = write(a, "Snow is white");
        // The writer finishes only after the send succeeds, and the toast is checked after that.
        waitFor(w::isFinishing);
        assertEquals("Comment sent", ShadowToast.getTextOfLatestToast());
        waitFor(() -> row(a, "Snow is white") != null);
        // The server lists newest first, so the new comment is element 0.
        assertEquals("Snow is white", comments(blog).getJSONObject(0).optString("content"));
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        signUp("commentwriter2@example.com", "CommentWriter2");
        final Blog blog = addBlog("Talk about hail");
        final CommentListActivity a = openComments(blog);
        a.findViewById(R.id.tv_right).performClick();
        WriteCommentActivity w = write(a, "");
        // With empty text the writer stays open and the server holds no comment.
        assertFalse(w.isFinishing());
        assertEquals(0, comments(blog).length());
    }

    @Test
    public void tappingSomeoneElsesCommentRepliesToIt() throws Exception {
        signUp("commentfirst@example.com", "CommentFirst");
        final Blog blog = addBlog("Talk about wind");
        comment(blog, "Wind is strong");
        // Signing up again makes the replier current, so the comment is someone else's and tapping
        // it replies instead of offering delete.
        signUp("commentreplier@example.com", "CommentReplier");
        final CommentListActivity a = openComments(blog);
        waitFor(() -> row(a, "Wind is strong") != null);
        row(a, "Wind is strong").findViewById(R.id.iv_more).performClick();
        final WriteCommentActivity w = write(a, "Not today");
        assertEquals("Replied CommentFirst", ((TextView) w.findViewById(R.id.tv_title)).getText().toString());
        waitFor(w::isFinishing);
        waitFor(() -> row(a, "Not today") != null);
        // The row prefixes the replied user's name, and the server stores that user under re_user.
        assertEquals("Replied CommentFirst : Not today", ((TextView) row(a, "Not today")
                .findViewById(R.id.tv_content)).getText().toString());
        assertEquals("CommentFirst", comments(blog).getJSONObject(0).optJSONObject("re_user").optString("name"));
    }

    @Test
    public void tappingOwnCommentDeletesItAfterConfirming() throws Exception {
        signUp("commentdeleter@example.com", "CommentDeleter");
        final Blog blog = addBlog("Talk about fog");
        final CommentListActivity a = openWith(blog, "Fog is grey");
        row(a, "Fog is grey").findViewById(R.id.iv_more).performClick();
        // For one's own comment, the more button opens a confirm dialog; btn_ok confirms the
        // delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> row(a, "Fog is grey") == null);
        assertEquals(0, comments(blog).length());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        signUp("commentpager@example.com", "CommentPager");
        Blog blog = addBlog("Talk about clouds");
        // 22 comments make Cloud 1, the oldest, fall outside the first page, while Cloud 3 is
        // still in it.
        for (int i = 1; i <= 22; i++) {
            comment(blog, "Cloud " + i);
        }
        final CommentListActivity a = openComments(blog);
        waitFor(() -> row(a, "Cloud 22") != null);
        assertTrue(row(a, "Cloud 3") != null);
        RecyclerView list = find(a.getWindow().getDecorView());
        list.scrollToPosition(0);
        list.measure(list.getWidth() | View.MeasureSpec.EXACTLY, list.getHeight() | View.MeasureSpec.EXACTLY);
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // After returning to the top and laying out again, a scroll far past the end reaches the
        // last row. The list then fetches the next page, which holds Cloud 1.
        list.scrollBy(0, 100000);
        waitFor(() -> row(a, "Cloud 1") != null);
    }
}
