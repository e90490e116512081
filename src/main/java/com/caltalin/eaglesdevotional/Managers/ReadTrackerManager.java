package com.caltalin.eaglesdevotional.Managers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ReadTracker maintains the read status of each devotional message. It maintains the read status through strings representing
 * the days of each month. It initially sets all days to the Unread State (0); a read day is marked as (1).
 */

public class ReadTrackerManager {

    /**
     * The year is appended to this name, so each year keeps its own preferences file, for example
     * ReadTrackPref2022.
     */
    private static final String READ_TRACK_PREF_NAME = "ReadTrackPref";

    // Day String Values
    private static final String DEFAULT_28_DAY = "0000000000000000000000000000";
    private static final String DEFAULT_29_DAY = "00000000000000000000000000000";
    private static final String DEFAULT_30_DAY = "000000000000000000000000000000";
    private static final String DEFAULT_31_DAY = "0000000000000000000000000000000";

    private static final String READ_28_DAY = "1111111111111111111111111111";
    private static final String READ_29_DAY = "11111111111111111111111111111";
    private static final String READ_30_DAY = "111111111111111111111111111111";
    private static final String READ_31_DAY = "1111111111111111111111111111111";

    // Month Titles
    private static final String JANUARY = "January";
    private static final String FEBRUARY = "February";
    private static final String MARCH = "March";
    private static final String APRIL = "April";
    private static final String MAY = "May";
    private static final String JUNE = "June";
    private static final String JULY = "July";
    private static final String AUGUST = "August";
    private static final String SEPTEMBER = "September";
    private static final String OCTOBER = "October";
    private static final String NOVEMBER = "November";
    private static final String DECEMBER = "December";

    private static final String COUNTER = "counter";


    // Input
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    private int year = 0;

    private OnDevotionalReadListener readListener = null;

    /**
     * Constructor
     *
     * @param context - The calling activity.
     */
    public ReadTrackerManager(Context context, int year) {
        this._context = context;
        this.year = year;
        pref = _context.getSharedPreferences(READ_TRACK_PREF_NAME + year, PRIVATE_MODE);
        editor = pref.edit();
        editor.commit();

        // The context must implement OnDevotionalReadListener, or this cast throws
        // ClassCastException.
        readListener = (OnDevotionalReadListener) context;
    }

    /**
     * Checks to see if any of the read trackers have been set for any of the months.
     * If not initialized, sets all the months to their default unread values (0).
     */
    public void setInitialMonthReadTrackers() {
        // Ensures the trackers are initialized only once.
        if (!pref.contains(JANUARY)) {
            // January doubles as the marker that the trackers exist, so the months are written
            // only once per year's file.
            editor.putString(JANUARY, DEFAULT_31_DAY);
            // February gets 29 characters when the year divides by 4, otherwise 28.
            if (year % 4 != 0) {
                editor.putString(FEBRUARY, DEFAULT_28_DAY);
            } else {
                editor.putString(FEBRUARY, DEFAULT_29_DAY);
            }
            editor.putString(MARCH, DEFAULT_31_DAY);
            editor.putString(APRIL, DEFAULT_30_DAY);
            editor.putString(MAY, DEFAULT_31_DAY);
            editor.putString(JUNE, DEFAULT_30_DAY);
            editor.putString(JULY, DEFAULT_31_DAY);
            editor.putString(AUGUST, DEFAULT_31_DAY);
            editor.putString(SEPTEMBER, DEFAULT_30_DAY);
            editor.putString(OCTOBER, DEFAULT_31_DAY);
            editor.putString(NOVEMBER, DEFAULT_30_DAY);
            editor.putString(DECEMBER, DEFAULT_31_DAY);

            editor.putInt(COUNTER, 0);
        }
        editor.commit();

    }

    /**
     * Method for marking one devotional message as read in the given
     * month.
     *
     * @param month = month string to be modified
     * @param day   = day to change
     */
    public void markOneAsRead(String month, int day) {
        // A month with no stored string is treated as 31 unread days.
        StringBuffer sb = new StringBuffer(pref.getString(month, DEFAULT_31_DAY));
        int count = pref.getInt(COUNTER, 0);
        // Days are 1-based: day 5 sets character index 4. A day beyond the month's length, such as
        // 30 in February, throws StringIndexOutOfBoundsException.
        sb = sb.replace((day - 1), day, "1");
        editor.putString(month, sb.toString());
        // The counter goes up even when the day was already marked read.
        editor.putInt(COUNTER, count + 1);
        editor.commit();
        readListener.onDevotionalRead(true);
    }

    /**
     * Method for marking one devotional message as unread in the given month.
     *
     * @param month = month string to be modified
     * @param day   = day to change
     */
    public void markOneAsUnRead(String month, int day) {
        StringBuffer sb = new StringBuffer(pref.getString(month, DEFAULT_31_DAY));
        int count = pref.getInt(COUNTER, 0);
        sb = sb.replace((day - 1), day, "0");
        editor.putString(month, sb.toString());
        // The counter never drops below zero.
        if (count != 0)
            editor.putInt(COUNTER, count - 1);
        else
            editor.putInt(COUNTER, count);
        editor.commit();
        readListener.onDevotionalRead(false);
    }


    /**
     * Method for marking an entire month as read.
     *
     * @param month = month string to be modified
     */
    public void markAllAsRead(String month) {
        String sb = pref.getString(month, DEFAULT_31_DAY);
        // Whole-month changes count the days they change in COUNTER and do not notify the listener.
        editor.putInt(COUNTER, pref.getInt(COUNTER, 0) + sb.length() - sb.replace("0", "").length());
        sb = sb.replace("0", "1");
        editor.putString(month, sb);
        editor.commit();

    }

    /**
     * Method for marking an entire month as unread.
     *
     * @param month = month string to be modified
     */
    public void markAllAsUnRead(String month) {
        String sb = pref.getString(month, DEFAULT_31_DAY);
        editor.putInt(COUNTER, Math.max(0, pref.getInt(COUNTER, 0) - (sb.length() - sb.replace("1", "").length())));
        sb = sb.replace("1", "0");
        editor.putString(month, sb);
        editor.commit();
    }

    public boolean isTodayRead(String month, int day) {
        // Any character other than '0' counts as read.
        return !("" + pref.getString(month, DEFAULT_31_DAY).charAt(day - 1)).equals("0");
    }

    /**
     * Returns the read count based on its incrementing counter variable.
     *
     * @return int - read count
     */
    public int getReadCount() {
        return pref.getInt(COUNTER, 0);
    }

    public interface OnDevotionalReadListener {
        void onDevotionalRead(boolean readOne);
    }
}
