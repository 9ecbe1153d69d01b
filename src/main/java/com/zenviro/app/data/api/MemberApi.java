/*
 * Builds account and social requests and hands each to the inherited getData or postData. These
 * cover third-party login and binding, password login, registration, verification codes, profile
 * edits, avatar upload, follow and shield relations, per-user lists and check-in. Account names,
 * nicknames and search keys are passed through ImageLoader.encode, and passwords through
 * ImageLoader.encryptPassword, before going into a map, though updateMember sends its fields
 * unchanged. The third-party calls share buildSocialParams, and the three send-code calls share
 * sendCode, differing only in the type string. updateIcon writes a file before sending and reports
 * its own failures to the callback.
 */
package com.zenviro.app.data.api;

import android.graphics.Bitmap;

import com.zenviro.app.R;
import com.zenviro.app.TMHApplication;
import com.zenviro.app.data.bean.SocialUser;
import com.zenviro.app.data.network.ApiRequest;
import com.zenviro.app.data.network.ResponseCallback;
import com.zenviro.app.data.network.ResultCodes;
import com.zenviro.app.util.FileUtils;
import com.zenviro.app.util.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 会员网络请求接口
 */
public class MemberApi extends ApiRequest {

    /**
     * 第三方登陆-检查
     * @param user
     * @param callback
     */
    public void checkSsoLogin(SocialUser user, ResponseCallback callback) {
        String url = "mem/chkSsoLogin";
        Map<String, String> params = buildSocialParams(user);
        // Posts only the five social fields, with no isBind flag and no account data.
        postData(url, params, null, callback);
    }

    /**
     * 第三方登陆-立即注册
     * @param user
     * @param nickname
     * @param callback
     */
    public void ssoLogin(SocialUser user, String nickname, ResponseCallback callback) {
        String url = "mem/ssoLogin";
        Map<String, String> params = buildSocialParams(user);
        //0   不绑定已有账号
        params.put("isBind", "0");
        // The nickname is sent as given, without the ImageLoader.encode step applied to nicknames
        // in register and sendCode.
        params.put("bindName", nickname);
        postData(url, params, null, callback);
    }

    /**
     * 第三方登陆-绑定已有账号
     * @param user
     * @param account
     * @param passwd
     * @param callback
     */
    public void ssoLoginWithAccount(SocialUser user, String account, String passwd,
                                    ResponseCallback callback) {
        String url = "mem/ssoLogin";
        Map<String, String> params = buildSocialParams(user);
        //1   绑定已有账号时启用
        params.put("isBind", "1");
        // account is trimmed but not encoded here, unlike in login; a null account throws
        // NullPointerException from trim() before any request is made.
        params.put("account", account.trim());
        params.put("passwd", ImageLoader.encryptPassword(passwd));
        postData(url, params, null, callback);
    }

    /**
     * Reads five fields from the SocialUser, so user must be non-null; the returned map is fresh,
     * and callers add isBind and binding fields to it.
     */
    private Map<String, String> buildSocialParams(SocialUser user) {
        Map<String, String> params = new HashMap<>();
        // 第三方授权登录的唯一标识
        params.put("openId", user.getOpenId());
        // 第三方昵称
        params.put("name", user.getName());
        // 第三方头像
        params.put("icon", user.getIcon());
        // 第三方性别
        params.put("sex", user.getSex());
        // 第三方平台类型
        params.put("type", user.getType());
        return  params;
    }

    /**
     * 第三方登陆-绑定账号
     * @param user
     * @param callback
     */
    public void bindThird(SocialUser user, ResponseCallback callback) {
        String url = "mem/bindThird";
        Map<String, String> params = buildSocialParams(user);
        postData(url, params, null,  callback);
    }

    /**
     * 第三方登陆-解绑定账号
     * @param user
     * @param callback
     */
    public void unbindThird(SocialUser user, ResponseCallback callback) {
        // Unbinding sends only the platform type, not the other social fields, and it uses getData
        // where binding uses postData.
        String url = "mem/unBindThird";
        Map<String, String> params = new HashMap<>();
        params.put("type", user.getType());
        getData(url, params, callback);
    }

    public void bindAccount(String account, String code, ResponseCallback callback) {
        String url = "mem/bindAccount";
        Map<String, String> params = new HashMap<>();
        // The account is encoded, while the verification code is sent unchanged.
        params.put("account", ImageLoader.encode(account));
        params.put("code", code);
        getData(url, params, callback);
    }

    /**
     * 登录
     * @param account
     * @param passwd
     * @param callback
     */
    public void login(String account, String passwd, ResponseCallback callback) {
        // Trimming happens before encoding, so leading and trailing spaces are removed from what
        // is sent; a null account throws here.
        account = account.trim();
        String url = "mem/login";
        Map<String, String> params = new HashMap<>();

        params.put("account", ImageLoader.encode(account));
        params.put("passwd", ImageLoader.encryptPassword(passwd));
        getData(url, params, callback);
    }

    /**
     * 登出
     * @param callback
     */
    public void logout(ResponseCallback callback) {
        String url = "mem/logout";
        Map<String, String> params = new HashMap<>();
        getData(url, params, callback);
    }

    /**
     * 注册
     * @param account
     * @param nickname
     * @param passwd
     * @param code
     * @param callback
     */
    public void register(String account, String nickname, String passwd,
                         String code, ResponseCallback callback) {
        String url = "mem/register";
        Map<String, String> params = new HashMap<>();
        // 密码
        params.put("passwd", ImageLoader.encryptPassword(passwd));
        // 昵称
        params.put("name", ImageLoader.encode(nickname));
        // 验证码
        params.put("code", code);
        // 账号
        params.put("account", ImageLoader.encode(account));
        getData(url, params, callback);
    }

    /**
     * 注册-获取验证码
     * @param phone
     * @param nickname
     * @param callback
     */
    public void sendRegisterCode(String phone, String nickname, ResponseCallback callback) {
        String type = "register";
        // Registration is the only send-code call that passes a nickname; reset and bind pass an
        // empty string.
        sendCode(phone, nickname, type, callback);
    }

    /**
     * 找回密码-获取验证码
     * @param account
     * @param callback
     */
    public void sendResetCode(String account, ResponseCallback callback) {
        String type = "reset";
        sendCode(account, "", type, callback);
    }

    /**
     * 绑定账号-获取验证码
     * @param account
     * @param callback
     */
    public void sendBindCode(String account, ResponseCallback callback) {
        String type = "bind";
        sendCode(account, "", type, callback);
    }

    private void sendCode(String account, String nickname,
                          String type, ResponseCallback callback) {
        String url = "mem/sendCode";
        Map<String, String> params = new HashMap<>();
        // register - 注册账号时,
        // reset - 重置密码时,
        // bind - 绑定时
        params.put("account", ImageLoader.encode(account));
        params.put("type", type);
        // 注册用户名
        params.put("name", ImageLoader.encode(nickname));
        getData(url, params, callback);
    }

    /**
     * 重置密码
     * @param phone
     * @param passwd
     * @param code
     * @param callback
     */
    public void resetPasswd(String phone, String passwd, String code, ResponseCallback callback) {
        String url = "mem/resetPasswd";
        Map<String, String> params = new HashMap<>();
        // The value named phone is encoded and sent under the account key, as in login.
        params.put("account", ImageLoader.encode(phone));
        params.put("passwd", ImageLoader.encryptPassword(passwd));
        params.put("code", code);
        getData(url, params, callback);
    }

    /**
     * 获取用户信息
     * @param memberId
     * @param callback
     */
    public void getMemberDetail(int memberId, ResponseCallback callback) {
        String url = "mem/detail";
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + memberId);
        getData(url, params, callback);
    }

    /**
     * 搜索用户
     * @param key
     * @param page
     * @param callback
     */
    public void searchMember(String key, int page, ResponseCallback callback) {
        String url = "mem/search";
        Map<String, String> params = buildPageParams(page);
        // The search key is encoded and added to the page params under name.
        params.put("name", ImageLoader.encode(key));
        getData(url, params, callback);
    }

    /**
     * 更新用户数据
     * @param name
     * @param birthday
     * @param signature
     * @param sex
     * @param callback
     */
    public void updateMember(String name, String birthday, String signature, String sex,
                             ResponseCallback callback) {
        String url = "mem/update";
        // Profile fields are posted unencoded, and a null argument is put into the map as null.
        Map<String, String> params = new HashMap<>();
        // 用户名
        params.put("name", name);
        // 生日
        params.put("birthday", birthday);
        // 个性签名
        params.put("info", signature);
        // 性别
        params.put("sex", sex);

        postData(url, params, null, callback);
    }

    /**
     * 设置头像
     * @param bitmap
     * @param callback
     */
    public void updateIcon(Bitmap bitmap, ResponseCallback callback) {
        try {
            // The bitmap is saved as photo.png in the app cache directory, so every call uses the
            // same fixed path, and that path goes into the files map under icon with no other
            // params.
            String path = TMHApplication.getInstance().getCacheDir().getPath() + "/photo.png";
            FileUtils.saveAsPng(bitmap, path);
            String url = "mem/setIcon";
            Map<String, String> files = new HashMap<>();
            files.put("icon", path);
            postData(url, null, files, callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(ResultCodes.ERROR_DATA, TMHApplication.getInstance().getString(R.string.data_err_data));
            callback.onComplete();
        }
    }

    /**
     * 关注用户
     * @param userId
     * @param callback
     */
    public void follow(int userId, ResponseCallback callback) {
        String url = "mem/follow";
        Map<String, String> params = new HashMap<>();
        // Follow and unfollow send the target under followId, while the shield calls use id.
        params.put("followId", "" + userId);
        getData(url, params, callback);
    }

    /**
     * 取消关注用户
     * @param userId
     * @param callback
     */
    public void unfollow(int userId, ResponseCallback callback) {
        String url = "mem/followDelete";
        Map<String, String> params = new HashMap<>();
        params.put("followId", "" + userId);
        getData(url, params, callback);
    }

    /**
     * 屏蔽用户
     * @param userId
     * @param callback
     */
    public void shieldMember(int userId, ResponseCallback callback) {
        String url = "mem/memShield";
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + userId);
        getData(url, params, callback);
    }

    /**
     * 取消屏蔽用户
     * @param userId
     * @param callback
     */
    public void unshieldMember(int userId, ResponseCallback callback) {
        String url = "mem/memShieldDelete";
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + userId);
        getData(url, params, callback);
    }

    /**
     * 用户屏蔽列表
     * @param refresh
     * @param page
     * @param callback
     */
    public void getShieldList(int userId, boolean refresh, int page, ResponseCallback callback) {
        // The shield, follow and fans lists add the target user's id to the page params; the
        // personal lists below send only page params.
        String url = "mem/memShieldList";
        Map<String, String> params = buildPageParams(page);
        params.put("id", "" + userId);
        getData(url, params, callback);
    }

    /**
     * 用户关注列表
     * @param refresh
     * @param userId
     * @param page
     * @param callback
     */
    public void getFollowList(int userId, boolean refresh, int page, ResponseCallback callback) {
        String url = "mem/followList";
        Map<String, String> params = buildPageParams(page);
        params.put("id", "" + userId);
        getData(url, params, callback);
    }

    /**
     * 用户粉丝列表
     * @param refresh
     * @param userId
     * @param page
     * @param callback
     */
    public void getFansList(int userId, boolean refresh, int page, ResponseCallback callback) {
        String url = "mem/fansList";
        Map<String, String> params = buildPageParams(page);
        params.put("id", "" + userId);
        getData(url, params, callback);
    }

    /**
     * 获取我喜欢的帖子列表
     * @param refresh
     * @param page
     * @param callback
     */
    public void getMyFavList(boolean refresh, int page, ResponseCallback callback) {
        String url = "mem/myFav";
        Map<String, String> params = buildPageParams(page);
        getData(url, params, callback);
    }

    /**
     * 获取我的回复列表
     * @param refresh
     * @param page
     * @param callback
     */
    public void getMyReplyList(boolean refresh, int page, ResponseCallback callback) {
        // Replies use the reply/ prefix and topic answers the blog/ prefix, while the other
        // personal lists use mem/.
        String url = "reply/myReply";
        Map<String, String> params = buildPageParams(page);
        getData(url, params, callback);
    }

    /**
     * 获取我的收藏列表
     * @param refresh
     * @param page
     * @param callback
     */
    public void getMyCollectList(boolean refresh, int page, ResponseCallback callback) {
        String url = "mem/myCollect";
        Map<String, String> params = buildPageParams(page);
        getData(url, params, callback);
    }

    /**
     * 获取我的话题答案列表
     * @param refresh
     * @param page
     * @param callback
     */
    public void getMyTopicAnswerList(boolean refresh, int page, ResponseCallback callback) {
        String url = "blog/myTopicAnswerList";
        Map<String, String> params = buildPageParams(page);
        getData(url, params, callback);
    }

    /**
     * 用户签到
     * @param callback
     */
    public void checkin(ResponseCallback callback) {
        String url = "mem/checkin";
        // The cast fixes the argument type as Map<String, String>, and no parameters are sent for
        // check-in.
        getData(url, (Map<String, String>) null, callback);
    }
}
