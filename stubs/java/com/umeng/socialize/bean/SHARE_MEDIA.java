// Stand-in for Umeng social's SHARE_MEDIA (not served): the platforms the app's callers name;
// not the maker's code.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only three platforms here; Umeng's own enum lists many more.
     */
    WEIXIN, QQ, SINA
}
