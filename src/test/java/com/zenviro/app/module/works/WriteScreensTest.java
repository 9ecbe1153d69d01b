/*
 * Covers the three writing screens, for blogs, books and topics, end to end. Each test signs up,
 * fills the fields and presses the send button. It then checks the server through the list and
 * edit APIs, or, when a required field is empty, checks the toast and that the screen stayed open.
 * The static helpers hold the shared steps: open starts a screen with an optional parcelable
 * extra, pickTags runs the tag picker round trip, leaveAsDraft backs out into the draft store and
 * myTitles lists what the user has sent. Edit tests open the detail screen first so that its
 * reload can be seen.
 */
package com.zenviro.app.module.works;

import static com.zenviro.app.module.works.BlogDetailTest.addBlog;
import static com.zenviro.app.module.works.BlogDetailTest.addBook;
import static com.zenviro.app.module.works.BlogDetailTest.openBlog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zenviro.app.BackendTest;
import com.zenviro.app.R;
import com.zenviro.app.data.api.BlogEditApi;
import com.zenviro.app.data.api.BlogListApi;
import com.zenviro.app.data.bean.Draft;
import com.zenviro.app.data.session.DraftDao;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.module.tag.widget.TagSelectActivity;
import com.zenviro.app.module.works.widget.BlogDetailActivity;
import com.zenviro.app.module.works.widget.BookDetailActivity;
import com.zenviro.app.module.works.widget.WriteBlogActivity;
import com.zenviro.app.module.works.widget.WriteBookActivity;
import com.zenviro.app.module.works.widget.WriteTopicActivity;
import com.zenviro.app.view.customview.ImageEditTextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WriteScreensTest extends BackendTest {

    /**
     * Starts the screen with no extra when key is null. Otherwise value goes in as a Parcelable,
     * as a Draft or a parsed blog does in the tests.
     */
    static <T extends Activity> T open(Class<T> screen, String key, android.os.Parcelable value) {
        Intent intent = new Intent(RuntimeEnvironment.application, screen);
        if (key != null) {
            intent.putExtra(key, value);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The titles of my works of one type (1 blog, 0 book, 2 topic), newest first. */
    static String myTitles(int type) throws Exception {
        // Reads only page 1 of the list. Each title is followed by ';', so one blog titled "A"
        // gives "A;" and an empty list gives "".
        JSONArray list = call(cb -> new BlogListApi().getMyBlogList(UserSession.getUserId(), 1, type, cb)).getList();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.length(); i++) {
            titles.append(list.getJSONObject(i).optString("title")).append(';');
        }
        return titles.toString();
    }

    /** Leaves the new work, keeping it as a draft, and returns the draft. */
    static Draft leaveAsDraft(Activity a) {
        // Back on a new work asks whether to keep it; pressing OK keeps it as a draft and must
        // finish the screen.
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(a.isFinishing());
        // Takes the first stored draft, so it relies on this draft being the first one stored; an
        // empty store throws.
        return new DraftDao(a).findAll().get(0);
    }

    /** Taps the tags row, adds the tags in the picker it opens and brings its list back. */
    static void pickTags(Activity a, String... tags) {
        a.findViewById(R.id.tv_tags).performClick();
        // The tags row starts the picker for a result, and that intent is replayed into a real
        // picker activity.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(TagSelectActivity.class.getName(), pick.getComponent().getClassName());
        TagSelectActivity picker = Robolectric.buildActivity(TagSelectActivity.class, pick).setup().get();
        for (String tag : tags) {
            type(picker, R.id.et_tag, tag);
            picker.findViewById(R.id.btn_addtag).performClick();
        }
        picker.findViewById(R.id.tv_right).performClick();
        // Hands the picker's result back to the writing screen as an OK result, which is how the
        // tags reach it.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @Test
    public void aWrittenBlogIsSentWithTheTwoTagsPickedForIt() throws Exception {
        signUp("blogwriter@example.com", "BlogWriter");
        final WriteBlogActivity a = open(WriteBlogActivity.class, null, null);
        type(a, R.id.et_title, "First light");
        type(a, R.id.et_content, "The sun came up");
        pickTags(a, "dawn", "sky");
        // Picked tags show joined by commas, in pick order.
        assertEquals("dawn,sky", text(a, R.id.tv_tags));
        a.findViewById(R.id.tv_right).performClick();
        waitFor(a::isFinishing);
        assertEquals("First light;", myTitles(1));
        // The same list call is made again to read the tags of the newest blog, and their order
        // must match the order picked.
        JSONArray tags = call(cb -> new BlogListApi().getMyBlogList(UserSession.getUserId(), 1, 1, cb))
                .getList().getJSONObject(0).getJSONArray("tags");
        assertEquals("dawn", tags.getJSONObject(0).optString("name"));
        assertEquals("sky", tags.getJSONObject(1).optString("name"));
    }

    @Test
    public void typedBracketsAndAmpersandsStayTextWhenAPictureIsAdded() throws Exception {
        signUp("brackets@example.com", "Brackets");
        final WriteBlogActivity a = open(WriteBlogActivity.class, null, null);
        type(a, R.id.et_content, "Use <b> & </b> for bold");
        ((ImageEditTextView) a.findViewById(R.id.et_content)).insertImage("/sdcard/pic.png");
        assertTrue(text(a, R.id.et_content), text(a, R.id.et_content).startsWith("Use <b> & </b> for bold"));
    }

    @Test
    public void aBlogWithoutTextIsNotSent() throws Exception {
        signUp("blogwriter2@example.com", "BlogWriter2");
        final WriteBlogActivity a = open(WriteBlogActivity.class, null, null);
        type(a, R.id.et_title, "Nothing here");
        a.findViewById(R.id.tv_right).performClick();
        // A title alone is refused with the empty-content toast: the screen stays open and nothing
        // reaches the server.
        assertEquals(a.getString(R.string.write_content_null), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals("", myTitles(1));
    }

    @Test
    public void leavingANewBlogKeepsItAsADraftThatReopensAndIsSent() throws Exception {
        signUp("draftwriter@example.com", "DraftWriter");
        final WriteBlogActivity a = open(WriteBlogActivity.class, null, null);
        type(a, R.id.et_title, "Half done");
        type(a, R.id.et_content, "To be continued");
        Draft draft = leaveAsDraft(a);
        assertEquals("Half done", draft.getTitle());
        // Reopening with the draft under the "draft" extra fills the fields back in.
        final WriteBlogActivity again = open(WriteBlogActivity.class, "draft", draft);
        assertEquals("Half done", text(again, R.id.et_title));
        assertTrue(text(again, R.id.et_content).contains("To be continued"));
        again.findViewById(R.id.tv_right).performClick();
        waitFor(again::isFinishing);
        assertEquals("Half done;", myTitles(1));
        // Sending a draft removes it from the store.
        assertEquals(0, new DraftDao(a).findAll().size());
    }

    @Test
    public void editingABlogSendsTheChangeAndTheOpenBlogReloads() throws Exception {
        signUp("blogeditor@example.com", "BlogEditor");
        final int id = addBlog(0, "Old title", "<p>old text</p>");
        // The detail screen is opened before editing so that its reload can be seen after the
        // editor finishes.
        final BlogDetailActivity detail = openBlog(id, "Old title");
        JSONObject info = call(cb -> new BlogEditApi().getBlogDetail(id, cb)).getInfo();
        // The editor gets the blog parsed from the server's detail JSON, under the "blog" extra.
        final WriteBlogActivity a = open(WriteBlogActivity.class, "blog", ModelParser.parseBlog(info));
        assertEquals("Old title", text(a, R.id.et_title));
        assertTrue(text(a, R.id.et_content).contains("old text"));
        type(a, R.id.et_title, "New title");
        a.findViewById(R.id.tv_right).performClick();
        waitFor(a::isFinishing);
        waitFor(() -> "New title".equals(text(detail, R.id.tv_title)));
        // Only the title was changed, so the stored content must still hold the old text.
        assertTrue(call(cb -> new BlogEditApi().getBlogDetail(id, cb)).getInfo().optString("cont").contains("old text"));
    }

    @Test
    public void aNewChapterJoinsTheBookAndTheBookScreenReloads() throws Exception {
        signUp("chapterwriter@example.com", "ChapterWriter");
        final int book = addBook("Notebook");
        final BookDetailActivity bookScreen = BookDetailTest.openBook(book);
        // The book starts with no chapters, and its screen stays open so its refresh can be
        // checked after the chapter is sent.
        waitFor(() -> "0 chapters".equals(text(bookScreen, R.id.tv_chaptersize)));
        Intent intent = new Intent(RuntimeEnvironment.application, WriteBlogActivity.class);
        // A bookId extra makes the blog editor write a chapter of that book.
        intent.putExtra("bookId", book);
        final WriteBlogActivity a = Robolectric.buildActivity(WriteBlogActivity.class, intent).setup().get();
        type(a, R.id.et_title, "Page one");
        type(a, R.id.et_content, "It begins");
        a.findViewById(R.id.tv_right).performClick();
        waitFor(a::isFinishing);
        waitFor(() -> "1 chapters".equals(text(bookScreen, R.id.tv_chaptersize)));
        assertEquals("1:Page one", text(bookScreen, R.id.tv_last_chapter));
    }

    @Test
    public void aNewBookIsSentAndAnEditReachesTheBookScreen() throws Exception {
        signUp("bookwriter@example.com", "BookWriter");
        final WriteBookActivity a = open(WriteBookActivity.class, null, null);
        type(a, R.id.et_title, "Green book");
        type(a, R.id.et_desc, "Leaves and trees");
        a.findViewById(R.id.tv_right).performClick();
        waitFor(a::isFinishing);
        assertEquals("Green book;", myTitles(0));
        // The list is newest first, so item 0 of the book list is the book just sent.
        final int book = call(cb -> new BlogListApi().getMyBlogList(UserSession.getUserId(), 1, 0, cb))
                .getList().getJSONObject(0).optInt("id");
        final BookDetailActivity detail = BookDetailTest.openBook(book);
        waitFor(() -> "Leaves and trees".equals(text(detail, R.id.tv_desc)));
        menu(detail, R.id.btn_reedit);
        // The re-edit item starts the book editor, which must come up filled with the saved title.
        final WriteBookActivity e = follow(detail, WriteBookActivity.class);
        assertEquals("Green book", text(e, R.id.et_title));
        type(e, R.id.et_desc, "Only leaves");
        e.findViewById(R.id.tv_right).performClick();
        waitFor(e::isFinishing);
        waitFor(() -> "Only leaves".equals(text(detail, R.id.tv_desc)));
    }

    @Test
    public void aBookWithoutTitleIsNotSent() throws Exception {
        signUp("bookwriter2@example.com", "BookWriter2");
        final WriteBookActivity a = open(WriteBookActivity.class, null, null);
        type(a, R.id.et_desc, "No title yet");
        a.findViewById(R.id.tv_right).performClick();
        assertEquals(a.getString(R.string.write_book_title_input), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void aNewTopicIsSentAndNeedsATitle() throws Exception {
        signUp("topicwriter@example.com", "TopicWriter");
        final WriteTopicActivity a = open(WriteTopicActivity.class, null, null);
        type(a, R.id.et_content, "What is your favourite tree?");
        a.findViewById(R.id.tv_right).performClick();
        // Content without a title is refused with the title/content toast; once a title is typed,
        // the same button sends.
        assertEquals(a.getString(R.string.write_title_content_null), ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_title, "Trees");
        a.findViewById(R.id.tv_right).performClick();
        waitFor(a::isFinishing);
        assertEquals("Trees;", myTitles(2));
    }

    @Test
    public void aPictureBlogNeedsAPictureAndSwitchingTypeAsksBeforeClearingTheText() throws Exception {
        signUp("picwriter@example.com", "PicWriter");
        final WriteBlogActivity a = open(WriteBlogActivity.class, null, null);
        type(a, R.id.et_content, "Some words");
        ((android.widget.RadioButton) a.findViewById(R.id.rb_pic)).setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(((android.widget.RadioButton) a.findViewById(R.id.rb_text)).isChecked());
        assertEquals("Some words", text(a, R.id.et_content));
        ((android.widget.RadioButton) a.findViewById(R.id.rb_pic)).setChecked(true);
        // Confirming clears the text. A picture blog with no picture is then refused with its own
        // toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("", text(a, R.id.et_content));
        a.findViewById(R.id.tv_right).performClick();
        assertEquals(a.getString(R.string.write_pic_null), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void leavingANewBookKeepsItAsADraftThatReopensAndIsSent() throws Exception {
        signUp("bookdrafter@example.com", "BookDrafter");
        final WriteBookActivity a = open(WriteBookActivity.class, null, null);
        type(a, R.id.et_title, "Unfinished book");
        type(a, R.id.et_desc, "Pages to come");
        pickTags(a, "later");
        Draft draft = leaveAsDraft(a);
        // A book draft is stored with type 1, while the list API uses 0 for books.
        assertEquals(1, draft.getType());
        final WriteBookActivity again = open(WriteBookActivity.class, "draft", draft);
        assertEquals("Unfinished book", text(again, R.id.et_title));
        assertEquals("Pages to come", text(again, R.id.et_desc));
        // The tags picked before leaving come back with the draft.
        assertEquals("later", text(again, R.id.tv_tags));
        again.findViewById(R.id.tv_right).performClick();
        waitFor(again::isFinishing);
        assertEquals("Unfinished book;", myTitles(0));
        assertEquals(0, new DraftDao(a).findAll().size());
    }
}
