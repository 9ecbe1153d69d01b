/*
 * Loads a book's details for the catalog drawer through BasePresenter's response handling.
 * parseResponse turns the reply into a Book, shows it on the view and returns its blogs as the
 * list.
 */
package com.zenviro.app.module.works.presenter2;

import com.zenviro.app.base.BasePresenter;
import com.zenviro.app.data.api.BlogEditApi;
import com.zenviro.app.data.bean.Book;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.module.works.view2.CatalogView;

import java.util.ArrayList;

public class CatalogPresenter extends BasePresenter {

    private CatalogView view;
    private BlogEditApi model;

    public CatalogPresenter(CatalogView view) {
        super(view);
        this.view = view;
        model = new BlogEditApi();
    }

    public void loadCatalog(int bookId, boolean pullToRefresh) {
        model.getBookDetail(bookId, this);
    }

    @Override
    public ArrayList parseResponse(ApiResponse response) {
        Book book = ModelParser.parseBookWithChapters(response.getInfo());
        view.showCatalog(book);
        // The cast holds only when getBlogs() returns an ArrayList.
        return (ArrayList) book.getBlogs();
    }
}
