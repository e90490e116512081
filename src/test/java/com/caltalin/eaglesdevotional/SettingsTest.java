/*
 * Tests SettingsActivity's preferences through their dialogs and checks each effect back in the
 * app. openSettings launches the app, follows the intent the settings menu item starts, and stops
 * the home activity as Android would before the new screen shows; backHome brings the same
 * controller back so HomeActivity runs its return callbacks with the new values. Results are
 * checked in the default shared preferences and in what HomeActivity, the alarm manager and the
 * notification manager then do. The reminder tests compute the expected time and topic with
 * expectedDay and topicOf, and Tones serves the notification tones the tone dialog lists.
 */
package com.caltalin.eaglesdevotional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.speech.tts.TextToSpeech;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Kept across openSettings and backHome so the same HomeActivity is paused and later resumed.
     */
    private ActivityController<HomeActivity> home;
    /**
     * Set by openSettings, so every test calls that before using it.
     */
    private PreferenceFragmentCompat settings;

    /** Opens SettingsActivity from the home screen's menu. */
    private void openSettings() {
        home = TestApp.launch();
        shadowOf(home.get()).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        // The home screen goes through pause and stop, as when another activity covers it.
        home.pause().stop();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        TestApp.idle();
        settings = (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private void backHome() {
        // Restart, start and resume, in that order, match the callbacks of returning to a stopped
        // activity.
        home.restart().start().resume();
        TestApp.idle();
    }

    /** Taps the preference and gives back the dialog it opens. */
    private AlertDialog open(String key) {
        settings.findPreference(key).performClick();
        TestApp.idle();
        // Works only for preferences that open an androidx AlertDialog; the cast fails otherwise.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
    }

    private void choose(String key, int item) {
        // A list dialog picks on item click with no OK press; null is passed as the clicked view.
        open(key).getListView().performItemClick(null, item, item);
        TestApp.idle();
    }

    private static String stored(String key) {
        // Gives null when nothing was stored under the key.
        return PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).getString(key, null);
    }

    @Test
    public void theChosenFontAndSizeShowOnTheDevotionalScreen() {
        openSettings();
        choose("font_preference", 1);
        AlertDialog sizeDialog = open("font_size_preference");
        ((SeekBar) sizeDialog.findViewById(R.id.fontSizeSeekBar)).setProgress(6);
        ok(sizeDialog);
        assertEquals("20sp", stored("font_size_preference"));
        backHome();

        TextView message = home.get().findViewById(R.id.msgText);
        assertEquals(Typeface.SERIF, message.getTypeface());
        assertEquals(20f, message.getTextSize(), 0.01);
        // The title is expected at 30, above the chosen body size of 20.
        assertEquals(30f, ((TextView) home.get().findViewById(R.id.titleText)).getTextSize(), 0.01);
    }

    @Test
    public void okOnTheFontSizeDialogWithoutMovingTheBarKeepsTheSize() {
        openSettings();
        AlertDialog sizeDialog = open("font_size_preference");
        // Without a stored value the dialog opens at 14sp, and OK stores that shown size.
        assertEquals("14sp", ((TextView) sizeDialog.findViewById(R.id.fontSizeView)).getText().toString());
        ok(sizeDialog);
        assertEquals("14sp", stored("font_size_preference"));
    }

    @Test
    public void theNextListenUsesTheChosenPitchAndSpeed() {
        openSettings();
        // Item 4 is expected to store 1.25, and item 5 a speed read back later as 150 percent.
        choose("pitch_preference", 4);
        choose("speed_preference", 5);
        assertEquals("1.25", stored("pitch_preference"));
        backHome();

        // The stored pitch and speed take effect on the next listen after backHome.
        home.get().findViewById(R.id.textToSpeechButton).performClick();
        Bundle params = ReflectionHelpers.getField(home.get().tts, "mParams");
        assertEquals(125, params.getInt(TextToSpeech.Engine.KEY_PARAM_PITCH));
        assertEquals(150, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
    }

    private static AlarmManager alarms() {
        return (AlarmManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
    }

    /** The day the alarm should fire: today at the time, or tomorrow once it has passed. */
    private static Calendar expectedDay(int hour, int minute) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, hour);
        day.set(Calendar.MINUTE, minute);
        day.set(Calendar.SECOND, 0);
        // Milliseconds keep their current value; at 00:00 the time today has already passed and
        // the day moves to tomorrow, while 23:59 stays today unless the test runs in that last
        // minute.
        if (day.getTimeInMillis() < System.currentTimeMillis()) day.add(Calendar.DAY_OF_YEAR, 1);
        return day;
    }

    /** The sample topic that the app shows for the day; a year without devotionals shows 2022's. */
    private static String topicOf(Calendar day) {
        int year = day.get(Calendar.YEAR);
        int id = day.get(Calendar.DAY_OF_YEAR);
        // For years other than 2021 and 2022 divisible by 4, days after February 28 shift back one
        // to match a 365-day year: March 1 2024 is day 61 and becomes 60, the number March 1 has
        // in 2022, and February 29 becomes 59, the same as February 28.
        if (year != 2021 && year != 2022 && year % 4 == 0 && id > 59) id--;
        // Every year except 2021 is labelled with 2022's topics.
        return "Sample topic " + id + " of " + (year == 2021 ? 2021 : 2022);
    }

    private void setTime(int hour, int minute) {
        AlertDialog timeDialog = open("time_preference");
        // The TimePicker is the first child of the dialog's custom panel.
        TimePicker picker = (TimePicker) ((ViewGroup) timeDialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
        ok(timeDialog);
    }

    @Test
    public void theReminderIsSetForTheTimeTodayOrTomorrowAndCancelledWhenOff() {
        openSettings();
        // This click turns the daily reminder on; the same click at the end of the test turns it
        // off.
        settings.findPreference("alarm_preference").performClick();
        TestApp.idle();
        setTime(0, 0);
        assertEquals("00:00", stored("time_preference"));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms()).getNextScheduledAlarm();
        Calendar day = expectedDay(0, 0);
        // Both sides are cut to whole seconds, since the expected calendar keeps its milliseconds.
        assertEquals(day.getTimeInMillis() / 1000, alarm.getTriggerAtMs() / 1000);
        // The alarm's intent carries the topic of the day it fires.
        assertEquals(topicOf(day), shadowOf(alarm.operation).getSavedIntent().getStringExtra("topic"));

        setTime(23, 59);
        assertEquals("23:59", stored("time_preference"));
        alarm = shadowOf(alarms()).getNextScheduledAlarm();
        day = expectedDay(23, 59);
        assertEquals(day.getTimeInMillis() / 1000, alarm.getTriggerAtMs() / 1000);
        assertEquals(topicOf(day), shadowOf(alarm.operation).getSavedIntent().getStringExtra("topic"));

        settings.findPreference("alarm_preference").performClick();
        TestApp.idle();
        // Turning the reminder off must leave no alarm scheduled.
        assertNull(shadowOf(alarms()).getNextScheduledAlarm());
    }

    @Test
    public void theAlarmPostsTheDaysTopicAndSetsTheNextDays() throws Exception {
        openSettings();
        settings.findPreference("alarm_preference").performClick();
        TestApp.idle();
        // No time was chosen, so this alarm uses the stored default.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms()).getNextScheduledAlarm();
        String topic = shadowOf(alarm.operation).getSavedIntent().getStringExtra("topic");

        // Sending the pending intent delivers the alarm as the system would; the idle runs its
        // handling.
        alarm.operation.send();
        TestApp.idle();
        NotificationManager notifications = (NotificationManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(topic, shadowOf(posted).getContentText().toString());
        // Tapping the notification is expected to open SplashActivity.
        assertTrue(shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName().endsWith("SplashActivity"));

        alarm = shadowOf(alarms()).getNextScheduledAlarm();
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_YEAR, 1);
        next.set(Calendar.HOUR_OF_DAY, 7);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        // After firing, the next alarm is expected at 07:00 the following day, compared to the
        // second.
        assertEquals(next.getTimeInMillis() / 1000, alarm.getTriggerAtMs() / 1000);
        assertEquals(topicOf(next), shadowOf(alarm.operation).getSavedIntent().getStringExtra("topic"));
    }

    /** The device's notification tones: one, "Chime", among the internal media. */
    public static class Tones extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's column list, so any projection is answered.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only internal media has a tone; queries on other volumes get an empty cursor.
            if (uri.toString().contains("internal")) {
                Object[] row = new Object[projection.length];
                // The _id column gets 7 and every other requested column gets the title, which
                // yields the id 7 in the stored URI.
                for (int i = 0; i < row.length; i++) row[i] = projection[i].equals("_id") ? 7 : "Chime";
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void theChosenToneShowsAsCurrentAndTheNotificationUsesIt() throws Exception {
        Robolectric.setupContentProvider(Tones.class, "media");
        openSettings();
        AlertDialog toneDialog = open("ringtone_preference");
        assertEquals("Current: Default notification sound", TestApp.text(toneDialog.getWindow().getDecorView(), R.id.toneDisplay));
        assertEquals("Default notification sound", toneDialog.getListView().getAdapter().getItem(0).toString());
        // Item 0 is the default sound, so item 1 is Chime.
        toneDialog.getListView().performItemClick(null, 1, 1);
        ok(toneDialog);
        String tone = stored("ringtone_preference");
        // The stored URI ends in Tones' id 7.
        assertTrue(tone.startsWith("content://media/internal/audio/media/7"));
        assertEquals("Current: Chime", TestApp.text(open("ringtone_preference").getWindow().getDecorView(), R.id.toneDisplay));

        settings.findPreference("alarm_preference").performClick();
        TestApp.idle();
        shadowOf(alarms()).getNextScheduledAlarm().operation.send();
        TestApp.idle();
        NotificationManager notifications = (NotificationManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 the channel gives the sound.
        assertEquals("daily_reminder", shadowOf(notifications).getAllNotifications().get(0).getChannelId());
        // The channel's sound must be the stored tone URI.
        assertEquals(Uri.parse(tone), notifications.getNotificationChannel("daily_reminder").getSound());
    }
}
