package com.zenviro.app.module.works.widget;

import com.zenviro.app.util.Navigator;
import com.zenviro.app.view.dialog.WorksDetailDialog;

/**
 * Wires the book's "more" sheet to BookDetailActivity: report, collect, re-edit and delete.
 */
class BookActionCallback implements WorksDetailDialog.ActionMenuListener {

    final BookDetailActivity activity;

    BookActionCallback(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReport() {
        // The same call as for a blog, but with the book id.
        Navigator.openReport(activity, 0, activity.bookId);
    }

    @Override
    public void onCollectChanged(boolean collect) {
        // The flag from the sheet is not used. The presenter toggles from the book itself.
        activity.collectPresenter.toggleCollect(activity.book);
    }

    @Override
    public void onReedit() {
        // Opens the book writer on this book.
        activity.openWriteBook();
    }

    @Override
    public void onDelete() {
        // Sends the delete; onActionDone closes the screen once it succeeds.
        activity.bookPresenter.deleteBook(activity.bookId);
    }
}
