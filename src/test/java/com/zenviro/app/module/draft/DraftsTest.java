/*
 * Tests DraftActivity's DraftFragment with drafts saved straight into DraftDao for the signed-up
 * user, bypassing the editors. The first test reads the fragment's items and ListView, taps rows
 * to see which editor each draft type starts, and deletes a row. The second asks for a second
 * page, then posts DraftChangedEvent on the default EventBus to make the fragment reload. The
 * checks read the fragment's items field directly next to the DAO.
 */
package com.zenviro.app.module.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zenviro.app.BackendTest;
import com.zenviro.app.R;
import com.zenviro.app.data.bean.Draft;
import com.zenviro.app.data.session.DraftDao;
import com.zenviro.app.module.draft.widget.DraftActivity;
import com.zenviro.app.module.draft.widget.DraftFragment;
import com.zenviro.app.module.works.widget.WriteBlogActivity;
import com.zenviro.app.module.works.widget.WriteBookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;

/** The drafts box: the local drafts of the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class DraftsTest extends BackendTest {
    @Test
    public void draftsAreListedOpenTheirEditorAndCanBeDeleted() throws Exception {
        signUp("drafter@example.com", "Drafter");
        // Type 1 opens WriteBookActivity and type 2 opens WriteBlogActivity, as the taps below
        // assert.
        save(1, "Unfinished saga");
        save(2, "Half a post");
        DraftActivity activity = Robolectric.buildActivity(DraftActivity.class).setup().get();
        DraftFragment drafts = (DraftFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_content);
        ListView list = (ListView) drafts.getView().findViewById(R.id.base_list_view);
        assertEquals(2, drafts.items.size());
        assertTrue(shows(list, "Unfinished saga"));

        Intent book = click(activity, list, "Unfinished saga");
        assertEquals(WriteBookActivity.class.getName(), book.getComponent().getClassName());
        // The tapped draft travels to the editor as the parcelable extra draft.
        assertEquals("Unfinished saga", ((Draft) book.getParcelableExtra("draft")).getTitle());
        Intent blog = click(activity, list, "Half a post");
        assertEquals(WriteBlogActivity.class.getName(), blog.getComponent().getClassName());

        // The row's delete button removes the draft from the DAO and from the fragment's items
        // without a reload.
        row(list, "Half a post").findViewById(R.id.delete).performClick();
        assertEquals(1, new DraftDao(activity).findAll().size());
        assertEquals(1, drafts.items.size());
    }

    @Test
    public void loadingMoreAddsNoDuplicatesAndAChangeReloads() throws Exception {
        signUp("drafter2@example.com", "Drafter Two");
        save(2, "Only one");
        DraftActivity activity = Robolectric.buildActivity(DraftActivity.class).setup().get();
        DraftFragment drafts = (DraftFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_content);
        // With a single draft, page 2 finds nothing, so items must stay at one rather than repeat
        // page 1.
        drafts.requestPage(2);
        assertEquals(1, drafts.items.size());
        // This save bypasses the fragment, so only the event can bring the draft into its items.
        save(3, "Written elsewhere");
        EventBus.getDefault().post(new DraftFragment.DraftChangedEvent());
        // Asserting right after post relies on the fragment handling the event before post
        // returns.
        assertEquals(2, drafts.items.size());
    }

    private static void save(int type, String title) {
        Draft draft = new Draft();
        draft.setType(type);
        draft.setTitle(title);
        // Only type and title matter to the checks; the content just wraps the title.
        draft.setContent("<p>" + title + "</p>");
        new DraftDao(RuntimeEnvironment.application).saveDraft(draft);
    }

    /**
     * Looks only at attached rows, and throws rather than returning null so a missing row fails
     * with its title.
     */
    private static View row(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static Intent click(DraftActivity activity, ListView list, String title) {
        View row = row(list, title);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // Returns the intent the row's tap started, or null if it started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }
}
