/*
 * Feeds ModelParser the JSON that real API calls get from the in-process backend and checks the
 * beans it builds. Each test first sets up server state through signUp and BackendTest.call, such
 * as a favourited topic or a follow between two accounts. It then fetches the reply and passes its
 * list element or info object to one parse method.
 */
package com.zenviro.app.data.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenviro.app.BackendTest;
import com.zenviro.app.data.api.BlogEditApi;
import com.zenviro.app.data.api.BlogListApi;
import com.zenviro.app.data.api.FavoriteApi;
import com.zenviro.app.data.api.MemberApi;
import com.zenviro.app.data.bean.Banner;
import com.zenviro.app.data.bean.Topic;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.bean.WorksRecordItem;
import com.zenviro.app.data.network.ApiResponse;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The parser on the backend's own replies. */
@RunWith(RobolectricTestRunner.class)
public class ModelParserTest extends BackendTest {

    @Test
    public void aFavouredTopicComesBackAsAFeedRecordOfThatTopic() throws Exception {
        signUp("feed" + System.nanoTime() + "@mail.test", "ParserFeeder");
        final String title = "Rainy days " + System.nanoTime();
        // getInt throws if the reply has no id, which fails the test before the favourite is sent.
        int id = call(cb -> new BlogEditApi().addTopic(title, Collections.singletonList("weather"), "<p>Umbrella or not?</p>", null, cb))
                .getInfo().getInt("id");
        call(cb -> new FavoriteApi().favorite(id, cb));

        // Taking element 0 relies on the new account having exactly this one favourite.
        ApiResponse favs = call(cb -> new MemberApi().getMyFavList(true, 1, cb));
        // The record's works must be a Topic here; any other type fails the cast.
        WorksRecordItem record = ModelParser.parseFeedBlogItem(favs.getList().getJSONObject(0));
        Topic topic = (Topic) record.getWorks();
        assertEquals(id, topic.getWorksId());
        assertEquals(title, topic.getTitle());
        assertEquals("ParserFeeder", topic.getAuthor().getNickname());
        assertTrue(topic.getCount().isFavorited());
        // The author's own favourite is the only one, so the count is 1 and isFavorited is true
        // from the author's view.
        assertEquals(1, topic.getCount().getFavCount());
        // The record time must fall within a minute of the test's clock, which holds only if it is
        // read as milliseconds.
        assertTrue(Math.abs(record.getTime() - System.currentTimeMillis()) < 60000);
    }

    @Test
    public void theDiscoverBannersCarryTheirServedImageAndTarget() throws Exception {
        // No sign-in is needed. The banners sit in the info of the first page of the latest-blogs
        // reply.
        JSONArray banners = call(cb -> new BlogListApi().getAllLastBlogs(true, 1, cb)).getInfo().getJSONArray("banner");
        Banner banner = ModelParser.parseBanner(banners.getJSONObject(0));
        // The expected URLs are built on backend.baseUrl, so they match whatever port the backend
        // started on.
        assertEquals(backend.baseUrl() + "files/banner1.png", banner.getImageUrl());
        assertEquals("url", banner.getAction().getType());
        assertEquals(backend.baseUrl() + "files/welcome.html", banner.getAction().getUrl());
    }

    @Test
    public void aUserPageShowsFansAndWhetherTheReaderFollows() throws Exception {
        signUp("author" + System.nanoTime() + "@mail.test", "ParserAuthor");
        // Read before the next signUp replaces the session with the reader.
        final int authorId = UserSession.getUserId();
        signUp("reader" + System.nanoTime() + "@mail.test", "ParserReader");
        call(cb -> new MemberApi().follow(authorId, cb));

        // The detail is fetched while the reader is signed in, so isFollowing reflects the
        // reader's view of the author.
        User author = ModelParser.parseUserDetail(call(cb -> new MemberApi().getMemberDetail(authorId, cb)).getInfo());
        assertEquals(authorId, author.getUserId());
        assertEquals("ParserAuthor", author.getNickname());
        assertTrue(author.getFollow().isFollowing());
        // The reader is the only fan, and the author follows no one.
        assertEquals(1, author.getFollow().getFansCount());
        assertEquals(0, author.getFollow().getFollowCount());
    }
}
