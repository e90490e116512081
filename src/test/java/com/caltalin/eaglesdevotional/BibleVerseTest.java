/*
 * Tests BibleVerseSpan under Robolectric: the offsets found by the '#' scanner, a tap on the first
 * reference of the 1 January 2022 scripture text, stepping through that verse's chapter with the
 * dialog buttons, and the handling of a range and of an unknown book. Expected verse texts are
 * read by id straight from the installed bible database. The checks therefore hold for whatever
 * text that database holds.
 */
package com.caltalin.eaglesdevotional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Spanned;
import android.widget.TextView;

import com.caltalin.eaglesdevotional.Utils.BibleVerseSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class BibleVerseTest {

    @Test
    public void scanFindsEachMarkedReferenceInTheTextWithoutMarks() {
        // Offsets count in the text with marks removed. In "See Isaiah 60:11 and 1 John 5: 14."
        // the first reference runs from 4 to 16 and the second from 21 to 33.
        String text = "See #Isaiah 60:11# and #1 John 5: 14#.";
        ArrayList<ArrayList<Integer>> found = BibleVerseSpan.scanTextForVerses(text);
        String plain = text.replace("#", "");
        assertEquals("Isaiah 60:11", plain.substring(found.get(0).get(0), found.get(1).get(0)));
        assertEquals("1 John 5: 14", plain.substring(found.get(0).get(1), found.get(1).get(1)));

        // A lone '#' opens a start that never closes; the scanner drops it, so both lists stay
        // empty.
        for (String none : Arrays.asList("No reference here.", "An unpaired #Deut 32:4 mark.")) {
            found = BibleVerseSpan.scanTextForVerses(none);
            assertTrue(found.get(0).isEmpty() && found.get(1).isEmpty());
        }
        // Marks at 0 and 10 give start 0 and end 10 - 1 = 9. The third mark, at 16, gives start 16
        // - 2 = 14, which has no end and is dropped.
        found = BibleVerseSpan.scanTextForVerses("#Deut 32:4# and # stray");
        assertEquals(Arrays.asList(0), found.get(0));
        assertEquals(Arrays.asList(9), found.get(1));
    }

    private static String verse(HomeActivity home, String id) {
        // Opens the database file the app set up, read-only, and closes it in finally even if the
        // query fails.
        SQLiteDatabase bible = SQLiteDatabase.openDatabase(home.getDatabasePath("bible_devotional.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        // Each id passed in is paired in the tests with the reference the dialog is expected to
        // show.
        try (Cursor cursor = bible.rawQuery("SELECT verse FROM BibleKJV WHERE id = ?", new String[]{id})) {
            cursor.moveToFirst();
            return cursor.getString(0);
        } finally {
            bible.close();
        }
    }

    private static void press(AlertDialog dialog, int button) {
        // performClick runs the listener BibleVerseSpan attached after show, in place of the
        // dialog's usual close, and idle then runs any queued main-thread work.
        dialog.getButton(button).performClick();
        TestApp.idle();
    }

    @Test
    public void tappingTheScripturesReferenceShowsTheVerseAndStepsWithinItsChapter() {
        HomeActivity home = TestApp.start();
        // Moves home to 1 January 2022, whose scripture text must begin with the Ecclesiastes 6:3
        // reference.
        TestApp.goTo(home, 2022, Calendar.JANUARY, 1);
        TextView scripture = home.findViewById(R.id.scriptureText);
        Spanned text = (Spanned) scripture.getText();
        // The spans are the ones the home screen attached to its scripture text; the first must
        // cover exactly the reference.
        BibleVerseSpan[] spans = text.getSpans(0, text.length(), BibleVerseSpan.class);
        assertEquals("Ecclesiastes 6:3", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());

        // Calls the span directly with its TextView, as a tap on it would.
        spans[0].onClick(scripture);
        TestApp.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Ecclesiastes 6:3", TestApp.latestDialogTitle());
        assertEquals(verse(home, "21006003"), org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());

        // Next steps one verse forward in the chapter and updates the same dialog's title and
        // message.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Ecclesiastes 6:4", TestApp.latestDialogTitle());
        assertEquals(verse(home, "21006004"), org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        // Four Previous presses from 6:4 reach 6:3, 6:2 and 6:1; the fourth meets the chapter's
        // start and the dialog stays on 6:1.
        for (int i = 0; i < 4; i++) {
            press(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
        // A press at the chapter's edge neither closes the dialog nor opens a new one.
        assertTrue(dialog.isShowing());
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals("Ecclesiastes 6:1", TestApp.latestDialogTitle());
        assertEquals(verse(home, "21006001"), org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void aRangeOrListOpensItsFirstVerseAndAnUnknownBookShowsAMessage() {
        HomeActivity home = TestApp.start();
        TextView view = new TextView(home);
        // Offsets 0 to 14 cover "Mark 8:23 - 25", and 19 to 31 cover "Hezekiah 1:1".
        view.setText("Mark 8:23 - 25 and Hezekiah 1:1");
        new BibleVerseSpan(home, 0, 14).onClick(view);
        TestApp.idle();
        // The reference pattern stops at the first verse number, so the range opens 8:23 alone.
        assertEquals("Mark 8:23", TestApp.latestDialogTitle());

        new BibleVerseSpan(home, 19, 31).onClick(view);
        TestApp.idle();
        // A book the database does not know yields no book id, so a toast appears instead of a
        // dialog.
        assertEquals("Verse not found: Hezekiah 1:1", ShadowToast.getTextOfLatestToast());
    }
}
