package com.zenviro.app.module.works.presenter2;

import com.zenviro.app.TMHApplication;
import com.zenviro.app.data.api.BlogEditApi;
import com.zenviro.app.data.bean.Book;
import com.zenviro.app.data.bean.ReadProgress;
import com.zenviro.app.data.db.BookmarkDao;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.module.works.view2.BookView;

public class BookPresenter implements ResponseCallback {

    private BookmarkDao database;

    BookView view;
    private BlogEditApi model;

    /**
     * The DAO is created once here and shared by every later progress lookup.
     */
    public BookPresenter(BookView view) {
        this.view = view;
        database = new BookmarkDao(TMHApplication.getInstance());
        model = new BlogEditApi();
    }

    /**
     * 加载书籍基本信息
     *
     * @param bookId
     */
    public void loadBookInfo( int bookId) {
        view.showLoading();
        model.getBookDetail(bookId,this);
    }

    /**
     * 加载本地进度标记
     *
     * @param bookId
     */
    public void loadLocalProgress(int bookId) {
        // Returns -1 when no mark is stored, so the view can tell "never read" apart from index 0.
        ReadProgress readProgress = database.findByBookAndUser(bookId);
        int progressIndex;
        if (readProgress != null) {
            progressIndex = readProgress.getReadIndex();
        } else {
            progressIndex = -1;
        }
        view.showProgress(progressIndex);
    }


    public void setCompleted(int bookId, boolean completed) {
        view.showLoading();
        // The flag is sent as 1 for completed and 0 for not. The callback keeps the requested
        // value, because the response is not parsed for the new state.
        model.updateBookStatus(bookId, completed ? 1 : 0, new BookStatusCallback(this, completed));
    }

    public void deleteBook(int bookId) {
        view.showLoading();
        // The reply goes to a BookDeleteCallback, whose success path calls onActionDone instead of
        // showBook.
        model.deleteBook(bookId, new BookDeleteCallback(this));
    }

    @Override
    public void onSuccess(boolean isCache, ApiResponse response) {
        // Unlike the blog path, this parser also fills in the book's chapter list.
        Book book = ModelParser.parseBookWithChapters(response.getInfo());
        view.showBook(book);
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
