/*
 * Checks the bookmarks screen through a real HomeActivity, each test starting a fresh app with
 * TestApp.start. bookmark saves the day shown on the devotional screen through the action-bar
 * item, and open reaches the list through the navigation drawer. The tests cover the empty
 * message, the row text, tapping a row to jump to its day and year, and clearing every bookmark
 * from both the list and the database.
 */
package com.caltalin.eaglesdevotional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.caltalin.eaglesdevotional.Managers.BookMarkDBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    /**
     * Moves the devotional screen to the date first, so the menu action bookmarks that day; the
     * idle lets queued work from the save run.
     */
    private static void bookmark(HomeActivity home, int year, int month, int day) {
        TestApp.goTo(home, year, month, day);
        shadowOf(home).clickMenuItem(R.id.action_bookmark);
        TestApp.idle();
    }

    private static ListView open(HomeActivity home) {
        TestApp.drawer(home, R.id.nav_bookmarks);
        return home.findViewById(R.id.bookmarks_list);
    }

    @Test
    public void bookmarksListTheBookmarkedDaysOrSayThereIsNone() {
        HomeActivity home = TestApp.start();
        ListView list = open(home);
        assertEquals("Bookmarks", TestApp.title(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_bookmark_view).getVisibility());

        // goTo works through the devotional screen's date button, so the test returns there before
        // bookmarking.
        TestApp.drawer(home, R.id.nav_dev);
        bookmark(home, 2022, Calendar.JANUARY, 3);
        // The list is fetched again from the freshly opened screen, so it holds the new bookmark.
        list = open(home);
        assertEquals(View.GONE, home.findViewById(R.id.no_bookmark_view).getVisibility());
        // Builds the first row straight from the adapter, with no layout pass needed.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Monday, January 3 2022: Sample topic 3 of 2022", TestApp.text(row, R.id.date_topic_textview));
        // The scripture line must be non-empty and hold no '#' at all.
        assertTrue(TestApp.text(row, R.id.scripture_textview).matches("[^#]+"));
    }

    @Test
    public void tappingABookmarkOpensItsDayInItsYear() {
        HomeActivity home = TestApp.start();
        bookmark(home, 2021, Calendar.APRIL, 20);
        // Moving to a 2022 date changes the year header, so the tap below has to switch the year
        // back to 2021.
        TestApp.goTo(home, 2022, Calendar.JANUARY, 5);
        assertEquals("2022", TestApp.text(home, R.id.yearText));

        ListView list = open(home);
        list.getAdapter().getView(0, null, list).performClick();
        TestApp.idle();
        // April 20 2021 is day 31 + 28 + 31 + 20 = 110 of the year, hence topic 110.
        assertEquals("Tue, Apr 20 2021", TestApp.title(home));
        assertEquals("Sample topic 110 of 2021", TestApp.text(home, R.id.titleText));
        assertEquals("2021", TestApp.text(home, R.id.yearText));
    }

    @Test
    public void clearBookmarksEmptiesTheListAndTheDatabase() {
        HomeActivity home = TestApp.start();
        bookmark(home, 2022, Calendar.JANUARY, 3);
        bookmark(home, 2022, Calendar.FEBRUARY, 7);
        ListView list = open(home);
        assertEquals(2, list.getAdapter().getCount());

        // Clicks the menu item whose id is 1; the adapter and a fresh database helper must then
        // both report zero rows.
        shadowOf(home).clickMenuItem(1);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, new BookMarkDBHelper(home).getAllBookmarkedDevotionals().size());
        assertEquals("Removed 2 bookmarks", TestApp.snackbar(home));
    }
}
