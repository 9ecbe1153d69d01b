/*
 * Drives the book detail screen through Robolectric against the backend the base class provides.
 * Each test signs up a fresh user, creates a book and its chapters with the helpers shared with
 * the blog detail tests, then opens the screen with the book id as an intent extra and waits for
 * loaded text before acting. Taps and menu items are checked either by the activity they start,
 * read back with nextStarted, or by reading the book again from the server. Tests that switch user
 * call signUp again, so the later screen is opened as the new user.
 */
package com.zenviro.app.module.works;

import static com.zenviro.app.module.works.BlogDetailTest.addBlog;
import static com.zenviro.app.module.works.BlogDetailTest.addBook;
import static com.zenviro.app.module.works.BlogDetailTest.openBlog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.RadioButton;

import com.zenviro.app.BackendTest;
import com.zenviro.app.R;
import com.zenviro.app.data.api.BlogEditApi;
import com.zenviro.app.module.comment.CommentTest;
import com.zenviro.app.module.report.widget.ReportActivity;
import com.zenviro.app.module.works.widget.BlogDetailActivity;
import com.zenviro.app.module.works.widget.BookDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookDetailTest extends BackendTest {

    /**
     * Builds and runs the activity through its whole start-up with the id under the "bookId"
     * extra. It returns before the book has loaded, so callers wait on some text before asserting.
     */
    static BookDetailActivity openBook(int bookId) {
        Intent intent = new Intent(RuntimeEnvironment.application, BookDetailActivity.class);
        intent.putExtra("bookId", bookId);
        return Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
    }

    /** Opens the book and waits for its name to show. */
    static BookDetailActivity openBook(int bookId, String name) throws Exception {
        final BookDetailActivity a = openBook(bookId);
        waitFor(() -> name.equals(text(a, R.id.tv_name)));
        return a;
    }

    /**
     * Reads and consumes the next activity the screen started and reduces it to
     * "shortClassName:extra", e.g. ".module.works.widget.BlogDetailActivity:7" for blog 7. A
     * missing int extra gives -1, and if nothing was started the call fails on the null intent.
     */
    static String nextStarted(Activity a, String extra) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next.getComponent().getShortClassName() + ":" + next.getIntExtra(extra, -1);
    }

    @Test
    public void aBookListsItsChaptersAndARowOpensTheChapter() throws Exception {
        signUp("bookauthor@example.com", "BookAuthor");
        int book = addBook("Mountain diary");
        int first = addBlog(book, "Foothills", "<p>one</p>");
        addBlog(book, "Summit", "<p>two</p>");
        final BookDetailActivity a = openBook(book);
        // Waits until the count shows the two blogs added above before reading the other fields
        // and clicking a row.
        waitFor(() -> "2 chapters".equals(text(a, R.id.tv_chaptersize)));
        assertEquals("Mountain diary", text(a, R.id.tv_name));
        // The last-chapter label pairs the chapter's position with its title: Summit was added
        // second, so it reads "2:Summit".
        assertEquals("2:Summit", text(a, R.id.tv_last_chapter));
        assertEquals("A book about Mountain diary", text(a, R.id.tv_desc));
        ListView list = (ListView) a.findViewById(R.id.layout_listview);
        // List positions count header views, so the position equal to the header count is the
        // first chapter row. With one header that is position 1, which holds Foothills.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals(".module.works.widget.BlogDetailActivity:" + first, nextStarted(a, "blogId"));
    }

    @Test
    public void theAuthorCanAddAChapterButAReaderCannot() throws Exception {
        signUp("bookauthor2@example.com", "BookAuthor2");
        final int book = addBook("Sea diary");
        // Opened while the author is still signed in, so the continue-writing row must show and
        // start the chapter editor for this book.
        final BookDetailActivity mine = openBook(book, "Sea diary");
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_continue_write).getVisibility());
        mine.findViewById(R.id.tv_continue_write).performClick();
        assertEquals(".module.works.widget.WriteBlogActivity:" + book, nextStarted(mine, "bookId"));
        // Signing up a second user switches the session, so the same book is now opened by a
        // reader, who must not see the row.
        signUp("bookreader2@example.com", "BookReader2");
        final BookDetailActivity theirs = openBook(book, "Sea diary");
        assertEquals(View.GONE, theirs.findViewById(R.id.tv_continue_write).getVisibility());
    }

    @Test
    public void continueReadingOpensTheChapterReadLast() throws Exception {
        signUp("bookauthor3@example.com", "BookAuthor3");
        int book = addBook("Forest diary");
        addBlog(book, "Edge", "<p>one</p>");
        final int second = addBlog(book, "Clearing", "<p>two</p>");
        addBlog(book, "Deep", "<p>three</p>");
        // The test relies on opening the second chapter first for the read button to name chapter
        // 2 and start that blog.
        openBlog(second, "Clearing");
        final BookDetailActivity a = openBook(book);
        waitFor(() -> "3 chapters".equals(text(a, R.id.tv_chaptersize)));
        assertEquals("Continue with chapter 2", text(a, R.id.tv_read));
        a.findViewById(R.id.tv_read).performClick();
        assertEquals(".module.works.widget.BlogDetailActivity:" + second, nextStarted(a, "blogId"));
    }

    @Test
    public void theAuthorMarksTheBookCompleted() throws Exception {
        signUp("bookauthor4@example.com", "BookAuthor4");
        final int book = addBook("Desert diary");
        final BookDetailActivity a = openBook(book, "Desert diary");
        // A new book shows no status label until the author marks it.
        assertEquals(View.GONE, a.findViewById(R.id.tv_status).getVisibility());
        // The status item opens a dialog, taken as the latest one shown. Choosing the end option
        // there and confirming sends the change.
        menu(a, R.id.btn_status);
        Dialog status = ShadowDialog.getLatestDialog();
        ((RadioButton) status.findViewById(R.id.rb_end)).setChecked(true);
        status.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> a.findViewById(R.id.tv_status).getVisibility() == View.VISIBLE);
        // The server copy must now carry status 1 for the completed book.
        assertEquals(1, call(cb -> new BlogEditApi().getBookDetail(book, cb)).getInfo().optInt("status"));
    }

    @Test
    public void theAuthorDeletesTheBookAfterConfirming() throws Exception {
        signUp("bookauthor5@example.com", "BookAuthor5");
        final int book = addBook("Lake diary");
        final BookDetailActivity a = openBook(book, "Lake diary");
        menu(a, R.id.btn_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(a::isFinishing);
        // The lookup is expected to fail with an AssertionError naming the missing book. If it
        // succeeds, the IllegalStateException is not caught here and fails the test.
        try {
            call(cb -> new BlogEditApi().getBookDetail(book, cb));
            throw new IllegalStateException("the book is still there");
        } catch (AssertionError gone) {
            assertTrue(gone.getMessage().contains("no longer exists"));
        }
    }

    @Test
    public void aReaderLikesCollectsAndReportsABook() throws Exception {
        signUp("bookauthor6@example.com", "BookAuthor6");
        final int book = addBook("Island diary");
        // The like, collect and report actions are taken by a second user, not by the author.
        signUp("bookreader6@example.com", "BookReader6");
        final BookDetailActivity a = openBook(book, "Island diary");
        assertEquals("0", text(a, R.id.tv_like));
        a.findViewById(R.id.tv_like).performClick();
        waitFor(() -> "1".equals(text(a, R.id.tv_like)));
        menu(a, R.id.btn_collect);
        waitFor(() -> "Collected".equals(ShadowToast.getTextOfLatestToast()));
        // collect_yn inside the book's blog_analy object reads 1 after collecting.
        assertEquals(1, call(cb -> new BlogEditApi().getBookDetail(book, cb)).getInfo()
                .optJSONObject("blog_analy").optInt("collect_yn"));
        menu(a, R.id.btn_report);
        // Report starts the report screen with the book id under its id extra.
        Intent report = shadowOf(a).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(book, report.getIntExtra(ReportActivity.EXTRA_ID, 0));
    }

    @Test
    public void theCatalogDrawerOpensAnotherChapter() throws Exception {
        signUp("bookauthor7@example.com", "BookAuthor7");
        int book = addBook("River diary");
        addBlog(book, "Source", "<p>one</p>");
        addBlog(book, "Delta", "<p>two</p>");
        final BookDetailActivity b = openBook(book);
        waitFor(() -> "2 chapters".equals(text(b, R.id.tv_chaptersize)));
        ListView chapters = (ListView) b.findViewById(R.id.layout_listview);
        // Opens the first chapter, Source, from the book list and follows into the blog screen it
        // started.
        chapters.performItemClick(null, chapters.getHeaderViewsCount(), 0);
        final BlogDetailActivity a = follow(b, BlogDetailActivity.class);
        waitFor(() -> "Source".equals(text(a, R.id.tv_title)));
        a.findViewById(R.id.tv_catalog).performClick();
        // The catalog opens in a side-menu fragment whose view holds the chapter RecyclerView.
        View catalog = a.getSupportFragmentManager().findFragmentById(R.id.id_right_menu).getView();
        RecyclerView list = CommentTest.find(catalog);
        // Robolectric does not lay out views by itself, so the list is measured and laid out at
        // its current size to create its row views; OR-ing a size with EXACTLY makes an exact
        // MeasureSpec. Without this step getChildCount could be 0.
        list.measure(list.getWidth() | View.MeasureSpec.EXACTLY, list.getHeight() | View.MeasureSpec.EXACTLY);
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        View delta = null;
        // Scans the created rows for the one titled Delta. If none matches, delta stays null and
        // the click below throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null && "Delta".equals(name.getText().toString())) {
                delta = list.getChildAt(i);
            }
        }
        delta.performClick();
        // Tapping the row must load the other chapter into the same blog screen.
        waitFor(() -> "Delta".equals(text(a, R.id.tv_title)));
    }
}
