/*
 * Requests paged lists of blogs, books, topics and chapters from several endpoints and sends each
 * with the inherited getData. Most methods start from buildPageParams(page), inherited from
 * ApiRequest, and may add an id or an optional type before sending. The recommendation calls pass
 * a null params map, and the chapter list uses a plain map holding only bookId.
 */
package com.zenviro.app.data.api;

import com.zenviro.app.data.network.ApiRequest;
import com.zenviro.app.data.network.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 帖子相关列表相关的网络请求接口
 */
public class BlogListApi extends ApiRequest {

    /**
     * type is optional: any negative value, such as -1, leaves the type field out, while 0 and
     * above are sent as text.
     */
    public void getMyBlogList(int userId, int page, int type, ResponseCallback callback) {
        Map<String, String> params = buildPageParams(page);
        params.put("id", userId + "");
        if(type >= 0) {
            params.put("type", type + "");
        }
        String url = "blog/myList";
        getData(url, params, callback);
    }

    public void getLastTagBlogs(boolean refresh, int tagId, int page, int type, ResponseCallback callback) {
        Map<String, String> params = buildPageParams(page);
        // The tag id goes under the generic id key, just as userId does in getMyBlogList; the
        // latest and hot tag lists differ only in their endpoint.
        params.put("id", tagId + "");
        if(type >= 0) {
            params.put("type", type + "");
        }
        String url = "tag/lastBlogList";
        getData(url, params, callback);
    }

    public void getHotTagBlogs(boolean refresh, int tagId, int page, int type, ResponseCallback callback) {
        Map<String, String> params = buildPageParams(page);
        params.put("id", tagId + "");
        if(type >= 0) {
            params.put("type", type + "");
        }
        String url = "tag/hotBlogList";
        getData(url, params, callback);
    }

    /**
     * 获取订阅列表帖子、书籍
     * @param refresh
     * @param page
     * @param callback
     */
    public void getSubscribeBlogs(boolean refresh, int page, ResponseCallback callback) {
        String url = "blog/subscribeList";
        Map<String, String> params = buildPageParams(page);
        getData(url, params, callback);
    }

    /**
     * 获取最新和最热话题列表
     * @param isLatest
     * @param refresh
     * @param page
     * @param callback
     */
    public void getTopicBlogs(boolean isLatest, boolean refresh, int page, ResponseCallback callback) {
        // One method covers two endpoints: isLatest true selects the latest-topic list and false
        // the hot-topic list, both with the same paging params.
        String url = isLatest ? "blog/lastTopicList" : "blog/hotTopicList";
        Map<String, String> params = buildPageParams(page);
        getData(url, params, callback);
    }

    /**
     * 获取推荐书籍和帖子列表
     * @param refresh
     * @param callback
     */
    public void getRecommBlogs(boolean refresh, ResponseCallback callback) {
        // The recommendation list is not paged here: a null params map is passed, so this method
        // adds no page field.
        String url = "blog/recommList";
        getData(url, null, callback);
    }

    /**
     * 获取推荐书籍和帖子列表
     * @param refresh
     * @param callback
     */
    public void getRecommBlogsAlt(boolean refresh, ResponseCallback callback) {
        // Sends exactly the same request as getRecommBlogs.
        String url = "blog/recommList";
        getData(url, null, callback);
    }

    /**
     * 获取推荐书籍和帖子列表，key 不会发送
     * @param refresh
     * @param key
     * @param callback
     */
    public void getRecommBlogsByKey(boolean refresh, String key, ResponseCallback callback) {
        String url = "blog/recommList";
        getData(url, null, callback);
    }

    /**
     * 获取最热帖子列表
     * @param refresh
     * @param page
     * @param callback
     */
    public void getHotBlogs(boolean refresh, int page, ResponseCallback callback) {
        String url = "blog/hotList";
        Map<String, String> params = buildPageParams(page);
        getData(url, params, callback);
    }

    /**
     * 获取最新帖子列表
     * @param refresh
     * @param page
     * @param callback
     */
    public void getLastBlogs(boolean refresh, int page, ResponseCallback callback) {
        String url = "blog/lastList";
        Map<String, String> params = buildPageParams(page);
        getData(url, params, callback);
    }

    /**
     * 获取发表的帖子列表
     * @param refresh
     * @param page
     * @param callback
     */
    public void getPublishedBlogs(boolean refresh, int page, ResponseCallback callback) {
        String url = "blog/publishList";
        Map<String, String> params = buildPageParams(page);
        getData(url, params, callback);
    }

    /**
     * 最新列表
     * @param refresh
     * @param page
     * @param callback
     */
    public void getAllLastBlogs(boolean refresh, int page, ResponseCallback callback) {
        String url = "blog/lastAllList";
        Map<String, String> params = buildPageParams(page);
        getData(url, params, callback);
    }

    /**
     * 获取书籍章节列表
     * @param refresh
     * @param bookId
     * @param callback
     */
    public void getBookChapters(boolean refresh, int bookId, ResponseCallback callback) {
        String url = "blog/chapterList";
        // The chapter list is requested with a plain map holding only bookId, so no page parameter
        // is added.
        Map<String, String> params = new HashMap<>();
        params.put("bookId", bookId + "");
        getData(url, params, callback);
    }

}
