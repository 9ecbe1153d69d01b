package com.zenviro.app.share;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zenviro.app.data.bean.SocialUser;

import java.util.Map;

/**
 * Third-party sign-in and sharing. Every instance works on the one shared UMShareAPI, so a fresh
 * instance can finish a sign-in or share that another instance started.
 */
public class ShareManager {

    private final Activity activity;

    private final UMShareAPI shareApi;

    public ShareManager(Activity activity) {
        this.activity = activity;
        this.shareApi = UMShareAPI.get(activity);
    }

    /**
     * Authorises with the platform and reads its profile; the callback gets the account as a
     * SocialUser whose type is "weixin", "qq" or "weibo".
     */
    public void login(SHARE_MEDIA platform, LoginCallback callback) {
        shareApi.getPlatformInfo(activity, platform, authListener(callback, true));
    }

    /**
     * Revokes the platform's authorisation; the callback gets a SocialUser holding only the type.
     */
    public void logout(SHARE_MEDIA platform, LoginCallback callback) {
        shareApi.deleteOauth(activity, platform, authListener(callback, false));
    }

    private static UMAuthListener authListener(final LoginCallback callback, final boolean withProfile) {
        return new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                SocialUser user = new SocialUser();
                // Only sign-in reads the profile map. Keys missing from it leave the matching
                // field null. Sign-out ignores the map.
                if (withProfile) {
                    user.setOpenId(data.get("uid"));
                    user.setName(data.get("name"));
                    user.setIcon(data.get("iconurl"));
                    user.setSex(data.get("gender"));
                }
                // The type is set on both paths, so a sign-out result still says which platform it
                // was.
                user.setType(getType(media));
                callback.onResult(user);
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
                // A missing Throwable is reported as an empty message.
                callback.onError(t == null ? "" : t.getMessage());
            }

            // A cancel calls neither callback, so the caller gets no answer at all.
            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
            }
        };
    }

    /**
     * Shares the text and link to the platform.
     */
    public void share(SHARE_MEDIA platform, String title, String text, String url) {
        new ShareAction(activity)
                .setPlatform(platform)
                .withTitle(title)
                .withText(text)
                .withTargetUrl(url)
                .share();
    }

    /**
     * The hosting activity must forward its results here, or sign-in and share results do not
     * reach the listeners.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    /** The type name the backend uses for the platform. */
    private static String getType(SHARE_MEDIA platform) {
        // Any platform other than WEIXIN and QQ maps to "weibo".
        if (platform == SHARE_MEDIA.WEIXIN) {
            return "weixin";
        } else if (platform == SHARE_MEDIA.QQ) {
            return "qq";
        } else {
            return "weibo";
        }
    }

    public interface LoginCallback {
        void onResult(SocialUser user);

        void onError(String msg);
    }
}
