/*
 * Groups feed entries under a type string; items is kept as a raw List and handed out as
 * List<Object>, so callers cast each element, and nothing ties type to the three TYPE_ constants.
 */
package com.zenviro.app.data.bean;

import java.util.List;

/**
 * feed group
 */
public class FeedGroup {
    public static final String TYPE_USER = "user";
    public static final String TYPE_BOOK = "book";
    public static final String TYPE_BLOG = "blog";

    private List items;
    private String type;

    public List<Object> getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
