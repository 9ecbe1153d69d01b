/*
 * Builds an update dialog from version JSON, parsed the same way as server data, and shows it over
 * a started activity. The tests then check its buttons by what they start and by whether the
 * dialog is still showing. The force flag passed to show is the only field that differs between
 * the tests.
 */
package com.zenviro.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenviro.app.BackendTest;
import com.zenviro.app.R;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.module.report.widget.FeedbackActivity;
import com.zenviro.app.view.dialog.UpdateDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The update prompt: a forced update can't be put off, an optional one can. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest extends BackendTest {

    private static UpdateDialog show(FeedbackActivity host, int force) throws Exception {
        // update_yn 1 marks an update as available; force_yn is 1 for a forced update and 0 for an
        // optional one.
        UpdateDialog dialog = new UpdateDialog(host, ModelParser.parseVersion(new JSONObject()
                .put("update_yn", 1).put("version", "2.0").put("url", "http://127.0.0.1/app.apk")
                .put("content", "Faster pages").put("force_yn", force)));
        dialog.show();
        return dialog;
    }

    @Test
    public void aForcedUpdateOffersOnlyUpdateNowAndStaysOpen() throws Exception {
        FeedbackActivity host = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        UpdateDialog dialog = show(host, 1);
        assertEquals("Faster pages", ((TextView) dialog.findViewById(R.id.update_content)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_update_notnow).getVisibility());

        dialog.findViewById(R.id.btn_update_now).performClick();
        // Update now opens the download URL with ACTION_VIEW.
        Intent download = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1/app.apk", download.getDataString());
        // A forced dialog is still showing after the tap.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void anOptionalUpdateCanBePutOffOrTaken() throws Exception {
        FeedbackActivity host = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        UpdateDialog later = show(host, 0);
        assertTrue(((TextView) later.findViewById(R.id.tv_title)).getText().toString().contains("2.0"));
        later.findViewById(R.id.btn_update_notnow).performClick();
        assertFalse(later.isShowing());
        // Putting off closes the dialog without starting anything, so there is no next started
        // activity.
        assertEquals(null, shadowOf(host).getNextStartedActivity());

        UpdateDialog now = show(host, 0);
        now.findViewById(R.id.btn_update_now).performClick();
        assertEquals("http://127.0.0.1/app.apk", shadowOf(host).getNextStartedActivity().getDataString());
        // Taking an optional update starts the same download and also closes the dialog.
        assertFalse(now.isShowing());
    }
}
