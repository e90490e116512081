/*
 * Plain holder for one entry in a month listing: id, date, topic, scripture and read flag, set by
 * the constructor or the setters.
 */
package com.caltalin.eaglesdevotional.Model;

import java.util.Calendar;

public class MonthlyMessageItem {

    private int id;
    private Calendar date;
    private String topic;
    private String scripture;
    private boolean readStatus;

    public MonthlyMessageItem(int id, Calendar date, String topic, String scripture, boolean readStatus){
        this.id = id;
        // The Calendar is kept by reference, so later changes the caller makes to it show here
        // too.
        this.date = date;
        this.topic = topic;
        this.scripture = scripture;
        this.readStatus = readStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setScripture(String scripture) {
        this.scripture = scripture;
    }

    public void setReadStatus(boolean readStatus) {
        this.readStatus = readStatus;
    }

    public int getId() {
        return id;
    }

    public Calendar getDate() {
        return date;
    }

    public String getTopic() {
        return topic;
    }

    /**
     * Removes every "#" and every Unicode replacement character (U+FFFD) from the returned text
     * and leaves the field unchanged. For example, "#John 3:16" returns "John 3:16".
     */
    public String getScripture() { return scripture.replace("#", "").replace("\uFFFD", "");
    }

    public boolean isReadStatus() {
        return readStatus;
    }
}
