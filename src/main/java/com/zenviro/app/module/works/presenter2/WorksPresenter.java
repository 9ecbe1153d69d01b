/*
 * Creates and edits works for the works editor screen. Both actions refuse an empty title with a
 * toast; otherwise they show loading before the request. Creation uses the presenter as its
 * callback, so success builds a Works holding only the new id and passes it to showWorks. An
 * update goes to WorksCallback, which calls onActionDone instead.
 */
package com.zenviro.app.module.works.presenter2;

import android.text.TextUtils;

import com.zenviro.app.R;
import com.zenviro.app.TMHApplication;
import com.zenviro.app.data.api.BlogEditApi;
import com.zenviro.app.data.bean.Book;
import com.zenviro.app.data.bean.Works;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.module.works.view2.WorksView;
import com.zenviro.app.util.JsonUtils;

import java.util.List;

public class WorksPresenter implements ResponseCallback {

    WorksView view;
    private BlogEditApi model;

    /**
     * Shared by every update. It only keeps this presenter and reads view later, so building it
     * before the constructor sets view is fine.
     */
    private ResponseCallback callback = new WorksCallback(this);

    public WorksPresenter(WorksView view) {
        this.view = view;
        model = new BlogEditApi();
    }

    /**
     * 创建作品
     *
     * @param workType
     * @param cover
     * @param title
     * @param desc
     * @param tagsList
     */
    public void createWork(final int workType, final String cover, final String title
            , final String desc, final List<String> tagsList) {

        // TextUtils.isEmpty is true for null and "", so a title made only of spaces still passes.
        if (TextUtils.isEmpty(title)) {
            view.showToast(TMHApplication.getInstance().getString(R.string.write_book_title_input));
            return;
        }

        view.showLoading();
        model.addBook(workType, cover, title, desc, tagsList, this);
    }

    /**
     * 修改作品
     */
    public void updateWork(final Book book, final String cover, final String title
            , final String desc, final List<String> labels) {
        if (TextUtils.isEmpty(title)) {
            view.showToast(TMHApplication.getInstance().getString(R.string.write_book_title_input));
            return;
        }

        view.showLoading();
        model.updateBook(book.getWorksId(), cover, title, desc, labels, callback);
    }

    @Override
    public void onSuccess(boolean isCache, ApiResponse response) {
        // -1 is passed as the default for when the reply has no id.
        int workId = JsonUtils.optInt(response.getInfo(), "id", -1);
        Works works = new Works();
        works.setWorksId(workId);
        view.showWorks(works);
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
