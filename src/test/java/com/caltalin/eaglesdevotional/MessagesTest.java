/*
 * Tests the messages screen, a ViewPager of twelve month tabs whose pages are RecyclerViews of day
 * cards. card selects a month page, takes that page's fragment view from the pager adapter and
 * lays it out by hand, then returns the card at the day's position. The tests cover tab labels and
 * card text, opening on a given month, the read check box and its header count, opening a day from
 * a card unless it is locked, and listing another year after the devotional screen switches.
 */
package com.caltalin.eaglesdevotional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caltalin.eaglesdevotional.Fragments.YearlyMessageFragment;
import com.caltalin.eaglesdevotional.Managers.ReadTrackerManager;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /** The card of the given day in the given month's tab. */
    private static View card(HomeActivity home, int month, int day) {
        ViewPager pager = home.findViewById(R.id.container);
        // false skips the page-change animation; the idle lets the page's fragment create its
        // view.
        pager.setCurrentItem(month, false);
        TestApp.idle();
        RecyclerView list = (RecyclerView) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(month).getView();
        // Measure spec 0 is UNSPECIFIED with size 0; the fixed 1000 by 10000 layout then gives
        // rows well into the month room to be bound.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        // Days are 1-based and adapter positions 0-based, so day 14 is position 13.
        return list.getLayoutManager().findViewByPosition(day - 1);
    }

    @Test
    public void theMessagesListTheYearsDaysByMonth() {
        HomeActivity home = TestApp.start();
        TestApp.drawer(home, R.id.nav_topics);

        assertEquals("2022 Messages", TestApp.title(home));
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(12, tabs.getTabCount());
        assertEquals("January", tabs.getTabAt(0).getText().toString());
        assertEquals("December", tabs.getTabAt(11).getText().toString());
        View first = card(home, Calendar.JANUARY, 1);
        assertEquals("Saturday, January 1 2022: Sample topic 1 of 2022", TestApp.text(first, R.id.date_TopicText));
        assertTrue(TestApp.text(first, R.id.scriptureText).startsWith("Ecclesiastes 6:3 "));
        // An unchecked card shows the label with a line break between the words.
        assertEquals("Not \n Read", TestApp.text(first, R.id.checkTextView));
    }

    @Test
    public void theMessagesOpenOnTheMonthOfTheirDate() {
        HomeActivity home = TestApp.start();
        Calendar march = Calendar.getInstance();
        march.set(2022, Calendar.MARCH, 2);
        home.getSupportFragmentManager().beginTransaction()
                .replace(R.id.placeholder, YearlyMessageFragment.newInstance(march)).commitNow();
        TestApp.idle();
        // Calendar months start at 0, so MARCH is expected as both the page index and the selected
        // tab.
        assertEquals(Calendar.MARCH, ((ViewPager) home.findViewById(R.id.container)).getCurrentItem());
        assertEquals(Calendar.MARCH, ((TabLayout) home.findViewById(R.id.tabs)).getSelectedTabPosition());
    }

    @Test
    public void checkingACardMarksTheDayReadAndTheCountFollows() {
        HomeActivity home = TestApp.start();
        TestApp.drawer(home, R.id.nav_topics);
        View second = card(home, Calendar.JANUARY, 2);
        second.findViewById(R.id.checkBoxView).performClick();
        TestApp.idle();
        assertEquals("Read", TestApp.text(second, R.id.checkTextView));
        assertEquals("1/365", TestApp.text(home, R.id.readText));
        // A fresh ReadTrackerManager for 2022 reads the stored state by month name and day, so the
        // check goes beyond the screen.
        assertTrue(new ReadTrackerManager(home, 2022).isTodayRead("January", 2));

        second.findViewById(R.id.checkBoxView).performClick();
        TestApp.idle();
        assertEquals("Not \n Read", TestApp.text(second, R.id.checkTextView));
        assertEquals("0/365", TestApp.text(home, R.id.readText));
        assertFalse(new ReadTrackerManager(home, 2022).isTodayRead("January", 2));
    }

    @Test
    public void tappingACardOpensTheDayUnlessItIsLocked() {
        HomeActivity home = TestApp.start();
        TestApp.drawer(home, R.id.nav_topics);
        // A May card is expected locked: the snackbar shows and the screen keeps its title.
        card(home, Calendar.MAY, 3).performClick();
        TestApp.idle();
        assertEquals("Unlock Full Version to access this date", TestApp.snackbar(home));
        assertEquals("2022 Messages", TestApp.title(home));

        card(home, Calendar.FEBRUARY, 14).performClick();
        TestApp.idle();
        assertEquals("Mon, Feb 14 2022", TestApp.title(home));
        // February 14 is day 31 + 14 = 45.
        assertEquals("Sample topic 45 of 2022", TestApp.text(home, R.id.titleText));
        // Opening a day also checks the devotional item in the drawer.
        assertTrue(home.navigationView.getMenu().findItem(R.id.nav_dev).isChecked());
    }

    @Test
    public void afterASwitchOfYearTheMessagesListThatYear() {
        HomeActivity home = TestApp.start();
        // Choosing a 2021 date first switches the year that the messages screen then lists.
        TestApp.goTo(home, 2021, Calendar.MARCH, 2);
        TestApp.drawer(home, R.id.nav_topics);
        assertEquals("2021 Messages", TestApp.title(home));
        View first = card(home, Calendar.JANUARY, 1);
        assertEquals("Friday, January 1 2021: Sample topic 1 of 2021", ((TextView) first.findViewById(R.id.date_TopicText)).getText().toString());
    }
}
