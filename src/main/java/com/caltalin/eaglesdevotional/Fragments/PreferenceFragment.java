/*
 * Shows the settings screen from an XML resource and turns changes to the reminder time or the
 * alarm switch into a scheduled or cancelled broadcast to AlarmReceiver. onCreatePreferences loads
 * the screen and caches the default SharedPreferences. onResume registers this fragment as a
 * change listener on them and onPause removes it, so rescheduling happens here only while the
 * screen is in the foreground. onDisplayPreferenceDialog sends each of the three custom preference
 * types to its own dialog fragment, which receives the preference key. The alarm intent carries
 * the topic for the day the alarm will fire, looked up through Utils.
 */
package com.caltalin.eaglesdevotional.Fragments;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.DialogFragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.caltalin.eaglesdevotional.Preferences.FontSizePreference;
import com.caltalin.eaglesdevotional.Preferences.PreferenceDialogs.FontSizePreferenceDialogFragmentCompat;
import com.caltalin.eaglesdevotional.Preferences.PreferenceDialogs.RingtonePreferenceDialogFragmentCompat;
import com.caltalin.eaglesdevotional.Preferences.PreferenceDialogs.TimePreferenceDialogFragmentCompat;
import com.caltalin.eaglesdevotional.Preferences.RingtonePreference;
import com.caltalin.eaglesdevotional.Preferences.TimePickerPreference;
import com.caltalin.eaglesdevotional.R;
import com.caltalin.eaglesdevotional.Receivers.AlarmReceiver;
import com.caltalin.eaglesdevotional.Utils.Utils;

import java.util.Calendar;

public class PreferenceFragment extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener {


    /**
     * Reassigned on each time or alarm change, so these hold only the last manager and pending
     * intent built.
     */
    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;
    /**
     * Assigned in onCreatePreferences; onResume and onPause call it, so it must be set before the
     * fragment resumes.
     */
    private SharedPreferences sharedPreferences;


    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.fragment_preference, rootKey);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        // Stays null for any other preference type, which then falls through to the superclass's
        // standard dialog handling.
        DialogFragment dialogFragment = null;
        if (preference instanceof TimePickerPreference) {
            dialogFragment = new TimePreferenceDialogFragmentCompat();
            Bundle bundle = new Bundle(1);
            // The three branches differ only in the dialog class; each passes the preference key
            // under "key".
            bundle.putString("key", preference.getKey());
            dialogFragment.setArguments(bundle);
        } else if (preference instanceof FontSizePreference) {
            dialogFragment = new FontSizePreferenceDialogFragmentCompat();
            Bundle bundle = new Bundle(1);
            bundle.putString("key", preference.getKey());
            dialogFragment.setArguments(bundle);
        } else if (preference instanceof RingtonePreference) {
            dialogFragment = new RingtonePreferenceDialogFragmentCompat();
            Bundle bundle = new Bundle(1);
            bundle.putString("key", preference.getKey());
            dialogFragment.setArguments(bundle);
        }

        if (dialogFragment != null) {
            // Making this fragment the target lets an androidx preference dialog look up its
            // preference through it.
            dialogFragment.setTargetFragment(this, 0);
            dialogFragment.show(this.getFragmentManager(), "android.support.v7.preference.PreferenceFragment.DIALOG");
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set up a listener whenever a key changes
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        // Unregistering before super.onPause pairs with the registration in onResume, so changes
        // made while paused do not reschedule the alarm from here.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only these two keys affect scheduling, and any other key is ignored. Both values are
        // read again, so a change to either rebuilds the alarm from the current state; the
        // defaults are "07:00" and on.
        if (key.equals("time_preference") || key.equals("alarm_preference")) {
            String time = sharedPreferences.getString("time_preference", "07:00");
            Boolean isAlarmSet = sharedPreferences.getBoolean("alarm_preference", true);

            alarmMgr = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(getActivity(), AlarmReceiver.class);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // set the chosen "HH:mm" time for today, or tomorrow if it has already passed
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt("" + time.charAt(0) + time.charAt(1)));
            // The time must be "HH:mm" with two-digit fields: "07:30" gives hour 7 from characters
            // 0–1 and minute 30 from characters 3–4. A shorter string throws
            // StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
            calendar.set(Calendar.MINUTE, Integer.parseInt("" + time.charAt(3) + time.charAt(4)));
            // Seconds are zeroed so the alarm falls on the minute; milliseconds keep the current
            // clock's value.
            calendar.set(Calendar.SECOND, 0);
            // Example: at 08:15 with "07:00" set, 07:00 today is already past, so it moves to
            // 07:00 tomorrow; at 06:00 it stays today.
            if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }
            // The lookup uses the computed alarm day, so after the rollover it gets tomorrow's
            // topic.
            intent.putExtra("topic", Utils.databaseCallsForTopic(getContext(), calendar));
            Log.e("TAG", Utils.databaseCallsForTopic(getContext(), calendar));
            Log.e("TAG", "" + calendar.get(Calendar.DAY_OF_YEAR));
            // The same receiver and request code 0 yield a PendingIntent matching the earlier one.
            // So a new schedule replaces the previous alarm, and cancel removes it; the flag gives
            // it the new day's topic.
            alarmIntent = PendingIntent.getBroadcast(getActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // set and setExact each schedule one firing, not a repeating alarm; this fragment sets
            // the next one only when one of these preferences changes again.
            if (isAlarmSet) {
                //exact alarms are only available from KitKat on, older versions get a plain one
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmMgr.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
                } else {
                    alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
                }
            } else {
                //if alarm is not set then cancel the alarm
                alarmMgr.cancel(alarmIntent);
                Log.e("Prefs Change", "alarm cancelled");
            }

            Log.e("Prefs change", "" + calendar);

        }
    }
}
