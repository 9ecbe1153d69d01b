/*
 * Handles the tag detail response by reading its info object twice. The whole object is parsed
 * into a Tag with ModelParser.parseTagWithAnalytics and passed to the view. Its mem_list array is
 * parsed into users for the member strip. An error shows the message as a toast.
 */
package com.zenviro.app.module.tag.presenter;

import com.zenviro.app.data.bean.Tag;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.util.JsonUtils;

import org.json.JSONObject;

import java.util.ArrayList;

class TagDetailLoadCallback implements ResponseCallback {
    final TagDetailPresenter presenter;

    TagDetailLoadCallback(TagDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(boolean success, ApiResponse response) {
        JSONObject info = response.getInfo();
        // The tag and the member list both come from this one info object, so a single request
        // fills the whole header.
        Tag tag = ModelParser.parseTagWithAnalytics(info);
        //显示Tag
        this.presenter.view.showTag(tag);
        //显示用户
        ArrayList<User> members = new TagMemberJsonParser(this).parseList(JsonUtils.optJSONArray(info, "mem_list"));
        this.presenter.view.showMembers(members);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(int responseCode, String error) {
        this.presenter.view.showToast(error);
    }
}
