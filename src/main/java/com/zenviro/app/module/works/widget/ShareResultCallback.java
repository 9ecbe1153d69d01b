/*
 * Reacts to a ShareManager login attempt for one share media: success toggles that media's share
 * button, failure shows the message as a toast.
 */
package com.zenviro.app.module.works.widget;

import com.zenviro.app.data.bean.SocialUser;
import com.zenviro.app.share.ShareManager;
import com.zenviro.app.util.UiUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultCallback implements ShareManager.LoginCallback {

    final WriteBlogActivity activity;
    final SHARE_MEDIA shareMedia;

    ShareResultCallback(WriteBlogActivity activity, SHARE_MEDIA shareMedia) {
        this.activity = activity;
        this.shareMedia = shareMedia;
    }

    @Override
    public void onResult(SocialUser user) {
        // The returned user is not used.
        activity.toggleShareButton(shareMedia);
    }

    @Override
    public void onError(String msg) {
        UiUtils.showToast(activity, msg);
    }
}
