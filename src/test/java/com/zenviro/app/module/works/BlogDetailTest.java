/*
 * Tests BlogDetailActivity, the screen for one blog or book chapter, against the server. Static
 * helpers create blogs and books through BlogEditApi as the current session user and open the
 * screen by "blogId". The two-argument openBlog also waits until tv_title shows the given title,
 * which marks the load as done. Tests switch between author and reader by signing up again before
 * opening the screen, and then check counts, buttons, menus, chapter paging and the read mark
 * stored in BookmarkDao.
 */
package com.zenviro.app.module.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenviro.app.BackendTest;
import com.zenviro.app.R;
import com.zenviro.app.data.api.BlogEditApi;
import com.zenviro.app.data.api.MemberApi;
import com.zenviro.app.data.api.ReplyApi;
import com.zenviro.app.data.bean.Count;
import com.zenviro.app.module.comment.CommentTest;
import com.zenviro.app.module.comment.widget.CommentListActivity;
import com.zenviro.app.module.comment.widget.WriteCommentActivity;
import com.zenviro.app.module.report.widget.ReportActivity;
import com.zenviro.app.module.works.widget.BookDetailActivity;
import com.zenviro.app.data.db.BookmarkDao;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.module.user.widget.login.UserLoginActivity;
import com.zenviro.app.module.works.widget.BlogDetailActivity;
import com.zenviro.app.module.works.widget.BlogDetailListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlogDetailTest extends BackendTest {

    /**
     * Creates a blog with the single tag "walks"; book 0 leaves it outside any book, while a real
     * book id adds it as that book's next chapter. optInt yields 0 if the reply has no id.
     */
    static int addBlog(int bookId, String title, String body) throws Exception {
        return call(cb -> new BlogEditApi().addBlog(1, false, bookId, title, Arrays.asList("walks"),
                body, null, cb)).getInfo().optInt("id");
    }

    /**
     * Creates a book with no tags and a description built from the title, e.g. "A book about Long
     * road".
     */
    static int addBook(String title) throws Exception {
        return call(cb -> new BlogEditApi().addBook(1, null, title, "A book about " + title,
                Collections.<String>emptyList(), cb)).getInfo().optInt("id");
    }

    static BlogDetailActivity openBlog(int blogId) {
        Intent intent = new Intent(RuntimeEnvironment.application, BlogDetailActivity.class);
        intent.putExtra("blogId", blogId);
        return Robolectric.buildActivity(BlogDetailActivity.class, intent).setup().get();
    }

    /** Opens the blog and waits for its title to show. */
    static BlogDetailActivity openBlog(int blogId, String title) throws Exception {
        final BlogDetailActivity a = openBlog(blogId);
        waitFor(() -> title.equals(text(a, R.id.tv_title)));
        return a;
    }

    @Test
    public void aBlogShowsItsTitleAndText() throws Exception {
        signUp("blogreader@example.com", "BlogReader");
        int id = addBlog(0, "River notes", "<p>The water was high</p>");
        final BlogDetailActivity a = openBlog(id, "River notes");
        assertTrue(text(a, R.id.tv_content).contains("The water was high"));
        // The content's parent must span the full window width.
        assertEquals(root(a).getWidth(), ((View) a.findViewById(R.id.tv_content).getParent()).getWidth());
        assertEquals("Comments 0", text(a, R.id.tv_blog_comment));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_blog).getVisibility());
    }

    @Test
    public void commentsHaveADividerUnderThemButTheBlogAboveThemHasNone() throws Exception {
        signUp("dividerreader@example.com", "DividerReader");
        final int id = addBlog(0, "Lined", "<p>text</p>");
        call(cb -> new ReplyApi().addReply(id, "First", cb));
        final BlogDetailActivity a = openBlog(id, "Lined");
        waitFor(() -> CommentTest.row(a, "First") != null);
        // Draws the comment list onto a Canvas that records the top of every rectangle drawn,
        // where a divider shows as a rectangle starting at a row's bottom edge.
        RecyclerView list = CommentTest.find(a.getWindow().getDecorView());
        final List<Float> tops = new ArrayList<Float>();
        list.onDraw(new Canvas() {
            @Override
            public void drawRect(RectF rect, Paint paint) {
                tops.add(rect.top);
            }
        });
        assertTrue(tops.toString(), tops.contains((float) CommentTest.row(a, "First").getBottom()));
        // Child 0 is the blog above the comments, and no divider may start at its bottom.
        assertFalse(tops.toString(), tops.contains((float) list.getChildAt(0).getBottom()));
    }

    @Test
    public void nextAndPriorChapterMoveThroughTheBookAndTheReadMarkFollows() throws Exception {
        signUp("chapterreader@example.com", "ChapterReader");
        final int book = addBook("Long road");
        int first = addBlog(book, "Setting out", "<p>one</p>");
        addBlog(book, "Halfway", "<p>two</p>");
        final BlogDetailActivity a = openBlog(first, "Setting out");
        // On the first chapter, "prior" is not clickable and the read mark is index 0; after
        // moving to the second chapter, "next" is disabled and the mark moves to index 1.
        assertFalse(a.findViewById(R.id.tv_prior).isClickable());
        assertEquals(0, new BookmarkDao(a).findByBookAndUser(book).getReadIndex());
        a.findViewById(R.id.tv_next).performClick();
        waitFor(() -> "Halfway".equals(text(a, R.id.tv_title)));
        assertFalse(a.findViewById(R.id.tv_next).isClickable());
        assertEquals(1, new BookmarkDao(a).findByBookAndUser(book).getReadIndex());
        a.findViewById(R.id.tv_prior).performClick();
        waitFor(() -> "Setting out".equals(text(a, R.id.tv_title)));
    }

    @Test
    public void likingABlogChangesTheCountAndTheButton() throws Exception {
        signUp("likeauthor@example.com", "LikeAuthor");
        int id = addBlog(0, "Like me", "<p>please</p>");
        signUp("liker@example.com", "Liker");
        final BlogDetailActivity a = openBlog(id);
        // The like label reads "Like n" before liking and "Liked n" after, so each click is
        // checked by its label and count together.
        waitFor(() -> "Like 0".equals(text(a, R.id.tv_blog_like)));
        a.findViewById(R.id.tv_blog_like).performClick();
        waitFor(() -> "Liked 1".equals(text(a, R.id.tv_blog_like)));
        a.findViewById(R.id.tv_blog_like).performClick();
        waitFor(() -> "Like 0".equals(text(a, R.id.tv_blog_like)));
    }

    @Test
    public void likingWhileSignedOutOpensTheLogin() throws Exception {
        signUp("likeauthor2@example.com", "LikeAuthor2");
        int id = addBlog(0, "Like me too", "<p>please</p>");
        UserSession.logout();
        final BlogDetailActivity a = openBlog(id, "Like me too");
        // Signed out, a like starts UserLoginActivity.
        a.findViewById(R.id.tv_blog_like).performClick();
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void followingTheAuthorFromTheHeaderFlipsTheButton() throws Exception {
        signUp("followed@example.com", "Followed");
        final int author = UserSession.getUserId();
        int id = addBlog(0, "Follow me", "<p>please</p>");
        signUp("follower@example.com", "Follower");
        final BlogDetailActivity a = openBlog(id);
        // The header's follow button exists only after the blog loads, so the wait checks for the
        // view before reading its text.
        waitFor(() -> a.findViewById(R.id.btn_follow) != null && "Follow".equals(text(a, R.id.btn_follow)));
        a.findViewById(R.id.btn_follow).performClick();
        waitFor(() -> a.getString(R.string.user_followed).equals(text(a, R.id.btn_follow)));
        // The server must then report follow_yn 1 for the author, as seen by the follower.
        assertEquals(1, call(cb -> new MemberApi().getMemberDetail(author, cb)).getInfo().optInt("follow_yn"));
    }

    @Test
    public void theAuthorDeletesAChapterAfterConfirmingAndTheBookReloads() throws Exception {
        signUp("chapterauthor@example.com", "ChapterAuthor");
        final int book = addBook("Short road");
        final int id = addBlog(book, "Gone soon", "<p>bye</p>");
        // The book screen is opened first and kept open, so that it can be seen reloading to "0
        // chapters" after the chapter is deleted from the blog screen.
        final BookDetailActivity bookScreen = BookDetailTest.openBook(book);
        waitFor(() -> "1 chapters".equals(text(bookScreen, R.id.tv_chaptersize)));
        final BlogDetailActivity a = openBlog(id, "Gone soon");
        menu(a, R.id.btn_delete);
        // Deleting needs a press on btn_ok in the confirmation dialog, after which the blog screen
        // finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(a::isFinishing);
        waitFor(() -> "0 chapters".equals(text(bookScreen, R.id.tv_chaptersize)));
    }

    @Test
    public void aReaderCollectsAndReportsFromTheMoreMenuButCannotDelete() throws Exception {
        signUp("menuauthor@example.com", "MenuAuthor");
        final int id = addBlog(0, "Menu blog", "<p>text</p>");
        signUp("menureader@example.com", "MenuReader");
        final BlogDetailActivity a = openBlog(id, "Menu blog");
        a.findViewById(R.id.iv_right).performClick();
        // A reader who is not the author finds the delete button hidden in the more menu.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_collect).performClick();
        waitFor(() -> "Collected".equals(ShadowToast.getTextOfLatestToast()));
        // The server records the collect as blog_analy.collect_yn 1; a second collect removes it,
        // as its toast shows.
        assertEquals(1, call(cb -> new BlogEditApi().getBlogDetail(id, cb)).getInfo()
                .optJSONObject("blog_analy").optInt("collect_yn"));
        menu(a, R.id.btn_collect);
        waitFor(() -> "Removed from collection".equals(ShadowToast.getTextOfLatestToast()));
        menu(a, R.id.btn_report);
        Intent report = shadowOf(a).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // The report screen receives the blog id under ReportActivity.EXTRA_ID.
        assertEquals(id, report.getIntExtra(ReportActivity.EXTRA_ID, 0));
    }

    @Test
    public void aChapterIsLikedFromTheBookBar() throws Exception {
        signUp("chapterauthor2@example.com", "ChapterAuthor2");
        int book = addBook("Likeable book");
        int id = addBlog(book, "Likeable chapter", "<p>one</p>");
        signUp("chapterliker@example.com", "ChapterLiker");
        final BlogDetailActivity a = openBlog(id, "Likeable chapter");
        // A chapter shows the book bar ll_book, where pressing ll_like moves tv_like from 0 to 1.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_book).getVisibility());
        assertEquals("0", text(a, R.id.tv_like));
        a.findViewById(R.id.ll_like).performClick();
        waitFor(() -> "1".equals(text(a, R.id.tv_like)));
    }

    @Test
    public void aCommentWrittenFromTheBlogShowsBelowItAndInItsCount() throws Exception {
        signUp("blogcommenter@example.com", "BlogCommenter");
        int id = addBlog(0, "Comment here", "<p>say something</p>");
        final BlogDetailActivity a = openBlog(id, "Comment here");
        a.findViewById(R.id.tv_blog_comment).performClick();
        // The comment list is reached from the blog's comment count, and the comment written there
        // must appear in both the list and the still open blog, whose count becomes 1.
        CommentListActivity list = follow(a, CommentListActivity.class);
        list.findViewById(R.id.tv_right).performClick();
        final WriteCommentActivity w = CommentTest.write(list, "Something");
        waitFor(w::isFinishing);
        waitFor(() -> "Comments 1".equals(text(a, R.id.tv_blog_comment)));
        waitFor(() -> CommentTest.row(a, "Something") != null);
        assertTrue(CommentTest.row(list, "Something") != null);
    }

    @Test
    public void aPrivateBlogShowsItsBadgeToTheAuthorAndTheServersMessageToOthers() throws Exception {
        signUp("privateauthor@example.com", "PrivateAuthor");
        // The second argument true makes the blog private; this blog has no tags.
        int id = call(cb -> new BlogEditApi().addBlog(1, true, 0, "Secret", null, "<p>hush</p>", null, cb))
                .getInfo().optInt("id");
        final BlogDetailActivity mine = openBlog(id, "Secret");
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_private).getVisibility());
        signUp("privatereader@example.com", "PrivateReader");
        final BlogDetailActivity theirs = openBlog(id);
        // A reader who is not the author gets the server's message as a toast, and the title never
        // shows.
        waitFor(() -> "This work is private".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("Secret".equals(text(theirs, R.id.tv_title)));
    }

    @Test
    public void theNextChapterWithoutPicturesHidesThePictureOfTheOneBefore() throws Exception {
        signUp("photoauthor@example.com", "PhotoAuthor");
        final int book = addBook("Photo road");
        // The first chapter embeds an image served by the backend, so rl_images shows; the next
        // chapter has no image and must hide it rather than keep the previous picture.
        int first = call(cb -> new BlogEditApi().addBlog(0, false, book, "Photo day", null,
                "<p><img src=\"" + backend.baseUrl() + "files/banner1.png\"></p>", null, cb)).getInfo().optInt("id");
        addBlog(book, "Word day", "<p>only words</p>");
        final BlogDetailActivity a = openBlog(first, "Photo day");
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_images).getVisibility());
        a.findViewById(R.id.tv_next).performClick();
        waitFor(() -> "Word day".equals(text(a, R.id.tv_title)));
        assertEquals(View.GONE, a.findViewById(R.id.rl_images).getVisibility());
    }

    @Test
    public void aChangedCountReachesTheHeadersHotCount() throws Exception {
        signUp("hotauthor@example.com", "HotAuthor");
        int id = addBlog(0, "Hot blog", "<p>warm</p>");
        final BlogDetailActivity a = openBlog(id, "Hot blog");
        // The list fragment is tagged "list" among the child fragments of the "detail" fragment;
        // calling onCountChanged directly with a hot count of 7 must update tv_hot to base_hot
        // formatted with 7.
        BlogDetailListFragment list = (BlogDetailListFragment) a.getSupportFragmentManager().findFragmentByTag("detail")
                .getChildFragmentManager().findFragmentByTag("list");
        Count count = new Count();
        count.setHotCount(7);
        list.onCountChanged(count);
        assertEquals(a.getString(R.string.base_hot, 7), text(a, R.id.tv_hot));
    }
}
