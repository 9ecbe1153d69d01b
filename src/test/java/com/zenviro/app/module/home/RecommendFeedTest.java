package com.zenviro.app.module.home;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.zenviro.app.BackendTest;
import com.zenviro.app.R;
import com.zenviro.app.data.api.BlogEditApi;
import com.zenviro.app.data.api.BlogListApi;
import com.zenviro.app.module.home.widget.RecommendUserActivity;
import com.zenviro.app.module.main.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The Home tab's second page: recommended works and users. */
@RunWith(RobolectricTestRunner.class)
public class RecommendFeedTest extends BackendTest {
    @Test
    public void theRecommendPageListsABlogAndAUserAndMoreOpensTheUserList() throws Exception {
        signUp("recommend-author@example.com", "Recommend Author");
        call(cb -> new BlogEditApi().addBlog(1, false, 0, "Meadow song", Arrays.asList("field"),
                "<p>Grass</p>", null, cb));
        signUp("recommend-reader@example.com", "Recommend Reader");
        // Other tests' works and users may rank higher, so the page must show the stand-in's first.
        JSONObject info = call(cb -> new BlogListApi().getRecommBlogs(false, cb)).getInfo();
        final String blog = info.getJSONArray("blog").getJSONObject(0).getString("title");
        final String user = info.getJSONArray("user").getJSONObject(0).getString("name");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View home = main.findViewById(R.id.tab_layout).getRootView();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        waitFor(() -> shows(home, blog) && shows(home, user));
        ((View) find(home, main.getString(R.string.user)).getParent()).findViewById(R.id.tv_more).performClick();
        final RecommendUserActivity users = follow(main, RecommendUserActivity.class);
        waitFor(() -> shows(root(users), user));
    }
}
