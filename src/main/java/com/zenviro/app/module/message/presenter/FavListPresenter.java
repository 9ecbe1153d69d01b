/*
 * Loads pages of favorites through MessageApi and converts each response's list into items with a
 * FavParser.
 */
package com.zenviro.app.module.message.presenter;

import com.zenviro.app.base.BaseListView;
import com.zenviro.app.base.BasePresenter;
import com.zenviro.app.data.api.MessageApi;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.util.JsonListParser;

import java.util.ArrayList;

public class FavListPresenter extends BasePresenter {
    private MessageApi api;

    public FavListPresenter(BaseListView view) {
        super(view);
        api = new MessageApi();
    }

    public void loadPage(boolean clearCache, int page) {
        // The page is set first, and then the request is issued with this presenter passed as its
        // receiver.
        setPage(page);
        api.loadFavoritesToMe(clearCache, page, this);
    }

    @Override
    public ArrayList parseResponse(ApiResponse response) {
        // A new parser is created for each response and bound to this presenter.
        JsonListParser parser = new FavParser(this);
        return parser.parseList(response.getList());
    }

}
