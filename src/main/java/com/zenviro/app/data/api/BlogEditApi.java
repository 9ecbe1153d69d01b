/*
 * Builds request parameters for creating, editing, changing the status of and deleting books,
 * blogs and topics, and for fetching their details, then hands each request to a sender inherited
 * from ApiRequest. Title and tags always pass through buildBlogParams first, which joins the tag
 * list into one comma-separated string, and each method then adds its own fields. Image paths go
 * into a separate files map, keyed img1 for a book cover and img0, img1 and so on for blog and
 * topic images. Single-id calls for status, delete and detail use getData, while creations and
 * edits choose between postData and uploadFiles.
 */
package com.zenviro.app.data.api;

import android.text.TextUtils;

import com.zenviro.app.data.network.ApiRequest;
import com.zenviro.app.data.network.ResponseCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帖子编辑相关的网络请求接口
 */
public class BlogEditApi extends ApiRequest {

    /**
     * The cover image is optional: when imgUrl is null or empty, an empty files map, not null, is
     * still passed to postData.
     */
    public void addBook(int mime, String imgUrl, String title,
                        String desc, List<String> tags, ResponseCallback callback) {
        String url = "blog/addBook";
        Map<String, String> params = buildBlogParams(title, tags);
        params.put("info", desc);
        params.put("mime", mime + "");
        Map<String, String> files = new HashMap<>();
        if (!TextUtils.isEmpty(imgUrl)) {
            files.put("img1", imgUrl);
        }
        postData(url, params, files, callback);
    }

    /**
     * Unlike addBook, no mime is sent; the book is addressed by id, and the cover keeps the same
     * img1 key, which is left out when imgUrl is empty.
     */
    public void updateBook(int id, String imgUrl, String title, String desc, List<String> tags,
                           ResponseCallback callback) {
        String url = "blog/updateBook";
        Map<String, String> params = buildBlogParams(title, tags);
        params.put("id", id + "");
        params.put("info", desc);
        Map<String, String> files = new HashMap<>();
        if (!TextUtils.isEmpty(imgUrl)) {
            files.put("img1", imgUrl);
        }
        postData(url, params, files, callback);
    }

    /**
     * 更新书籍状态
     * @param id
     * @param status
     * @param callback
     */
    public void updateBookStatus(int id, int status, ResponseCallback callback) {
        // Shares the blog/updateBook endpoint with updateBook but sends only id and status through
        // getData, so title, tags, info and any image are not included.
        String url = "blog/updateBook";
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        params.put("status", status + "");
        getData(url, params, callback);
    }

    public void deleteBook(int id, ResponseCallback callback) {
        String url = "blog/deleteBook";
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        getData(url, params, callback);
    }

    public void addBlog(int mime, boolean isCopy, int bookId, String title, List<String> tags,
                        String content, List<String> imgs, ResponseCallback callback) {
        String url = "blog/addBlog";
        Map<String, String> params = buildBlogParams(title, tags);
        params.put("cont", content);
        // bookId attaches the new blog to a book only when it is positive; 0 or a negative id
        // leaves the bookId field out entirely.
        if(bookId > 0) {
            params.put("bookId", bookId + "");
        }
        params.put("mime", mime + "");

        // isCopy is sent under the key private as 1 or 0; for example, isCopy true gives
        // private=1.
        params.put("private", "" + (isCopy ? "1" : "0"));
        // files stays null when imgs is null or empty, so the sender receives null rather than an
        // empty map.
        Map<String, String> files = null;
        if(imgs != null && imgs.size() > 0) {
            files = new HashMap<>();
            for(int i = 0, size = imgs.size(); i < size; i ++) {
                String imgUrl = imgs.get(i);
                // Keys are zero-based list indexes: three images become img0, img1 and img2,
                // unlike the img1 key used for a book cover.
                files.put("img" + i, imgUrl);
            }
        }
        // mime 1 goes through uploadFiles with cont named as the content field, and every other
        // mime goes through postData with the same params and files.
        if(mime == 1) {
            uploadFiles(url, "cont", params, files, callback);
        } else {
            postData(url, params, files, callback);
        }
    }

    /**
     * The sender is chosen by whether images exist rather than by mime: with any image it uses
     * uploadFiles with cont, otherwise postData with a null files map. No bookId or mime is sent
     * on update.
     */
    public void updateBlog(int id, boolean isCopy, String title, List<String> tags,
                           String content, List<String> imgs, ResponseCallback callback) {
        String url = "blog/updateBlog";
        Map<String, String> params = buildBlogParams(title, tags);
        params.put("id", id + "");
        params.put("cont", content);
        params.put("private", "" + (isCopy ? "1" : "0"));
        if(imgs != null && imgs.size() > 0) {
            Map<String, String> files = new HashMap<>();
            for(int i = 0, size = imgs.size(); i < size; i ++) {
                String imgUrl = imgs.get(i);
                files.put("img" + i, imgUrl);
            }
            uploadFiles(url, "cont", params, files, callback);
        } else {
            postData(url, params, null, callback);
        }
    }

    public void deleteBlog(int id, ResponseCallback callback) {
        String url = "blog/deleteBlog";
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        getData(url, params, callback);
    }

    /**
     * Topics always go through uploadFiles, even when imgs is null or empty and files is therefore
     * null.
     */
    public void addTopic(String title, List<String> tags, String content, List<String> imgs,
                         ResponseCallback callback) {
        String url = "blog/addTopic";
        Map<String, String> params = buildBlogParams(title, tags);
        params.put("cont", content);
        Map<String, String> files = null;
        if(imgs != null && imgs.size() > 0) {
            files = new HashMap<>();
            for(int i = 0, size = imgs.size(); i < size; i ++) {
                String imgUrl = imgs.get(i);
                files.put("img" + i, imgUrl);
            }
        }
        uploadFiles(url, "cont", params, files, callback);
    }

    /**
     * Same steps as addTopic plus the topic id; when there are no images, a null files map is
     * still passed to uploadFiles.
     */
    public void updateTopic(int id, String title, List<String> tags, String content,
                            List<String> imgs, ResponseCallback callback) {
        String url = "blog/updateTopic";
        Map<String, String> params = buildBlogParams(title, tags);
        params.put("id", id + "");
        params.put("cont", content);
        Map<String, String> files = null;
        if(imgs != null && imgs.size() > 0) {
            files = new HashMap<>();
            for(int i = 0, size = imgs.size(); i < size; i ++) {
                String imgUrl = imgs.get(i);
                files.put("img" + i, imgUrl);
            }
        }
        uploadFiles(url, "cont", params, files, callback);
    }

    public void deleteTopic(int id, ResponseCallback callback) {
        String url = "blog/deleteTopic";
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        getData(url, params, callback);
    }

    /**
     * Returns a fresh mutable map that callers add to. Tags are joined with commas and no trailing
     * comma: [a, b, c] gives "a,b,c", and a single tag gives just that tag. A null or empty list
     * gives an empty string, so the tags key is always present.
     */
    private Map<String, String> buildBlogParams(String title, List<String> tags) {
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        String tagStr = "";
        if(tags != null) {
            for(int i = 0, size = tags.size(); i < size; i ++) {
                tagStr += tags.get(i);
                if(i != size - 1) {
                    tagStr += ",";
                }
            }
        }
        params.put("tags", tagStr);
        return params;
    }

    /**
     * 获取书籍详情
     * @param bookId
     * @param callback
     */
    public void getBookDetail(int bookId, ResponseCallback callback) {
        // The book detail request uses the key bookId, while the blog and topic detail requests
        // below use id.
        String url = "blog/bookDetail";
        Map<String, String> params = new HashMap<>();
        params.put("bookId", bookId + "");
        getData(url, params, callback);
    }

    /**
     * 获取帖子内容
     * @param id
     * @param callback
     */
    public void getBlogDetail(int id, ResponseCallback callback) {
        String url = "blog/blogDetail";
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        getData(url, params, callback);
    }

    /**
     * 获取话题详情
     * @param id
     * @param callback
     */
    public void getTopicDetail(int id, ResponseCallback callback) {
        String url = "blog/topicDetail";
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        getData(url, params, callback);
    }

}
