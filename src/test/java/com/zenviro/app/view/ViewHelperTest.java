package com.zenviro.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.zenviro.app.BackendTest;
import com.zenviro.app.R;
import com.zenviro.app.data.bean.Tag;
import com.zenviro.app.module.report.widget.FeedbackActivity;
import com.zenviro.app.module.tag.widget.TagActivity;
import com.zenviro.app.view.customview.FlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** Tag chips in a wrapping row, and the length cap of the feedback text. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ViewHelperTest extends BackendTest {

    @Test
    public void tagChipsWrapIntoRowsThatTheMeasuredHeightHoldsAndATapOpensTheTag() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Inflating with a parent but not attaching gives the row its layout params.
        View item = LayoutInflater.from(activity).inflate(R.layout.item_find, new FrameLayout(activity), false);
        FlowLayout tags = (FlowLayout) item.findViewById(R.id.fl_tags);
        List<Tag> list = new ArrayList<>();
        // Short and long names together make rows wrap at every tested width.
        String[] names = {"poetry", "travel", "a very long tag name indeed", "cats", "morning light", "x", "history of tea", "rain"};
        for (int i = 0; i < names.length; i++) {
            Tag tag = new Tag();
            tag.setId(i + 1);
            tag.setName(names[i]);
            list.add(tag);
        }
        // Chips are added in list order, so child i is names[i].
        ViewHelper.populateTags(activity, tags, list);

        // At every width, given or at most, the rows that layout makes fit in the size that measure gave.
        for (int mode : new int[] {View.MeasureSpec.EXACTLY, View.MeasureSpec.AT_MOST})
        for (int width = 150; width <= 500; width++) {
            // The height is unspecified, so only the width limits the rows. Both EXACTLY and
            // AT_MOST run for each width from 150 to 500.
            tags.measure(View.MeasureSpec.makeMeasureSpec(width, mode),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            tags.layout(0, 0, tags.getMeasuredWidth(), tags.getMeasuredHeight());
            // More than one row is required, so wrapping is always exercised.
            assertTrue("rows at " + width + ": " + tags.getRowCount(), tags.getRowCount() > 1);
            for (int i = 0; i < tags.getChildCount(); i++) {
                View chip = tags.getChildAt(i);
                // The measured height must hold every row that layout places.
                assertTrue(names[i] + " at width " + width + " ends at " + chip.getBottom() + " of " + tags.getHeight(),
                        chip.getBottom() <= tags.getHeight());
            }
        }

        // Child 3 is "cats"; a tap opens TagActivity with that tag.
        tags.getChildAt(3).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TagActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("cats", ((Tag) next.getParcelableExtra("tag")).getName());
    }

    @Test
    public void feedbackStopsAtTwoHundredCharactersWhereverTheTypingHappens() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText edit = (EditText) activity.findViewById(R.id.edittext);
        StringBuilder text = new StringBuilder();
        // Builds 199 letters, cycling a to z.
        for (int i = 0; i < 199; i++) {
            text.append((char) ('a' + i % 26));
        }
        edit.setText(text);
        edit.setSelection(199);
        // Only one of "XYZ" fits: 199 + 1 = 200, and the cursor ends at 200.
        edit.getText().insert(edit.getSelectionEnd(), "XYZ");
        assertEquals(text + "X", edit.getText().toString());
        assertEquals(200, edit.getSelectionEnd());

        edit.setSelection(5);
        // With the text full, an insert in the middle adds nothing and the cursor stays at 5.
        edit.getText().insert(5, "12");
        assertEquals(text + "X", edit.getText().toString());
        assertEquals(5, edit.getSelectionEnd());
    }
}
