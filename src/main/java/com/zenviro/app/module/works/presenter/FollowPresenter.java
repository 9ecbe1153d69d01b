/*
 * Toggles whether the current user follows another user. The cached Follow flag picks unfollow or
 * follow, and a FollowCallback carrying that flag applies the result. A null user is ignored;
 * otherwise user.getFollow() must be non-null, and showLoading precedes the request.
 */
package com.zenviro.app.module.works.presenter;

import com.zenviro.app.data.bean.Follow;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.api.MemberApi;
import com.zenviro.app.module.works.view.FollowView;

public class FollowPresenter {
    private MemberApi model;
    FollowView view;

    public FollowPresenter(FollowView view) {
        this.view = view;
        model = new MemberApi();
    }

    public void toggleFollow(User user) {
        if (user == null) {
            return;
        }
        view.showLoading();
        Follow follow = user.getFollow();
        boolean wasFollowed = follow.isFollowing();
        FollowCallback callback = new FollowCallback(this, follow, wasFollowed);
        if (wasFollowed) {
            model.unfollow(user.getUserId(), callback);
        } else {
            model.follow(user.getUserId(), callback);
        }
    }
}
