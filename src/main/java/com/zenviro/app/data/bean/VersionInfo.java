package com.zenviro.app.data.bean;

/**
 * Version check reply
 */
public class VersionInfo {
    /**
     * Plain holder for one version check reply. Nothing is validated, so any field may be null or
     * unset.
     */
    private String name;
    /**
     * url is stored as given, so callers must handle null before opening it.
     */
    private String url;
    /**
     * Free text shown in the update prompt.
     */
    private String notes;
    /**
     * Both flags default to false.
     */
    private boolean forced;
    private boolean notify;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * forced and notify are independent; nothing here enforces any combination of the two.
     */
    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }
}
