package com.zenviro.app.data.cache;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cache entry.
 */
@DatabaseTable(tableName = "cache")
public class CacheEntry {

    @DatabaseField(id = true)
    private String key;

    @DatabaseField
    private String data;

    ///该缓存创建的时间
    @DatabaseField
    private long time;

    ///存在时间
    @DatabaseField
    private long expire;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public JSONObject getJson() {
        JSONObject json;

        try {
            json = new JSONObject(data);
        }
        catch(JSONException e) {
            e.printStackTrace();
            json = new JSONObject();
        }

        return json;
    }

}
