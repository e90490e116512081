package com.caltalin.eaglesdevotional.Utils;

import android.content.Context;

import com.caltalin.eaglesdevotional.Managers.DevotionalDBHelper;

import java.io.IOException;
import java.util.Calendar;

/**
 * Names of months and week days, and small helpers shared by the screens.
 */
public class Utils {

    /**
     * Indexed by Calendar.MONTH; ReadTrackerManager keys its months by these names.
     */
    public static final String[] MONTHS = {"January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"};

    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1.
     */
    public static final String[] WEEK_DAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday",
            "Friday", "Saturday"};

    /**
     * For example "Thursday, December 17, 2026".
     */
    public static String representCalendarDate(Calendar c) {
        return WEEK_DAYS[c.get(Calendar.DAY_OF_WEEK) - 1] + ", " + MONTHS[c.get(Calendar.MONTH)] + " "
                + c.get(Calendar.DAY_OF_MONTH) + ", " + c.get(Calendar.YEAR);
    }

    /**
     * The topic of the given day's devotional. A copy of the date is looked up, since
     * DevotionalDBHelper moves a date of a year it lacks into its default year.
     */
    public static String databaseCallsForTopic(Context context, Calendar c) {
        DevotionalDBHelper devDBHelper = new DevotionalDBHelper(context);
        try {
            devDBHelper.createDataBase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }
        devDBHelper.openDataBase();
        String topic = devDBHelper.getDailyDevotional((Calendar) c.clone()).getTopic();
        devDBHelper.close();
        return topic;
    }
}
