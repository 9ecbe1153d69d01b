/*
 * Checks what the app stores on the device against the signed-in session. DraftDao returns and
 * clears drafts for whichever user UserSession holds. ItemDao keeps one search-history row per
 * keyword, newest first. Since signUp switches the current user, the drafts test saves under one
 * account and checks and clears under a second. It then signs the first back in with
 * MemberApi.login to see that its drafts outlived the other user's clear.
 */
package com.zenviro.app.data.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenviro.app.BackendTest;
import com.zenviro.app.TMHApplication;
import com.zenviro.app.data.api.MemberApi;
import com.zenviro.app.data.bean.Draft;
import com.zenviro.app.data.bean.SearchHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** What the app keeps on the device: drafts per signed-in user, and the search history. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest extends BackendTest {

    /**
     * Sets only the title and book id that the lookups below match on; every other field keeps its
     * default.
     */
    private static Draft draft(String title, int bookId) {
        Draft draft = new Draft();
        draft.setTitle(title);
        draft.setBookId(bookId);
        return draft;
    }

    /**
     * Keeps findAll's order, so a list's toString can be compared as a string.
     */
    private static List<String> titles(List<Draft> drafts) {
        List<String> titles = new ArrayList<>();
        for (Draft d : drafts) {
            titles.add(d.getTitle());
        }
        return titles;
    }

    @Test
    public void eachUserSeesAndClearsOnlyTheirOwnDrafts() throws Exception {
        final String first = "drafter" + System.nanoTime() + "@mail.test";
        signUp(first, "LocalDrafter");
        DraftDao drafts = new DraftDao(TMHApplication.getInstance());
        // Book 7 gives findByBookAndUser something to find once this user is back.
        drafts.saveDraft(draft("Chapter one", 7));
        drafts.saveDraft(draft("Loose note", 0));

        signUp("other" + System.nanoTime() + "@mail.test", "LocalOther");
        // This draft reuses book 7 under another user, so the lookup must choose by user and not
        // by book alone.
        drafts.saveDraft(draft("Other chapter", 7));
        assertEquals("[Other chapter]", titles(drafts.findAll()).toString());
        assertEquals("Other chapter", drafts.findByBookAndUser(7).getTitle());
        // clear must take only this user's drafts: the first user's two are still found after the
        // switch back.
        drafts.clear();
        assertTrue(drafts.findAll().isEmpty());
        assertNull(drafts.findByBookAndUser(7));

        // Saving the login reply's info as the session, as signUp does, makes the first user
        // current again.
        UserSession.saveUser(call(cb -> new MemberApi().login(first, "secret1", cb)).getInfo().toString());
        List<String> mine = titles(drafts.findAll());
        // The size and contains checks avoid assuming any order for the two drafts.
        assertEquals(2, mine.size());
        assertTrue(mine.contains("Chapter one") && mine.contains("Loose note"));
        assertEquals("Chapter one", drafts.findByBookAndUser(7).getTitle());
    }

    @Test
    public void theSearchHistoryListsTheNewestSearchFirstOncePerWord() {
        ItemDao history = new ItemDao(TMHApplication.getInstance());
        // nanoTime suffixes keep these keywords apart from rows left by other runs.
        String tea = "tea" + System.nanoTime(), cake = "cake" + System.nanoTime();
        // Starting 100 seconds ahead of the clock puts these searches before any older history.
        long now = System.currentTimeMillis() + 100000;
        // tea is searched at now and again at now + 2, its newest time, so the expected order is
        // tea then cake. createOrUpdate must update the tea row rather than add a second one,
        // which the count below checks.
        for (Object[] search : new Object[][]{{tea, now}, {cake, now + 1}, {tea, now + 2}}) {
            SearchHistory his = new SearchHistory();
            his.setKeyword((String) search[0]);
            his.setTime((Long) search[1]);
            history.createOrUpdate(his);
        }
        List<SearchHistory> all = history.findAll();
        assertEquals(tea, all.get(0).getKeyword());
        assertEquals(cake, all.get(1).getKeyword());
        int teas = 0;
        for (SearchHistory h : all) {
            teas += h.getKeyword().equals(tea) ? 1 : 0;
        }
        assertEquals(1, teas);
    }
}
