/*
 * A locally saved answer draft for a topic, stored by ORMLite in the table "draft_answer". It is
 * parcelled as id, userId, topicId and answer, in that order. The no-arg constructor serves
 * ORMLite, and the Parcel constructor reads through readFromParcel.
 */
package com.zenviro.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "draft_answer")
public class DraftAnswer implements Parcelable {

    public static final Parcelable.Creator<DraftAnswer> CREATOR = new DraftAnswerCreator();

    /**
     * Assigned by ORMLite on insert, so it is 0 before then.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private int userId;

    @DatabaseField
    private int topicId;

    @DatabaseField
    private String answer;

    public DraftAnswer() {
    }

    /**
     * Must read in the same order that writeToParcel writes.
     */
    protected void readFromParcel(Parcel p) {
        this.id = p.readInt();
        this.userId = p.readInt();
        this.topicId = p.readInt();
        this.answer = p.readString();
    }

    public DraftAnswer(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(userId);
        dest.writeInt(topicId);
        dest.writeString(answer);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
