package com.zenviro.app.module.works.widget;

import com.zenviro.app.util.Navigator;
import com.zenviro.app.view.dialog.WorksDetailDialog;

/**
 * Wires the blog's "more" sheet to BlogDetailFragment: report, collect, re-edit and delete.
 */
class BlogDetailCallback implements WorksDetailDialog.ActionMenuListener {

    final BlogDetailFragment fragment;

    BlogDetailCallback(BlogDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReport() {
        // The same call as for a book, but with the blog id.
        Navigator.openReport(fragment.getActivity(), 0, fragment.blogId);
    }

    @Override
    public void onCollectChanged(boolean collect) {
        // The flag from the sheet is not used. The presenter toggles from the blog itself.
        fragment.collectPresenter.toggleCollect(fragment.blog);
    }

    @Override
    public void onReedit() {
        // Opens the writer on this blog.
        fragment.openWriteBlog();
    }

    @Override
    public void onDelete() {
        // Sends the delete; onActionDone closes the screen once it succeeds.
        fragment.blogPresenter.deleteBlog(fragment.blogId);
    }
}
