/*
 * Handles the reply to unbinding a social account, reaching the presenter's view through the
 * UnbindSocialListener that created it.
 */
package com.zenviro.app.module.user.presenter;

import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.session.UserSession;

class SocialUnbindCallback implements ResponseCallback {
    final UnbindSocialListener owner;

    SocialUnbindCallback(UnbindSocialListener listener) {
        this.owner = listener;
    }

    @Override
    public void onSuccess(boolean flag, ApiResponse apiResponse) {
        if (apiResponse.getInfo() != null) {
            UserSession.saveUser(apiResponse.getInfo().toString());
        }
        // Reports the user held by the listener, not a value from the reply. Loading is hidden
        // only in onComplete.
        owner.owner.view.onSocialUnbound(owner.user);
    }

    @Override
    public void onComplete() {
        owner.owner.view.hideLoading();
    }

    @Override
    public void onError(int code, String msg) {
        owner.owner.view.showToast(msg);
    }
}
