/*
 * Presenter for the tag detail screen. It loads a tag and sends follow, unfollow, shield and
 * unshield requests through its TagApi, each with a callback from this package that updates the
 * view. The view field is package-visible so those callbacks can reach it. The view is also cast
 * to Context for the login check, so it must be an Android Context such as TagActivity.
 */
package com.zenviro.app.module.tag.presenter;

import android.content.Context;

import com.zenviro.app.data.api.TagApi;
import com.zenviro.app.data.bean.Follow;
import com.zenviro.app.data.bean.Tag;
import com.zenviro.app.module.tag.view.TagDetailView;
import com.zenviro.app.util.Navigator;

public class TagDetailPresenter {

    TagDetailView view;
    private TagApi api;

    public TagDetailPresenter(TagDetailView view) {
        this.view = view;
        this.api = new TagApi();
    }

    /**
     * 加载话题详情
     * @param tagId tagId
     */
    public void loadTag(int tagId) {
        api.loadTagDetail(tagId, new TagDetailLoadCallback(this));
    }

    /**
     * 关注或取消关注
     */
    public void toggleFollow(Tag tag) {
        // When needLogin reports that a login is needed, the method returns before any loading
        // indicator is shown or request is sent.
        if(Navigator.needLogin((Context) view)) {
            return;
        }
        if (tag == null) {
            return;
        }
        view.showLoading();
        Follow follow = tag.getFollow();
        // This state is captured now so the callback can invert it on success; it also decides
        // whether the request is unsubscribe or subscribe.
        boolean isFollowed = follow.isFollowing();
        FollowCallback callback = new FollowCallback(this, follow, isFollowed);

        if (isFollowed) {
            api.unsubscribeTag(tag.getId(), callback);
        } else {
            api.subscribeTag(tag.getId(), callback);
        }
    }

    /**
     * 屏蔽或者取消屏蔽
     * @param tag the tag
     */
    public void toggleShield(Tag tag) {
        if(Navigator.needLogin((Context) view)) {
            return;
        }
        view.showLoading();
        Follow follow = tag.getFollow();
        // Muted true sends unshield, and false sends shield.
        boolean isShielded = follow.isMuted();
        ShieldCallback callback = new ShieldCallback(this, follow, isShielded);

        if (isShielded) {
            api.unshieldTag(tag.getId(), callback);
        } else {
            api.shieldTag(tag.getId(), callback);
        }
    }
}
