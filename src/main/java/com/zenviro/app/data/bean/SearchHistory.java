/*
 * Maps one saved search to the ORMLite table search_history; the keyword, held in the field key,
 * is the row id, so each keyword can have only one row, with its time stored beside it.
 */
package com.zenviro.app.data.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Search history
 */
@DatabaseTable(tableName = "search_history")
public class SearchHistory {
    @DatabaseField(id = true)
    private String key;
    @DatabaseField
    private long time;

    public String getKeyword() {
        return key;
    }

    public void setKeyword(String keyword) {
        this.key = keyword;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
