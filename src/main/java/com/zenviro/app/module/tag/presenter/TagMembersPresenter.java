package com.zenviro.app.module.tag.presenter;

import com.zenviro.app.base.BaseListView;
import com.zenviro.app.base.BasePresenter;
import com.zenviro.app.data.api.TagApi;
import com.zenviro.app.data.network.ApiResponse;

import java.util.ArrayList;

/**
 * Presenter for the paged member list of one tag; parsed rows go back to the BaseListView passed
 * in.
 */
public class TagMembersPresenter extends BasePresenter {

    private TagApi api = new TagApi();

    public TagMembersPresenter(BaseListView view) {
        super(view);
    }

    /**
     * load tag members
     * @param tagId id of a tag
     * @param refresh whether refresh
     * @param page page
     */
    public void loadMembers(int tagId, boolean refresh, int page) {
        // Page is recorded before the request so parseResponse sees the page being loaded.
        setPage(page);
        api.loadTagMembers(tagId, refresh, page, this);
    }

    @Override
    public ArrayList parseResponse(ApiResponse response) {
        // Each element of the response list becomes a User through MemberJsonParser.
        return new MemberJsonParser(this).parseList(response.getList());
    }
}
