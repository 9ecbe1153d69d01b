/*
 * Supplies the personal page with the session user's data. refresh reloads member detail for the
 * session id with this presenter as the callback, saves any returned JSON into UserSession and
 * notifies the view. checkIn runs through CheckInCallback instead. refresh shows no loading, and
 * its errors only show a toast.
 */
package com.zenviro.app.module.user.presenter;

import com.zenviro.app.data.api.MemberApi;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.module.user.view.MeView;

public class UserStatsPresenter implements ResponseCallback {

    private MemberApi repository;

    MeView view;

    public UserStatsPresenter(MeView view) {
        this.view = view;
        this.repository = new MemberApi();
    }

    public void refresh() {
        // Uses the session id, so any profile returned overwrites the stored one.
        int userId = UserSession.getUserId();
        repository.getMemberDetail(userId, this);
    }

    /**
     * Shows loading and calls checkin; CheckInCallback hides the loading state when the call
     * completes.
     */
    public void checkIn() {
        view.showLoading();
        repository.checkin(new CheckInCallback(this));
    }

    @Override
    public void onSuccess(boolean cached, ApiResponse resp) {
        if (resp.getInfo() != null) {
            UserSession.saveUser(resp.getInfo().toString());
        }
        // Called even when info is null, which leaves the previous session user in place.
        this.view.onLoginStateChanged();
    }

    /**
     * Left empty because refresh shows no loading to hide.
     */
    @Override
    public void onComplete() {

    }

    @Override
    public void onError(int code, String message) {
        this.view.showToast(message);
    }
}
