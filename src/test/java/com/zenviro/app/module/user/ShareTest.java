/*
 * Checks the share sheet of WorksDetailDialog. One account publishes a blog with a tag, a second
 * account opens the sheet over a plain host activity and taps a share target, and the test
 * inspects the chooser intent that the host starts. The shared text must carry the tag wrapped in
 * # marks and end with the work's share URL, and the sheet must close after the tap.
 */
package com.zenviro.app.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.zenviro.app.BackendTest;
import com.zenviro.app.R;
import com.zenviro.app.data.api.BlogEditApi;
import com.zenviro.app.data.bean.Works;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.module.report.widget.FeedbackActivity;
import com.zenviro.app.view.dialog.WorksDetailDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends BackendTest {
    @Test
    public void theSheetSharesTheWorksTextAndLinkThenCloses() throws Exception {
        signUp("share1@example.com", "Share Writer");
        final int id = call(cb -> new BlogEditApi().addBlog(1, false, 0, "Shared walk", Arrays.asList("sharewalks"),
                "<p>Over the bridge</p>", null, cb)).getInfo().getInt("id");
        // The blog is read back from the server so that it carries the share URL and tags in the
        // form the dialog receives them.
        Works blog = (Works) ModelParser.parseWorks(call(cb -> new BlogEditApi().getBlogDetail(id, cb)).getInfo());
        signUp("share2@example.com", "Share Reader");
        // FeedbackActivity only serves as a host whose started intents Robolectric records.
        FeedbackActivity host = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        WorksDetailDialog sheet = new WorksDetailDialog(host, blog);
        sheet.show();
        ViewGroup row = (ViewGroup) sheet.findViewById(R.id.shareview);
        // Child 2 of the share row is the target expected to open the system chooser.
        row.getChildAt(2).performClick();
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, and that intent's EXTRA_TEXT
        // holds the message.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("#sharewalks#"));
        assertTrue(text, text.endsWith(blog.getShareUrl()));
        assertTrue(blog.getShareUrl().startsWith("http"));
        assertFalse(sheet.isShowing());
    }
}
