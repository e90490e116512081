/*
 * Stores bookmarked devotionals in a local SQLite table with one column per DevotionalItem field,
 * using the column names field1 to field7. The helper creates the table on first open, and on a
 * version upgrade drops and recreates it, which discards saved bookmarks. Reads rebuild
 * DevotionalItems from the columns in table order through an Intent. Writes insert a row, delete
 * by id or delete every row, and close the database after each.
 */
package com.caltalin.eaglesdevotional.Managers;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.caltalin.eaglesdevotional.Model.DevotionalItem;

import java.util.ArrayList;

public class BookMarkDBHelper extends SQLiteOpenHelper {

    private static String BMK_DB_NAME = "bookmarkdatabase";
    public static final String DEV_ID = "field1", DEV_DATE = "field2",
            DEV_TOPIC = "field3", DEV_SCRIPTURE = "field4",
            DEV_MESSAGE = "field5", DEV_PRAYER = "field6", DEV_WORDS = "field7";

    public static final String BOOKMARK_TABLE_NAME = "BOOKMARKS";

    private final Context myContext;

    private SQLiteDatabase myDataBase;

    private static final int DATABASEVERSION = 2;


    public BookMarkDBHelper(Context context) {
        super(context, BMK_DB_NAME, null, DATABASEVERSION);

        this.myContext = context;
    }



    @Override
    public void onCreate(SQLiteDatabase db) {
        // The date column is UNIQUE, so a second bookmark with the same date violates the
        // constraint; db.insert in addBookmark then returns -1 instead of throwing.
        String CREATE_TABLE = "CREATE TABLE " + BOOKMARK_TABLE_NAME + "("
                + DEV_ID + " INTEGER," + DEV_DATE + " TEXT UNIQUE,"
                + DEV_TOPIC + " TEXT," + DEV_SCRIPTURE + " TEXT," +
                DEV_MESSAGE + " TEXT," + DEV_PRAYER + " TEXT," + DEV_WORDS + " TEXT" + ")";
        db.execSQL(CREATE_TABLE);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade, such as version 1 to 2, discards every stored bookmark before the table is
        // rebuilt.
        db.execSQL("DROP TABLE IF EXISTS " + BOOKMARK_TABLE_NAME);
        onCreate(db);
    }


    public ArrayList<DevotionalItem> getAllBookmarkedDevotionals() {
        Cursor cursor;
        String selectQuery = "SELECT * FROM " + BOOKMARK_TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        cursor = db.rawQuery(selectQuery, null);
        ArrayList<DevotionalItem> list = new ArrayList<>();
        cursor.moveToFirst();
        // An empty table yields an empty list, not null.
        if (cursor.getCount() == 0) {
            Log.e("Data helper", "Its zero");
            cursor.close();
            return list;
        } else {
            Log.e("Data helper", "Its " + cursor.getCount());
            do {
                Intent intent = new Intent();
                // Columns are read by position in CREATE TABLE order: id, date, topic, scripture,
                // message, prayer, words.
                DevotionalItem.packageIntent(intent, cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6));
                list.add(new DevotionalItem(intent));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    public void addBookmark(DevotionalItem item) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DEV_ID, item.getDevId());
        values.put(DEV_DATE, item.getDate());
        values.put(DEV_TOPIC, item.getTopic());
        values.put(DEV_SCRIPTURE, item.getScripture());
        values.put(DEV_MESSAGE, item.getMessage());
        values.put(DEV_PRAYER, item.getPrayer());
        values.put(DEV_WORDS, item.getWordsOfWisdom());
        db.insert(BOOKMARK_TABLE_NAME, null, values);
        db.close();
    }


    public void removeBookmark(int devId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id column has no unique constraint, so every row with this id is deleted.
        db.delete(BOOKMARK_TABLE_NAME, DEV_ID + " = ?", new String[]{String.valueOf(devId)});
        db.close();

    }

    public int removeAllBookmarks() {
        SQLiteDatabase db = this.getWritableDatabase();
        // The where-clause "1" matches every row, and delete returns how many rows were removed.
        int numOfItems = db.delete(BOOKMARK_TABLE_NAME, "1", null);
        db.close();
        return numOfItems;
    }
}
