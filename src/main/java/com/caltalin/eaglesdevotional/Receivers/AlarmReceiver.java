/*
 * On each alarm broadcast, reads the tone and time settings and makes sure the notification
 * channel carries the current tone. It posts the reminder with the topic carried in the intent,
 * opening SplashActivity on tap. It then arms the same receiver for the stored time on the next
 * day, looking up that day's topic now. Each run therefore schedules the next one.
 */
package com.caltalin.eaglesdevotional.Receivers;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.caltalin.eaglesdevotional.R;
import com.caltalin.eaglesdevotional.SplashActivity;
import com.caltalin.eaglesdevotional.Utils.Utils;

import java.util.Calendar;

/**
 * The daily reminder: posts a notification with the day's topic in the chosen tone, then arms the
 * next day's alarm as PreferenceFragment does.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Used both to create the channel and to post the notification; on Android O and later the
     * sound played is the channel's.
     */
    private static final String CHANNEL_ID = "daily_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences settingsPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // An unset tone falls back to the default notification sound's URI.
        Uri tone = Uri.parse(settingsPrefs.getString("ringtone_preference", Settings.System.DEFAULT_NOTIFICATION_URI.toString()));
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A channel's sound is fixed once it is made, so a changed tone makes it anew.
            NotificationChannel channel = notificationManager.getNotificationChannel(CHANNEL_ID);
            // Only a channel whose sound differs is deleted. Creating a channel with an existing
            // id does not change its sound, so a stale one must be removed first.
            if (channel != null && !tone.equals(channel.getSound())) {
                notificationManager.deleteNotificationChannel(CHANNEL_ID);
            }
            // Creating is harmless when a channel with the same id and sound already exists; it is
            // kept as it is.
            channel = new NotificationChannel(CHANNEL_ID, "Daily reminder", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(tone, null);
            notificationManager.createNotificationChannel(channel);
        }
        // Request code 0 and no flags; tapping the notification starts SplashActivity.
        PendingIntent openApp = PendingIntent.getActivity(context, 0, new Intent(context, SplashActivity.class), 0);
        // Notification id 0 makes each day's reminder replace an earlier one still showing.
        // setSound applies on versions without channels, and setAutoCancel removes the
        // notification once tapped.
        notificationManager.notify(0, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.wlbc_logo)
                .setContentTitle("Today's Devotional")
                .setContentText(intent.getStringExtra("topic"))
                .setSound(tone)
                .setContentIntent(openApp)
                .setAutoCancel(true)
                .build());

        // "07:00" when unset; the same fixed "HH:mm" offsets as the time dialog are parsed.
        String time = settingsPrefs.getString("time_preference", "07:00");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
        calendar.set(Calendar.MINUTE, Integer.parseInt(time.substring(3, 5)));
        calendar.set(Calendar.SECOND, 0);
        // Always one day after the current date at the stored time. A run at 07:00 on the 5th arms
        // 07:00 on the 6th, with seconds zeroed.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        Intent next = new Intent(context, AlarmReceiver.class);
        // The next day's topic is read from the devotional database now and travels in the extra
        // to the next onReceive.
        next.putExtra("topic", Utils.databaseCallsForTopic(context, calendar));
        // FLAG_UPDATE_CURRENT gives the pending alarm the new day's topic.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, next, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From KitKat on, set may be delayed and batched by the system, so setExact is used there;
        // before that, set fires at the given time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
        } else {
            alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
        }
    }
}
