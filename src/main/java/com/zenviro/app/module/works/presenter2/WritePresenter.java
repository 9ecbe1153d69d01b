/*
 * Publishes and edits blog posts and topics for a WorksView. Each action checks its required text
 * first and shows a toast instead of sending when the check fails. Otherwise it shows loading,
 * gathers image URLs from the content where needed, and calls the API. New posts and topics come
 * back to this presenter, which parses the reply into a Works for showWorks; updates go to
 * WriteCallback, which calls onActionDone. Loading is hidden in the success and error handlers,
 * not in onComplete.
 */
package com.zenviro.app.module.works.presenter2;

import android.text.TextUtils;

import com.zenviro.app.R;
import com.zenviro.app.TMHApplication;
import com.zenviro.app.data.api.BlogEditApi;
import com.zenviro.app.data.bean.Blog;
import com.zenviro.app.data.bean.Topic;
import com.zenviro.app.data.bean.Works;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.module.works.view2.WorksView;
import com.zenviro.app.util.ImageLoader;

import java.util.List;

public class WritePresenter implements ResponseCallback {

    WorksView view;
    private BlogEditApi model;

    private ResponseCallback callback = new WriteCallback(this);

    public WritePresenter(WorksView view) {
        this.view = view;
        model = new BlogEditApi();
    }

    /**
     * 发布博客
     *
     * @param title  标题，可以为空。
     * @param labels 标签
     */
    public void publishWork(int bookId, int blogType, boolean isPrivate, String title, List<String> labels, String content, List<String> pics) {
        // Text posts need content and picture posts need at least one picture; other types skip
        // both checks.
        if (blogType == Works.TYPE_TEXT && TextUtils.isEmpty(content)) {
            view.showToast(TMHApplication.getInstance().getString(R.string.write_content_null));
            return;
        } else if (blogType == Works.TYPE_PIC && (pics == null || pics.size() == 0)) {
            view.showToast(TMHApplication.getInstance().getString(R.string.write_pic_null));
            return;
        }

        // For text posts the given pics list is replaced by the image URLs found in the content,
        // so the pictures sent are those embedded in the text.
        if (blogType == Works.TYPE_TEXT) {
            pics = ImageLoader.extractImageUrls(content);
        }

        view.showLoading();
        model.addBlog( blogType, isPrivate, bookId, title, labels, content, pics, this);
    }

    public void publishTopic(String title, List<String> labels, String content) {
        // A topic needs both a title and content; if either is empty, the method stops here.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(title)) {
            view.showToast(TMHApplication.getInstance().getString(R.string.write_title_content_null));
            return;
        }

        view.showLoading();
        List<String> pics = ImageLoader.extractImageUrls(content);
        model.addTopic(title, labels, content, pics, this);
    }

    /**
     * 更新博客
     */
    public void updateBlog(Blog blog, boolean isPrivate, String title, List<String> labels, String content) {
        // Only text blogs require content, and the title is not checked here.
        if (blog.getType() == Works.TYPE_TEXT && TextUtils.isEmpty(content)) {
            view.showToast(TMHApplication.getInstance().getString(R.string.write_content_null));
            return;
        }

        view.showLoading();
        // Stays null for blogs that are not text, so null is passed as their picture list.
        List contentPicPaths = null;
        if (blog.getType() == Works.TYPE_TEXT) {
            //提取正文中的配图
            contentPicPaths = ImageLoader.extractImageUrls(content);
        }

        int blogId = blog.getWorksId();
        model.updateBlog(blogId, isPrivate, title, labels, content, contentPicPaths, callback);
    }

    public void updateTopic(Topic topic, String title, List<String> labels, String content) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(title)) {
            view.showToast(TMHApplication.getInstance().getString(R.string.write_title_content_null));
            return;
        }
        view.showLoading();
        List<String> contentPicPaths = ImageLoader.extractImageUrls(content);
        int topicId = topic.getWorksId();
        model.updateTopic(topicId, title, labels, content, contentPicPaths, callback);
    }


    @Override
    public void onSuccess(boolean isCache, ApiResponse response) {
        // Hides loading here because onComplete does nothing in this presenter.
        view.hideLoading();
        Works works = (Works) ModelParser.parseWorks(response.getInfo());
        view.showWorks(works);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(int errorCode, String msg) {
        view.hideLoading();
        view.showToast(msg);
    }

}
