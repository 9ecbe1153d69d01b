/*
 * Tests the report and feedback screens against the test backend. The backend records the last
 * report request as an array of the path, the sender's id, the type, the target id and the text.
 * Reporting a user with a listed reason sends that reason's label. The "other" reason sends the
 * typed text instead. Feedback is sent only when its text is not empty.
 */
package com.zenviro.app.module.report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.zenviro.app.BackendTest;
import com.zenviro.app.R;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.module.report.widget.FeedbackActivity;
import com.zenviro.app.module.report.widget.ReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportTest extends BackendTest {
    @Test
    public void reportingAUserSendsTheChosenReason() throws Exception {
        signUp("report1@example.com", "Report Bad");
        final int bad = UserSession.getUserId();
        signUp("report2@example.com", "Report Good");
        final int me = UserSession.getUserId();
        // Type 2 with the first account's id as the target. These extras come back as the third
        // and fourth fields of the recorded request.
        final ReportActivity a = Robolectric.buildActivity(ReportActivity.class,
                new Intent().putExtra("type", 2).putExtra("id", bad)).setup().get();
        a.findViewById(R.id.rb_abuse).performClick();
        a.findViewById(R.id.tv_right).performClick();
        // Sending is asynchronous and finishes the activity on success, so the test waits for
        // that.
        waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.report_success), ShadowToast.getTextOfLatestToast());
        // The reason is read back from the button, so the check does not depend on the string's
        // wording.
        String reason = ((RadioButton) a.findViewById(R.id.rb_abuse)).getText().toString();
        assertArrayEquals(new String[]{"report/add", "" + me, "2", "" + bad, reason}, backend.lastReport());
    }

    @Test
    public void theOtherReasonSendsTheTypedText() throws Exception {
        signUp("report3@example.com", "Report Other");
        final ReportActivity a = Robolectric.buildActivity(ReportActivity.class,
                new Intent().putExtra("type", 2).putExtra("id", UserSession.getUserId())).setup().get();
        a.findViewById(R.id.rb_other).performClick();
        ((EditText) a.findViewById(R.id.et_abuse)).setText("Copies my walks");
        a.findViewById(R.id.tv_right).performClick();
        waitFor(a::isFinishing);
        assertEquals("Copies my walks", backend.lastReport()[4]);
    }

    @Test
    public void feedbackIsSentAndEmptyFeedbackIsNot() throws Exception {
        signUp("report4@example.com", "Report Feedback");
        final FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        a.findViewById(R.id.tv_right).performClick();
        // A snapshot taken after the empty send. The activity must still be open at that point.
        String[] before = backend.lastReport();
        assertFalse(a.isFinishing());
        ((EditText) a.findViewById(R.id.edittext)).setText("Please add dark mode");
        a.findViewById(R.id.tv_right).performClick();
        waitFor(a::isFinishing);
        assertEquals("feedback/add", backend.lastReport()[0]);
        assertEquals("Please add dark mode", backend.lastReport()[4]);
        assertNotEquals(before, backend.lastReport());
    }
}
