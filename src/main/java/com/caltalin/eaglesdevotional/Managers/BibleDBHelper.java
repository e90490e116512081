/*
 * Gives read access to a prebuilt Bible database shipped in the app's assets, copied over the file
 * that SQLiteOpenHelper manages. createDataBase must run before any query so the file holds the
 * asset's tables; the onCreate and onUpgrade hooks do nothing. getVerse finds a row by its first
 * column and records the cursor positions of the contiguous run of rows sharing its column-2
 * value. scrollVerse uses those positions to step one row back or forward inside that run.
 * getBookIdFromBook maps a book name to the id in the Books table. Each query reads a whole table
 * and scans it in order.
 */
package com.caltalin.eaglesdevotional.Managers;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.caltalin.eaglesdevotional.Model.BibleVerseItem;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class BibleDBHelper extends SQLiteOpenHelper {

    //The Android's default system path of your application database.
    private static String DB_PATH;

    private static String DB_NAME = "bible_devotional.db";

    private SQLiteDatabase myBibleDataBase;

    private final Context myContext;
    public static final String ID = "id", BOOK_ID = "book_id",
            CHAPTER_ID = "chapter_id", VERSE_ID = "verse_id", VERSE = "verse";
    private static String VERSE_TABLE_NAME = "BibleKJV";
    private static String BOOK_TABLE_NAME = "Books";
    private static final int DATABASEVERSION = 1;

    public BibleDBHelper(Context context) {
        super(context, DB_NAME, null, DATABASEVERSION);

        this.myContext = context;
        // DB_PATH is static but reassigned by every constructor call, so all instances use the
        // path set by the latest one.
        DB_PATH = myContext.getDatabasePath(DB_NAME).getPath();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


    public void createDataBase() throws IOException {
        boolean dbExist = checkDataBase();

        // Both branches end in copyDataBase, so each call replaces the on-disk file with the
        // asset. A copy failure in this branch propagates as IOException.
        if (dbExist) {
            copyDataBase();

        } else {
            //By calling this method and empty database will be created into the default system path
            //of your application so we are gonna be able to overwrite that database with our database.
            this.getReadableDatabase();

            try {
                copyDataBase();
            } catch (IOException e) {
                // In this branch a copy failure becomes an Error rather than an IOException.
                throw new Error("Error copying database");
            }
        }
    }

   /*
   Check whether the database at DB_PATH can be opened.
   @return true if it could be opened, false if it couldn't
    */

    private boolean checkDataBase() {

        SQLiteDatabase checkDB = null;

        try {
            // CREATE_IF_NECESSARY creates an empty database when the file is missing instead of
            // failing; NO_LOCALIZED_COLLATORS skips setting up localized collators. An
            // SQLiteException is swallowed and leads to false.
            checkDB = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);

        } catch (SQLiteException e) {
        }
        if (checkDB != null) {
            checkDB.close();
        }

        return checkDB != null;

    }

    private void copyDataBase() throws IOException {

        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DB_NAME);
        Log.e("InputStream", myInput.toString());

        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(DB_PATH);

        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks until read reports end of stream; a 2,500-byte asset takes
        // chunks of 1024, 1024 and 452.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();


    }

    public void openDataBase() throws SQLException {
        // The handle is kept in myBibleDataBase so close() can release it; the query methods get
        // their own through getReadableDatabase.
        myBibleDataBase = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);

    }


    @Override
    public synchronized void close() {

        if (myBibleDataBase != null) {
            myBibleDataBase.close();
        }

        super.close();
    }

    
    public BibleVerseItem getVerse(String scripture) {
        Cursor cursor;
        String selectQuery = "SELECT * FROM " + VERSE_TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        if (scripture == null) {
            cursor.close();
            return null;
        } else {
            // Linear scan comparing column 0 with the requested text as a string; reaching the end
            // without a match returns null.
            while (!cursor.getString(0).equals(scripture)) {
                if (!cursor.moveToNext()) {
                    cursor.close();
                    return null;
                }
            }
        }
        Intent intent = new Intent();
        BibleVerseItem.packageIntent(intent, cursor.getString(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3), cursor.getString(4));
        // pos ends up holding three cursor positions: [0] the found row, [1] the first row of its
        // run and [2] the last row. scrollVerse reads them in this order.
        List<Integer> pos = new ArrayList<>();
        pos.add(cursor.getPosition());
        String bookChapterID = cursor.getString(2);
        // Walks back until the cursor's start or a row whose column 2 differs, and records the
        // position after it. Example: match at 5, rows 3–7 share the value, row 2 differs, so
        // pos[1] = 3. From row 0, moveToPrevious fails at -1, giving 0.
        for (int i = pos.get(0); i >= 0; i--) {
            if (!cursor.moveToPrevious()) {
                pos.add(cursor.getPosition() + 1);
                break;
            }
            if (!bookChapterID.equals(cursor.getString(2))) {
                pos.add(cursor.getPosition() + 1);
                break;
            }
        }
        // Returns to the found row before the forward scan.
        cursor.moveToPosition(pos.get(0));
        // Walks forward until the end or a differing row and records the position before it. In
        // the same example row 8 differs, so pos[2] = 7. At the end, moveToNext leaves the
        // position at getCount, giving getCount − 1.
        for (int i = pos.get(0); i <= cursor.getCount(); i++) {
            if (!cursor.moveToNext()) {
                pos.add(cursor.getPosition() - 1);
                break;
            }
            if (!bookChapterID.equals(cursor.getString(2))) {
                pos.add(cursor.getPosition() - 1);
                break;
            }
        }
        cursor.close();
        BibleVerseItem item = new BibleVerseItem(intent);
        item.setVerseLimits(pos);
        return item;
    }

    public String getBookIdFromBook(String book) {
        Cursor cursor;
        String selectQuery = "SELECT * FROM " + BOOK_TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        boolean matchFound = false;
        do {
            // Case-insensitive match on column 1; the returned id is column 2 of the same row.
            if (cursor.getString(1).equalsIgnoreCase(book)) {
                matchFound = true;
                break;
            }
        } while (cursor.moveToNext());
        // Null when no row matched.
        String bookId = matchFound ? cursor.getString(2) : null;
        cursor.close();
        return bookId;
    }

    /**
     * pos must be the list from getVerse or an earlier scrollVerse. It is updated in place and
     * attached to the returned item, so the caller's list follows the current row.
     */
    public BibleVerseItem scrollVerse(List<Integer> pos, boolean moveBack) {
        String selectQuery = "SELECT * FROM " + VERSE_TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        boolean isAtChapterEdge = false;
        int currentPos = pos.get(0);
        int before = pos.get(1);
        int after = pos.get(2);
        // Moves one row only while staying inside [pos[1], pos[2]]; at either edge it returns null
        // and leaves pos unchanged. Example: with pos = [4, 3, 7], back gives row 3, and a second
        // back returns null.
        if (moveBack && before < currentPos) {
            pos.set(0, --currentPos);
            cursor.moveToPosition(pos.get(0));
        } else if (!moveBack && currentPos < after) {
            pos.set(0, ++currentPos);
            cursor.moveToPosition(pos.get(0));
        } else {
            isAtChapterEdge = true;
        }
        if (!isAtChapterEdge) {
            Intent intent = new Intent();
            BibleVerseItem.packageIntent(intent, cursor.getString(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3), cursor.getString(4));
            cursor.close();
            BibleVerseItem item = new BibleVerseItem(intent);
            item.setVerseLimits(pos);
            return item;
        }
        cursor.close();
        return null;
    }
}
