/*
 * Book screen contract: show a book, its saved reading index, its completed flag, and finished
 * actions.
 */
package com.zenviro.app.module.works.view2;

import com.zenviro.app.base.RefreshView;
import com.zenviro.app.data.bean.Book;

public interface BookView extends RefreshView {

    void showProgress(int progressIndex);

    void showCompleted(boolean completed);

    void showBook(Book book);

    void onActionDone();

}
