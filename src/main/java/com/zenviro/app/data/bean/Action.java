/*
 * Describes a navigation target as a type string plus either a numeric id or a URL. buildIntent
 * turns it into an Intent for the matching screen, and the object can be carried across a Parcel.
 * writeToParcel and readFromParcel must keep the same field order, and the Parcel constructor
 * reads through readFromParcel.
 */
package com.zenviro.app.data.bean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenviro.app.module.topic.widget.TopicAnswerDetailActivity;
import com.zenviro.app.module.topic.widget.TopicDetailActivity;
import com.zenviro.app.module.user.widget.UserActivity;
import com.zenviro.app.module.web.WebActivity;
import com.zenviro.app.module.works.widget.BlogDetailActivity;
import com.zenviro.app.module.works.widget.BookDetailActivity;

public class Action implements Parcelable {

    public static final Creator<Action> CREATOR = new ActionCreator();

    private String type; // book, blog, topic, user, url, topicAnswer

    /**
     * Sent as the int extra for every type except "url", which ignores it.
     */
    private int targetId;

    /**
     * Only read by buildIntent, for the "url" type.
     */
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Each branch compares the constant first, so a null type matches none of them. A null or
     * unknown type returns null, so callers must check the result before starting it. Example:
     * type "blog" with targetId 7 gives a BlogDetailActivity intent whose int extra "blogId" is 7.
     */
    public Intent buildIntent(Context context) {
        Intent intent = null;
        if ("book".equals(type)) {
            intent = new Intent(context, BookDetailActivity.class);
            intent.putExtra("bookId", targetId);
        }
        else if ("blog".equals(type)) {
            intent = new Intent(context, BlogDetailActivity.class);
            // The blog and topic branches pass the id through a Bundle and the others put it
            // directly, but each ends up as an int extra under its key.
            Bundle bundle = new Bundle();
            bundle.putInt("blogId", targetId);
            intent.putExtras(bundle);
        }
        else if ("topic".equals(type)) {
            intent = new Intent(context, TopicDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("topicId", targetId);
            intent.putExtras(bundle);
        }
        else if ("user".equals(type)) {
            intent = new Intent(context, UserActivity.class);
            intent.putExtra("userId", targetId);
        }
        else if ("url".equals(type)) {
            intent = new Intent(context, WebActivity.class);
            intent.putExtra("key_intent_url", url);
        }
        else if ("topicAnswer".equals(type)) {
            intent = new Intent(context, TopicAnswerDetailActivity.class);
            intent.putExtra("answer_id", targetId);
        }
        return intent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order type, targetId, url; readFromParcel must read them back in that
        // same order.
        dest.writeString(type);
        dest.writeInt(targetId);
        dest.writeString(url);
    }

    protected void readFromParcel(Parcel p) {
        this.type = p.readString();
        this.targetId = p.readInt();
        this.url = p.readString();
    }

    public Action() {
    }

    public Action(Parcel in) {
        readFromParcel(in);
    }
}
