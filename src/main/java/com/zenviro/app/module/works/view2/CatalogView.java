/*
 * Catalog list view that also receives the whole Book for display.
 */
package com.zenviro.app.module.works.view2;

import com.zenviro.app.base.BaseListView;
import com.zenviro.app.data.bean.Book;

public interface CatalogView extends BaseListView {

    void showCatalog(Book book);

}
