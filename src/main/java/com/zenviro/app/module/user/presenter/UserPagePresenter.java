/*
 * Backs a user profile page. It pages through that user's works via BlogListApi with itself as the
 * callback, loads member detail through UserLoadCallback, and toggles follow and shield state
 * through callbacks that share the user's Follow object. The page field is written before each
 * list request and read in onSuccess to decide whether to signal the last page. Follow and shield
 * toggles first check login by casting the view to Context.
 */
package com.zenviro.app.module.user.presenter;

import android.content.Context;

import com.zenviro.app.data.api.BlogListApi;
import com.zenviro.app.data.api.MemberApi;
import com.zenviro.app.data.bean.Follow;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.network.ApiRequest;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.module.user.view.UserPageView;
import com.zenviro.app.util.Navigator;

import java.util.ArrayList;

public class UserPagePresenter implements ResponseCallback {

    private MemberApi userRepository;
    private BlogListApi blogRepository;

    UserPageView view;

    public UserPagePresenter(UserPageView view) {
        this.view = view;
        this.userRepository = new MemberApi();
        this.blogRepository = new BlogListApi();
    }

    /**
     * Must be set before each list request, because onSuccess passes it to ApiRequest.isLastPage.
     */
    private int page;

    /**
     * The request gets listType - 1, not listType. For example, filter 0 (all) is sent as -1.
     */
    public void loadPage(int userId, int listType, int page) {
        this.page = page;
        blogRepository.getMyBlogList(userId, this.page, listType - 1, this);
    }

    /**
     * Always asks for page 1 and shows loading, unlike loadPage. The field is set before the
     * request so onSuccess reads the same page.
     */
    public void loadFirstPage(int userId, int listType) {
        page = 1;
        view.showLoading();
        blogRepository.getMyBlogList( userId, this.page, listType - 1, this);
    }

    public void loadUser(int userId) {
        view.showLoading();
        userRepository.getMemberDetail(userId, new UserLoadCallback(this, userId));
    }

    public void toggleFollow(User user) {
        // The view must be a Context for this cast. When login is needed the method returns before
        // loading is shown.
        if (Navigator.needLogin((Context) view)) {
            return;
        }

        view.showLoading();

        Follow follow = user.getFollow();
        // Captured before the request so the callback can flip it in whichever direction was
        // requested.
        boolean isFollow = follow.isFollowing();

        FollowToggleCallback callback = new FollowToggleCallback(this, follow, isFollow);

        // The user is currently followed, so unfollow is sent; otherwise follow is sent.
        if (isFollow) {
            userRepository.unfollow(user.getUserId(), callback);
        } else {
            userRepository.follow(user.getUserId(), callback);
        }
    }

    public void toggleBlock(User user) {
        if (Navigator.needLogin((Context) view)) {
            return;
        }

        view.showLoading();

        Follow follow = user.getFollow();
        // The current muted state decides between unshield and shield.
        boolean isBlocked = follow.isMuted();

        BlockToggleCallback callback = new BlockToggleCallback(this, follow, isBlocked);

        if (isBlocked) {
            userRepository.unshieldMember(user.getUserId(), callback);
        } else {
            userRepository.shieldMember(user.getUserId(), callback);
        }
    }

    @Override
    public void onSuccess(boolean cached, ApiResponse resp) {
        // page holds the value set by the most recent loadPage or loadFirstPage.
        if (ApiRequest.isLastPage(page, resp)) {
            view.onLastPage();
        }

        // Items are appended even on the last page, after onLastPage has been called.
        ArrayList list = ModelParser.parseWorksList(resp.getList());
        view.appendItems(list);
    }

    @Override
    public void onComplete() {
        // Runs for list requests only, since the detail and toggle requests use their own
        // callbacks.
        view.onLoadComplete();
    }

    @Override
    public void onError(int code, String message) {
        view.showToast(message);
    }
}
