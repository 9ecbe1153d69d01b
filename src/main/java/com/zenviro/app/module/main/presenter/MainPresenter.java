/*
 * Asks VersionApi for version info and passes a notice to its NoticeCallback when one should be
 * shown. loadNotice starts the request with this presenter as the ResponseCallback. Only onSuccess
 * acts, so errors and completion produce no notice.
 */
package com.zenviro.app.module.main.presenter;

import com.zenviro.app.data.SettingPrefs;
import com.zenviro.app.data.api.VersionApi;
import com.zenviro.app.data.bean.VersionInfo;
import com.zenviro.app.data.network.ApiResponse;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.session.ModelParser;
import com.zenviro.app.module.main.callback.NoticeCallback;

public class MainPresenter implements ResponseCallback {
    private NoticeCallback view;
    private VersionApi repository;

    public MainPresenter(NoticeCallback callback) {
        view = callback;
        repository = new VersionApi();
    }

    public void loadNotice() {
        repository.checkVersion(this);
    }

    @Override
    public void onSuccess(boolean fromCache, ApiResponse response) {
        if (response.getInfo() != null) {
            VersionInfo info = ModelParser.parseVersion(response.getInfo());
            // A version the user asked not to be reminded of is skipped.
            if (info != null && info.isNotify() && !SettingPrefs.isVersionUpdated(info.getName())) {
                view.showNotice(info);
            }
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(int code, String message) {
    }
}
