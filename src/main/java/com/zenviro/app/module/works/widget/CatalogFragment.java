package com.zenviro.app.module.works.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zenviro.app.R;
import com.zenviro.app.base.BaseRefreshListFragment;
import com.zenviro.app.base.EmptyStateAdapter;
import com.zenviro.app.data.bean.Blog;
import com.zenviro.app.data.bean.Book;
import com.zenviro.app.module.works.ChapterAdapter;
import com.zenviro.app.module.works.presenter2.CatalogPresenter;
import com.zenviro.app.module.works.view2.CatalogView;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapter list in the blog screen's right drawer: the book as a header row, then its
 * chapters. It shows the chapters handed over by the book screen, or loads the book's catalog
 * when only the book id is known.
 */
public class CatalogFragment extends BaseRefreshListFragment implements CatalogView {

    /**
     * Zero or less means no book is known. loadData then loads nothing.
     */
    int bookId;
    /** The listed chapters: items itself, typed for CatalogItemClickListener. */
    @SuppressWarnings("unchecked")
    List<Blog> blogs = items;
    private Book book;
    private ChapterAdapter chapterAdapter;
    private CatalogPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so showCatalog may be called only after that.
        presenter = new CatalogPresenter(this);
    }

    @Override
    protected boolean isAutoLoad() {
        // Nothing is known until showCatalog names the book.
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // The whole catalog comes in one reply.
        return false;
    }

    @Override
    protected EmptyStateAdapter createAdapter() {
        contentLayout.setBackgroundColor(getResources().getColor(R.color.white));
        // book may still be null here. showCatalog(Book) hands it to the adapter later.
        chapterAdapter = new ChapterAdapter(getActivity(), book, items);
        chapterAdapter.setHost(new CatalogItemClickListener(this));
        return chapterAdapter;
    }

    @Override
    protected void loadData(boolean isRefresh, int page) {
        // Without a book id there is nothing to fetch, so the refresh spinner is just closed.
        if (bookId > 0) {
            presenter.loadCatalog(bookId, isRefresh);
        } else {
            hideLoading();
        }
    }

    /**
     * Shows the given chapters at once; without them, loads the catalog of bookId.
     */
    public void showCatalog(ArrayList blogs, Book book, int bookId) {
        // Stored first, so that a later pull-to-refresh reloads this book.
        this.bookId = bookId;
        if (blogs != null) {
            // The book goes in before the rows, so the header row is right when the chapters show.
            showCatalog(book);
            showData(blogs);
        } else if (bookId > 0) {
            // Loaded as a refresh. With no chapters and no book id, nothing happens.
            presenter.loadCatalog(bookId, true);
        }
    }

    /**
     * Sets the book of the header row; the chapters arrive through showData.
     */
    @Override
    public void showCatalog(Book book) {
        this.book = book;
        chapterAdapter.setBook(book);
    }
}
