/*
 * Checks that a newly added topic shows in the main screen's topic section, on tab 1, and that
 * clicking its row starts TopicDetailActivity with the topic's id. rowTitled() searches the window
 * depth-first for a shown view whose parent is a RecyclerView and whose tv_title matches exactly.
 * This gives the list row itself, so the click goes to the row and not to its title.
 */
package com.zenviro.app.module.topic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenviro.app.BackendTest;
import com.zenviro.app.R;
import com.zenviro.app.module.main.MainActivity;
import com.zenviro.app.module.topic.widget.TopicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicListTest extends BackendTest {

    /** The shown view whose TextView child tv_title reads the text. */
    static View rowTitled(View view, String title) {
        // findViewById also searches descendants, so t may sit deep inside the view. The parent
        // check below keeps the match to the row itself.
        TextView t = (TextView) view.findViewById(R.id.tv_title);
        if (view.isShown() && view.getParent() instanceof android.support.v7.widget.RecyclerView
                && t != null && title.equals(t.getText().toString())) {
            return view;
        }
        // Searches children depth-first in child order and returns the first match.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = rowTitled(((ViewGroup) view).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theNewestTabListsANewTopicByTitleAndItsRowOpensIt() throws Exception {
        signUp("topiclister@example.com", "TopicLister");
        final int topic = TopicTest.addTopic("Freshest question", "<p>Anyone?</p>");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the topic section before its tab 1 is selected.
        main.findViewById(R.id.topic).performClick();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        final View root = main.getWindow().getDecorView();
        waitFor(() -> rowTitled(root, "Freshest question") != null);
        rowTitled(root, "Freshest question").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), next.getComponent().getClassName());
        // Defaulting to 0 makes a missing "topicId" extra fail against the real id.
        assertEquals(topic, next.getIntExtra("topicId", 0));
    }
}
