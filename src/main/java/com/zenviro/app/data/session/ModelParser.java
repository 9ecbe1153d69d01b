package com.zenviro.app.data.session;

import android.text.TextUtils;

import com.zenviro.app.data.bean.VersionInfo;
import com.zenviro.app.data.bean.Action;
import com.zenviro.app.data.bean.Banner;
import com.zenviro.app.data.bean.Blog;
import com.zenviro.app.data.bean.Book;
import com.zenviro.app.data.bean.Comment;
import com.zenviro.app.data.bean.CommentRecord;
import com.zenviro.app.data.bean.Count;
import com.zenviro.app.data.bean.Follow;
import com.zenviro.app.data.bean.SocialUser;
import com.zenviro.app.data.bean.Tag;
import com.zenviro.app.data.bean.Topic;
import com.zenviro.app.data.bean.TopicAnswer;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.bean.Works;
import com.zenviro.app.data.bean.WorksRecord;
import com.zenviro.app.data.bean.WorksRecordItem;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A utility class for parsing JSON data into model objects.
 */
public class ModelParser {

    // User

    /**
     * Parse a JSON object into a basic User object.
     * @param json The JSON object
     * @return A User object
     */
    public static User parseUser(JSONObject json) {
        User user = new User();
        if (null != json) {
            user.setUserId(JsonUtils.optInt(json, "id", -1));
            user.setAvatar(JsonUtils.optString(json, "img", ""));
            user.setNickname(JsonUtils.optString(json, "name", ""));
            Follow follow = new Follow();
            follow.setFollowing(JsonUtils.optInt(json, "follow_yn", 0) == 1);
            user.setFollow(follow);
        }
        return user;
    }

    private static SocialUser parseSocialUser(JSONObject json) {
        SocialUser social = null;
        if (null != json) {
            social = new SocialUser();
            social.setType(JsonUtils.optString(json, "type", ""));
            social.setName(JsonUtils.optString(json, "name", ""));
        }
        return social;
    }

    /**
     * Parse a JSON object into a detailed User object.
     * @param json The JSON object
     * @return A User object
     */
    public static User parseUserDetail(JSONObject json) {
        User user;
        if (null == json) {
            user = new User();
        }
        else {
            user = new User();
            try {
                user.setUserId(JsonUtils.optInt(json, "id", -1));
                user.setAvatar(JsonUtils.optString(json, "img", ""));
                user.setNickname(JsonUtils.optString(json, "name", ""));

                user.setPoints(JsonUtils.optInt(json, "point", 0));
                user.setCheckedIn(JsonUtils.optInt(json, "check_in", 0) == 1);
                user.setEmail(JsonUtils.optString(json, "mail", ""));
                user.setPhone(JsonUtils.optString(json, "phone", ""));
                user.setBirthday(JsonUtils.optString(json, "birthday", ""));
                user.setSex(JsonUtils.optString(json, "sex", ""));
                user.setHasPassword(JsonUtils.optInt(json, "password_yn", 0) == 1);
                user.setDescription(JsonUtils.optString(json, "info", ""));

                JSONArray socials = JsonUtils.optJSONArray(json, "sso");
                if (null != socials && socials.length() > 0) {
                    for (int i = 0; i < socials.length(); ++i) {
                        SocialUser social = parseSocialUser(socials.getJSONObject(i));
                        if (null != social) {
                            String type = social.getType();
                            if (type.equalsIgnoreCase("weixin")) {
                                user.setWeixinUser(social);
                            }
                            else if (type.equalsIgnoreCase("qq")) {
                                user.setQqUser(social);
                            }
                            else if (type.equalsIgnoreCase("weibo")) {
                                user.setWeiboUser(social);
                            }
                        }
                    }
                }

                Follow follow = new Follow();
                follow.setFollowCount(JsonUtils.optInt(json, "follow_count", 0));
                follow.setFansCount(JsonUtils.optInt(json, "fans_count", 0));
                follow.setFollowing(JsonUtils.optInt(json, "follow_yn", 0) == 1);
                follow.setMuted(JsonUtils.optInt(json, "shield_yn", 0) == 1);
                user.setFollow(follow);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return user;
    }

    /**
     * Parse a JSON string into a User object.
     * @param data The JSON string to parse
     * @return A User object
     */
    public static User parseUserJson(String data) {
        User user = new User();

        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                user = parseUserDetail(json);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return user;
    }

    // Book

    /**
     * Parse a JSON object into a Book object with chapters.
     * @param json The JSON object
     * @return A Book object
     */
    public static Book parseBookWithChapters(JSONObject json) {
        Book book = parseBook(json);
        if (null != book) {
            JSONArray chapters = JsonUtils.optJSONArray(json, "chapters");
            ArrayList<Blog> blogs = new BlogParser().parseList(chapters);
            book.setBlogs(blogs);
        }
        return book;
    }

    /**
     * Parse a JSON object into a Book object.
     * @param json The JSON object
     * @return A Book object
     */
    public static Book parseBook(JSONObject json) {
        Book book = null;
        if (null != json) {
            book = new Book();
            fillWorks(json, book);

            book.setWorksId(JsonUtils.optInt(json, "id", 0));

            book.setTitle(JsonUtils.optString(json, "title", ""));

            book.setDescription(JsonUtils.optString(json, "info", ""));
            book.setCover(JsonUtils.optString(json, "cover", ""));
            book.setCompleted(JsonUtils.optInt(json, "status", 0));

            JSONObject blog = JsonUtils.optJSONObject(json, "last_blog");
            if(null != blog) {
                book.setFirstBlog( parseBlogBrief(blog));
            }
        }
        return book;
    }

    // Tag

    /**
     * Parse a JSON object into a Tag object.
     * @param json The JSON object
     * @return A Tag object
     */
    public static Tag parseTag(JSONObject json) {
        Tag tag = null;
        if (null != json) {
            tag = new Tag();
            tag.setId(JsonUtils.optInt(json, "tag_id", 0));
            tag.setName(JsonUtils.optString(json, "name", ""));
            tag.setCount(JsonUtils.optLong(json, "cnt", 0));
        }
        return tag;
    }

    /**
     * Parse a JSON object into a Tag object with analytics.
     * @param json The JSON object
     * @return A Tag object
     */
    public static Tag parseTagWithAnalytics(JSONObject json) {
        Tag tag = parseTag(json);
        if (null != tag) {
            Follow follow = new Follow();
            JSONObject analytics = JsonUtils.optJSONObject(json, "tag_analy");
            if (null != analytics) {
                follow.setFollowCount(JsonUtils.optInt(analytics, "subscribe", 0));
                follow.setFollowing(JsonUtils.optInt(analytics, "subscribe_yn", 0) == 1);
                follow.setMuted(JsonUtils.optInt(analytics, "shield_yn", 0) == 1);
            }
            tag.setFollow(follow);
        }
        return tag;
    }

    /**
     * Parse an API response into a list of Tag objects.
     * @param response The API response
     * @return An ArrayList of Tag objects
     */
    public static ArrayList<Tag> parseTags(ApiResponse response) {
        TagAnalyticsParser parser = new TagAnalyticsParser();
        return parser.parseList(response.getList());
    }

    // Blog

    /**
     * Parse a JSON object into a Blog object with little info.
     * @param json The JSON object
     * @return A Blog object
     */
    public static Blog parseBlogBrief(JSONObject json) {
        Blog blog = null;
        if (null != json) {
            blog = new Blog();
            fillBlogBase(json, blog);
        }
        return blog;
    }

    /**
     * Parse a JSON object into a Blog object.
     * @param json The JSON object
     * @return A Blog object
     */
    public static Blog parseBlog(JSONObject json) {
        Blog blog = null;
        if (null != json) {
            blog = new Blog();

            fillBlog(json, blog);

            blog.setBookId(JsonUtils.optInt(json, "book_id", 0));
            blog.setPrevId(JsonUtils.optInt(json, "privId", 0));
            blog.setNextId(JsonUtils.optInt(json, "nextId", 0));
            blog.setIndex(JsonUtils.optInt(json, "index", 0));
        }
        return blog;
    }

    // Topic

    /**
     * Parse a JSON object into a Topic object.
     * @param json The JSON object
     * @return A Topic object
     */
    public static Topic parseTopic(JSONObject json) {
        Topic topic = null;
        if (null != json) {
            topic = new Topic();
            fillBlog(json, topic);
        }
        return topic;
    }

    // Others

    private static void fillBlogBase(JSONObject json, Blog blog) {
        blog.setWorksId(JsonUtils.optInt(json, "id", 0));
        blog.setTitle(JsonUtils.optString(json, "title", ""));

        blog.setSummary(JsonUtils.optString(json, "info", ""));

        blog.setPrivate(JsonUtils.optInt(json, "private", 0) == 1);
    }

    private static void fillBlog(JSONObject json, Blog blog) {
        fillBlogBase(json, blog);

        fillWorks(json, blog);

        blog.setContent(JsonUtils.optString(json, "cont", ""));
        blog.setCover(JsonUtils.optString(json, "cover", ""));

        JSONArray images = JsonUtils.optJSONArray(json, "imgs");

        ArrayList<String> pictures = new ImageParser().parseList(images);
        if (null != pictures) {
            blog.setPictures(pictures);
        }
    }

    private static void fillWorks(JSONObject json, Works works) {
        //date is s,we need mils 
        works.setCreateTime(1000L * JsonUtils.optLong(json, "update_time", 0));

        works.setAuthor(parseUser(JsonUtils.optJSONObject(json, "user")));
        works.setTags(new TagParser().parseList(JsonUtils.optJSONArray(json, "tags")));

        works.setCount(parseCount(json));

        works.setType(JsonUtils.optInt(json, "mime", 0));
        works.setShareUrl(JsonUtils.optString(json, "share_url", ""));
    }

    /**
     * Parse a JSON object into a TopicAnswer object.
     * @param json The JSON object
     * @return A TopicAnswer object
     */
    public static TopicAnswer parseTopicAnswer(JSONObject json) {
        TopicAnswer answer = null;
        if (null != json) {
            answer = new TopicAnswer();
            answer.setWorksId(JsonUtils.optInt(json, "id", 0));
            answer.setSummary(JsonUtils.optString(json, "info", ""));
            answer.setContent(JsonUtils.optString(json, "cont", ""));
            answer.setAuthor(parseUser(JsonUtils.optJSONObject(json, "user")));
            answer.setCreateTime(1000L * JsonUtils.optLong(json, "update_time", 0)); //date is s,we need mils
            answer.setCount(parseCount(json));

            answer.setTopic(parseTopic(JsonUtils.optJSONObject(json, "topic")));
        }
        return answer;
    }

    public static Count parseCount(JSONObject json) {
        Count count = new Count();
        JSONObject analytics = JsonUtils.optJSONObject(json, "blog_analy");
        if (null != analytics) {
            count.setFavCount(JsonUtils.optInt(analytics, "fav", 0));
            count.setCollectCount(JsonUtils.optInt(analytics, "collect", 0));
            count.setReplyCount(JsonUtils.optInt(analytics, "reply", 0));

            count.setClickCount(JsonUtils.optInt(analytics, "click", 0));

            count.setFavorited(JsonUtils.optInt(analytics, "fav_yn", 0) == 1);
            count.setCollected(JsonUtils.optInt(analytics, "collect_yn", 0) == 1);
            count.setHotCount(JsonUtils.optInt(analytics, "hot", 0));
        }
        return count;
    }

    /**
     * 解析评语
     * @param json JSON对象
     * @return 评语对象
     */
    public static Comment parseComment(JSONObject json) {
        Comment comment = null;

        if (null != json) {
            comment = new Comment();

            comment.setId(JsonUtils.optInt(json, "id", 0));
            comment.setContent(JsonUtils.optString(json, "content", ""));
            comment.setTime(1000L * JsonUtils.optLong(json, "create_time", 0));

            comment.setAuthor(parseUser(JsonUtils.optJSONObject(json, "user")));

            comment.setReplyId(JsonUtils.optInt(json, "re_id", 0));

            comment.setReplyTo(parseUser(JsonUtils.optJSONObject(json, "re_user")));
        }
        return comment;
    }

    public static ArrayList<Object> parseWorksList(JSONArray json) {
        return new WorksParser().parseList(json);
    }

    public static Object parseWorks(JSONObject json) {
        Works works = null;
        if(null != json) {
            switch (JsonUtils.optInt(json, "type", -1)) {
                case 0:
                    works = parseBook(json);
                    break;
                case 1:
                    works = parseBlog(json);
                    break;
                case 2:
                    works = parseTopic(json);
                    break;
                case 3:
                    works = parseTopicAnswer(json);
                    break;
            }
        }
        return works;
    }

    public static Banner parseBanner(JSONObject json) {
        Banner banner = null;
        if (null != json) {
            String image = JsonUtils.optString(json, "img", "");
            if (!TextUtils.isEmpty(image)) {
                banner = new Banner();
                banner.setId(JsonUtils.optInt(json, "id", 0));
                banner.setImageUrl(image);
                banner.setAction(parseAction(json));
            }
        }
        return banner;
    }

    public static WorksRecord parseFeedBlogSummary(JSONObject json) {
        WorksRecord summary = null;

        if (null != json) {
            WorksRecord record = new WorksRecord();

            int type = JsonUtils.optInt(json, "type", 0);
            if (type == 0) {
                long timestamp = JsonUtils.optLong(json, "create_time", 0);
                record.setTime(timestamp * 1000L);

                Works works = (Works) parseWorks(JsonUtils.optJSONObject(json, "blog"));
                record.setWorks(works);
                summary = record;
            }
        }
        return summary;
    }

    public static WorksRecordItem parseFeedBlogItem(JSONObject json) {
        WorksRecordItem item = null;
        if (null != json) {
            WorksRecordItem record = new WorksRecordItem();
            int type = JsonUtils.optInt(json, "type", 0);
            if (type == 0) {
                long timestamp = JsonUtils.optLong(json, "create_time", 0);
                record.setTime(timestamp * 1000L);
                Works works = (Works) parseWorks(JsonUtils.optJSONObject(json, "blog"));
                record.setWorks(works);
                item = record;
            }
        }

        return  item;
    }

    public static CommentRecord parseFeedCommentItem(JSONObject json) {
        CommentRecord item = null;

        if (null != json) {
            CommentRecord record = new CommentRecord();

            int type = JsonUtils.optInt(json, "type", 0);
            if (type == 0) {
                long timestamp = JsonUtils.optLong(json, "create_time", 0);
                record.setTime(timestamp * 1000L);

                Works works = (Works) parseWorks(JsonUtils.optJSONObject(json, "blog"));
                record.setWorks(works);

                record.setComment(parseComment(json));
                item = record;
            }
        }
        return item;
    }

    public static Action parseAction(JSONObject json) {
        Action action = new Action();

        if (null != json) {
            action.setType(JsonUtils.optString(json, "jump_type", ""));
            action.setTargetId(JsonUtils.optInt(json, "jump_id", 0));
            action.setUrl(JsonUtils.optString(json, "jump_url", ""));
        }
        return action;
    }

    public static VersionInfo parseVersion(JSONObject json) {
        VersionInfo version = null;

        if (null != json) {
            version = new VersionInfo();

            int isUpdate = JsonUtils.optInt(json, "update_yn", 0);
            version.setNotify(isUpdate == 1);

            if (version.isNotify()) {
                version.setName(JsonUtils.optString(json, "version", ""));
                version.setUrl(JsonUtils.optString(json, "url", ""));
                version.setNotes(JsonUtils.optString(json, "content", ""));

                int isForceUpdate = JsonUtils.optInt(json, "force_yn", 0);
                version.setForced(isForceUpdate == 1);
            }
        }
        return version;
    }
}
