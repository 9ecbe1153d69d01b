package com.zenviro.app.module.works.widget;

import com.zenviro.app.view.dialog.BookDetailDialog;

/**
 * Sends the completed state the author picked in the book's sheet.
 */
class BookStatusListener implements BookDetailDialog.StatusListener {

    final BookDetailActivity activity;

    BookStatusListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatusChanged(boolean completed) {
        // Only forwards the choice, together with the current book id.
        activity.bookPresenter.setCompleted(activity.bookId, completed);
    }
}
