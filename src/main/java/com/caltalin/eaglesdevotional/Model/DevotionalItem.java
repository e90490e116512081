/*
 * Holds one devotional message that travels as Intent extras. packageIntent writes its seven
 * fields under the key constants and the constructor reads them back, so both must use the same
 * keys. Serializable lets a whole item also be passed in a bundle. Apart from plain getters,
 * getCalendarDate turns the stored date text into a Calendar.
 */
package com.caltalin.eaglesdevotional.Model;

import android.content.Intent;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Class representation of a single devotional message.
 */

public class DevotionalItem implements Serializable {

    public static final String DEV_ID = "id";
    public static final String DEV_DATE = "date";
    public static final String DEV_TOPIC = "topic";
    public static final String DEV_SCRIPTURE = "scripture";
    public static final String DEV_MESSAGE = "message";
    public static final String DEV_PRAYER = "prayer";
    public static final String DEV_WORDS = "wordsOfWisdom";

    private int id;
    private String date;
    private String topic;
    private String scripture;
    private String message;
    private String prayer;
    private String wordsOfWisdom;

    /**
     * Constructor
     *
     * @param i intent carrying the devotional extras
     */
    public DevotionalItem(Intent i) {
        // A missing id defaults to 1, and missing string extras come back null.
        this.id = i.getIntExtra(DEV_ID, 1);
        this.date = i.getStringExtra(DEV_DATE);
        this.topic = i.getStringExtra(DEV_TOPIC);
        this.scripture = i.getStringExtra(DEV_SCRIPTURE);
        this.message = i.getStringExtra(DEV_MESSAGE);
        this.prayer = i.getStringExtra(DEV_PRAYER);
        this.wordsOfWisdom = i.getStringExtra(DEV_WORDS);
    }

    public static void packageIntent(Intent i, int id, String date, String topic, String scripture, String message, String prayer, String wordsOfWisdom) {
        i.putExtra(DEV_ID, id);
        i.putExtra(DEV_DATE, date);
        i.putExtra(DEV_TOPIC, topic);
        i.putExtra(DEV_SCRIPTURE, scripture);
        i.putExtra(DEV_MESSAGE, message);
        i.putExtra(DEV_PRAYER, prayer);
        i.putExtra(DEV_WORDS, wordsOfWisdom);

    }

    public int getDevId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public Calendar getCalendarDate(){
        // Removes " 00000" and writes the result back to the field, so later getDate calls return
        // the shortened text. For example, "05/03/22 00000" becomes "05/03/22".
        date = date.replace(" 00000","");
        // The pattern is day/month/two-digit year, so "05/03/22" parses as 5 March.
        // SimpleDateFormat places a two-digit year within 80 years before and 20 years after the
        // current time.
        SimpleDateFormat prettyTimeFormat = new SimpleDateFormat("dd/MM/yy");
        Date d = null;
        try {
            d = prettyTimeFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c;
    }

    public String getTopic() {
        return topic;
    }

    public String getScripture() {
        return scripture;
    }

    public String getMessage() {
        return message;
    }

    public String getPrayer() {
        return prayer;
    }

    public String getWordsOfWisdom() {
        return wordsOfWisdom;
    }
}
