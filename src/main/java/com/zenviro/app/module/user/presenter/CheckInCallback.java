/*
 * Handles the check-in request. It reads the "total" count from the response info, defaulting to
 * 0, records it in UserSession and asks the view to refresh the user info.
 */
package com.zenviro.app.module.user.presenter;

import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.util.JsonUtils;

/**
 * 签到
 */
class CheckInCallback implements ResponseCallback {
    /**
     * Started by UserStatsPresenter.checkIn, which showed the loading state hidden in
     * onComplete.
     */
    final UserStatsPresenter owner;

    CheckInCallback(UserStatsPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void onSuccess(boolean cached, ApiResponse resp) {
        // For example, info {"total": 5} gives 5, and a missing key gives 0.
        int count = JsonUtils.optInt(resp.getInfo(), "total", 0);
        UserSession.checkIn(count);
        owner.view.refreshUserInfo();
    }

    @Override
    public void onComplete() {
        owner.view.hideLoading();
    }

    @Override
    public void onError(int code, String message) {
        owner.view.showToast(message);
    }
}
