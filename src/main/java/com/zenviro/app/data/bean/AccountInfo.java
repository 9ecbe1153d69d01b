package com.zenviro.app.data.bean;

/**
 * Account info
 */
public class AccountInfo {
    /**
     * Plain holder for one platform account. Nothing is validated, so any field may be null or
     * unset.
     */
    private String name;
    private String avatar;
    /**
     * Free text that is not checked against the User source constants.
     */
    private String platform;
    /**
     * Both flags default to false.
     */
    private boolean bound;
    private boolean notify;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public boolean isBound() {
        return bound;
    }

    public void setBound(boolean bound) {
        this.bound = bound;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }
}
