/*
 * Drives the blog detail screen: it loads a blog by id and shows it, deletes a blog, and stores
 * the reader's place in a book in the local bookmark table. Loads use the presenter itself as the
 * callback, so a parsed Blog goes to showBlog. Deletes use a BlogCallback, whose success calls
 * onActionDone instead. Both requests show loading first and rely on onComplete to hide it.
 */
package com.zenviro.app.module.works.presenter2;

import com.zenviro.app.TMHApplication;
import com.zenviro.app.data.api.BlogEditApi;
import com.zenviro.app.data.bean.Blog;
import com.zenviro.app.data.bean.ReadProgress;
import com.zenviro.app.data.db.BookmarkDao;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.module.works.view2.BlogView;

public class BlogPresenter implements ResponseCallback {

    /**
     * Package-visible so BlogCallback can reach the same view.
     */
    BlogView view;
    private BlogEditApi model;

    public BlogPresenter(BlogView view) {
        this.view = view;
        model = new BlogEditApi();
    }

    public void saveReadProgress(int bookId, int blogId, int blogPosition) {
        // Ids of zero or below mean the blog is not in a book, so nothing is written; for example,
        // bookId 0 saves nothing.
        if (bookId > 0) {
            BookmarkDao database = new BookmarkDao(TMHApplication.getInstance());
            ReadProgress readProgress = database.findByBookAndUser(bookId);
            if (readProgress == null) {
                readProgress = new ReadProgress();
            }
            readProgress.setBookId(bookId);
            readProgress.setReadIndex(blogPosition);
            readProgress.setReadTime(System.currentTimeMillis());
            readProgress.setUserId(UserSession.getUserId());
            database.createOrUpdate(readProgress);
        }
    }

    public void loadBlog(int blogId) {
        view.showLoading();
        model.getBlogDetail(blogId, this);
    }

    public void deleteBlog(int blogId) {
        view.showLoading();
        model.deleteBlog(blogId, new BlogCallback(this));
    }

    @Override
    public void onSuccess(boolean isCache, ApiResponse response) {
        Blog blog = ModelParser.parseBlog(response.getInfo());
        view.showBlog(blog);
    }

    @Override
    public void onComplete() {
        view.hideLoading();
    }

    @Override
    public void onError(int errorCode, String msg) {
        view.showToast(msg);
    }
}
