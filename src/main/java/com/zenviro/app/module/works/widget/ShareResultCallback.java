package com.zenviro.app.module.works.widget;

import com.zenviro.app.share.ShareHelper;
import com.umeng.socialize.c.c;

/**
 * Once authorised for a share medium, toggles that medium's share button.
 */
class ShareResultCallback implements ShareHelper.ShareCallback {

    final WriteBlogActivity activity;
    final c shareMedia;

    ShareResultCallback(WriteBlogActivity activity, c shareMedia) {
        this.activity = activity;
        this.shareMedia = shareMedia;
    }

    @Override
    public void onAuthorized() {
        activity.toggleShareButton(shareMedia);
    }
}
