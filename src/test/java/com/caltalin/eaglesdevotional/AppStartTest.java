package com.caltalin.eaglesdevotional;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The start, as the launcher starts the app. Run alone, it prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensHomeWithHeaderAndTheDaysDevotional() {
        HomeActivity home = TestApp.start();
        Calendar today = Calendar.getInstance();

        // No devotionals ship for this year, so the app says so and shows 2022: the same day while
        // it is free (1 January to 30 April), else 1 January.
        Calendar shown = Calendar.getInstance();
        shown.set(2022, Calendar.JANUARY, 1);
        if (today.get(Calendar.MONTH) <= Calendar.APRIL) {
            shown.set(2022, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        }
        String header = TestApp.text(home.navigationView.getHeaderView(0), R.id.dateTextView);
        String topic = TestApp.text(home, R.id.titleText);
        System.out.println("toolbar: " + TestApp.title(home) + "\nheader: " + header + " | "
                + TestApp.text(home, R.id.readText) + " | " + TestApp.text(home, R.id.yearText) + "\ntopic: " + topic);

        assertEquals("Unavailable Year!", TestApp.latestDialogTitle());
        assertEquals(new SimpleDateFormat("EEEE, MMMM d, yyyy").format(today.getTime()), header);
        assertEquals("0/365", TestApp.text(home, R.id.readText));
        assertEquals("2022", TestApp.text(home, R.id.yearText));
        assertEquals(new SimpleDateFormat("EEE, MMM dd yyyy").format(shown.getTime()), TestApp.title(home));
        assertEquals("Sample topic " + shown.get(Calendar.DAY_OF_YEAR) + " of 2022", topic);
    }
}
