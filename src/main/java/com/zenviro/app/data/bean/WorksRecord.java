/*
 * Pairs a user and a work with a time value in a plain holder; nothing is parceled or checked, so
 * each field stays null or zero until set.
 */
package com.zenviro.app.data.bean;

/**
 * Works record
 */
public class WorksRecord {
    private User user;
    private Works works;
    private long time;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Works getWorks() {
        return works;
    }

    public void setWorks(Works works) {
        this.works = works;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
