package com.caltalin.eaglesdevotional.Managers;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.caltalin.eaglesdevotional.Model.DevotionalItem;
import com.caltalin.eaglesdevotional.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * This is the helper class that contains methods that operate
 * on the Devotional Database. It copies the bundled devotional database from the assets and
 * provides methods for querying the database for specific devotional selections.
 */

public class DevotionalDBHelper extends SQLiteOpenHelper {

    private static String DB_PATH;

    private static String DB_NAME = "eagles_devotional.db";

    private SQLiteDatabase myDataBase;

    private final Context myContext;

    /**
     * Database Version
     */
    private static final int DATABASEVERSION = 1;
    public static final int DEFAULT_YEAR = 2022;
    public static final int BACKUP_YEAR = 2021;
    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets
     * and resources.
     *
     * @param context calling activity.
     */
    public DevotionalDBHelper(Context context) {
        // The path is static and is reset by every construction; copyDataBase, checkDataBase and
        // openDataBase all read it from here.
        super(context, DB_NAME, null, DATABASEVERSION);
        this.myContext = context;
        DB_PATH = myContext.getDatabasePath(DB_NAME).getPath();
    }

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     */
    public void createDataBase() throws IOException {

        // The bundled asset replaces the on-device file whether or not it already exists, so any
        // rows written to it are lost on every call.
        boolean dbExist = checkDataBase();

        if (dbExist) {
            // database exists - overwrite it with the bundled copy
            copyDataBase();

        } else {

            // By calling this method and empty database will be created into the default system path
            // of your application so we are going to be able to overwrite that database with our database.
            this.getReadableDatabase();
            // Opening the readable database first creates the databases directory and an empty
            // file at DB_PATH for the copy to overwrite.
            try {
                copyDataBase();
            } catch (IOException e) {
                // In this branch a copy failure becomes an unchecked Error; in the branch above
                // the IOException reaches the caller.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Checks whether the database can be opened.
     *
     * @return true if it could be opened, false if it couldn't
     */
    private boolean checkDataBase() {

        SQLiteDatabase checkDB = null;

        try {
            checkDB = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);

        } catch (SQLiteException e) {

            // database could not be opened.

        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null;
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring ByteStream.
     */
    private void copyDataBase() throws IOException {

        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DB_NAME);

        Log.e("InputStream", myInput.toString());


        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(DB_PATH);

        //transfer byte to inputfile to outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop; each pass writes only the bytes
        // actually read into the 1024-byte buffer.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Opens the database for reading/writing, creating it if necessary.
     */
    public void openDataBase() throws SQLException {
        //Open the database
        myDataBase = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);

    }

    /**
     * Method to return the given date's devotional item.
     *
     * @param c = calendar date
     * @return the devotional item for that day of the year
     */
    public DevotionalItem getDailyDevotional(Calendar c) {

        Cursor cursor;
        boolean hasRightYear = true;
        try {
            // Each year's devotionals sit in their own table, for example YEAR2023. A year with no
            // table makes rawQuery throw, and the catch falls back to the DEFAULT_YEAR table.
            String sql = "SELECT * FROM YEAR" + c.get(Calendar.YEAR);
            cursor = getReadableDatabase().rawQuery(sql, null);
        } catch (Exception e) {
            hasRightYear = false;
            Log.e("Error on " + c.toString(), "" + e);
            cursor = getReadableDatabase().rawQuery("SELECT * FROM YEAR" + DEFAULT_YEAR, null);
        }

        Intent devoIntent = new Intent();
        // Rows are read by position, so the table needs exactly one row per day, ordered by day of
        // year; row index is day of year minus one.
        int id = c.get(Calendar.DAY_OF_YEAR);
        if (!hasRightYear)
            id = getAdjustedIdForYearDifferences(c, id);

        cursor.moveToPosition(id - 1);

        // Columns 1 to 6 are date, topic, scripture, message, prayer and words of wisdom. Here the
        // id is the day number, not column 0.
        DevotionalItem.packageIntent(devoIntent, id, cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6));

        cursor.close();

        return new DevotionalItem(devoIntent);
    }

    /**
     * Method to return a list of the devotional items for the rest of the month.
     *
     * @param c = calendar date
     * @return the devotional items from the given day to the end of its month, or null if none
     */
    public ArrayList<DevotionalItem> getMonthlyDevotionals(Calendar c) {

        Cursor cursor;
        boolean hasRightYear = true;
        try {
            String sql = "SELECT * FROM YEAR" + c.get(Calendar.YEAR);
            Log.e("Hi", "YEAR" + c.get(Calendar.YEAR));
            cursor = getReadableDatabase().rawQuery(sql, null);
        } catch (Exception e) {
            hasRightYear = false;
            Log.e("Error on " + c.get(Calendar.YEAR), "" + e);
            // Requires the context to be an AppCompatActivity whose layout holds R.id.fab; any
            // other context fails on the cast or on the lookup.
            Snackbar.make(((AppCompatActivity) myContext).findViewById(R.id.fab), "Devotional year unavailable: " + c.get(Calendar.YEAR), Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
            cursor = getReadableDatabase().rawQuery("SELECT * FROM YEAR" + DEFAULT_YEAR, null);
        }
        boolean stillIn = true;

        ArrayList<DevotionalItem> monthlyDevotionals = new ArrayList<>();
        int month = c.get(Calendar.MONTH);
        // The starting day is the given date itself, so the list runs from that day up to the last
        // day of its month.
        int id = c.get(Calendar.DAY_OF_YEAR);
        if (!hasRightYear)
            id = getAdjustedIdForYearDifferences(c, id);

        if (cursor.moveToPosition(id - 1)) {
            while (stillIn) {
                Intent devoIntent = new Intent();

                // Unlike getDailyDevotional, the id here comes from column 0 of the row.
                DevotionalItem.packageIntent(devoIntent, cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6));

                monthlyDevotionals.add(new DevotionalItem(devoIntent));
                // roll moves the caller's Calendar forward one day without changing the year.
                // After 31 December it wraps to 1 January, the month no longer matches, and the
                // loop stops.
                c.roll(Calendar.DAY_OF_YEAR, true);

                // The loop also stops when the table runs out of rows before the month ends.
                if (cursor.moveToNext() && c.get(Calendar.MONTH) == month) {
                    stillIn = true;
                } else
                    stillIn = false;
            }
            cursor.close();
            return monthlyDevotionals;
        } else {
            cursor.close();
            // A start position past the last row gives null rather than an empty list.
            return null;
        }
    }

    /**
     * Day 59 is 28 February in every year (31 + 28). Later days shift by one between leap and
     * non-leap years: 1 March is day 60 in a non-leap year and day 61 in a leap year. The
     * Calendar's year is always set to DEFAULT_YEAR.
     */
    private int getAdjustedIdForYearDifferences(Calendar c, int id) {
        if (isLeapYear(DEFAULT_YEAR) && !isLeapYear((c.get(Calendar.YEAR)))) {
            c.set(Calendar.YEAR, DEFAULT_YEAR);
            if (id > 59) {
                id++;
                c.set(Calendar.DAY_OF_YEAR, id);
            }
            Log.e("Case", " 1");
        } else if (!isLeapYear(DEFAULT_YEAR) && isLeapYear((c.get(Calendar.YEAR)))) {
            c.set(Calendar.YEAR, DEFAULT_YEAR);
            if (id > 59) {
                id--;
                c.set(Calendar.DAY_OF_YEAR, id);
            }
            Log.e("Case", " 2");
        } else {
            c.set(Calendar.YEAR, DEFAULT_YEAR);
            Log.e("Case", " 3");
        }
        return id;
    }

    private boolean isLeapYear(int year) {
        // Only divisibility by 4 is checked here.
        return year % 4 == 0;
    }

    public void deleteDatabase() {
        close();
        myContext.deleteDatabase(DB_NAME);
    }

    @Override
    public synchronized void close() {

        // Closes the handle opened by openDataBase as well as the one the helper manages itself.
        if (myDataBase != null)
            myDataBase.close();

        super.close();

    }

    /**
     * The schema and data come from the asset copy, so nothing is created or migrated here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
