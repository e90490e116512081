/*
 * Edits TimePickerPreference's "HH:mm" text with a TimePicker that is set from the stored text
 * when bound and written back zero-padded on OK. The annotation silences the deprecation warnings
 * of the picker's hour and minute accessors.
 */
package com.caltalin.eaglesdevotional.Preferences.PreferenceDialogs;

import android.content.Context;
import android.view.View;
import android.widget.TimePicker;

import androidx.preference.PreferenceDialogFragmentCompat;

import com.caltalin.eaglesdevotional.Preferences.TimePickerPreference;

import java.util.Locale;

/**
 * A time picker at the stored time; OK stores it zero-padded as "HH:mm".
 */
@SuppressWarnings("deprecation")
public class TimePreferenceDialogFragmentCompat extends PreferenceDialogFragmentCompat {

    private TimePicker timePicker;

    @Override
    protected View onCreateDialogView(Context context) {
        timePicker = new TimePicker(context);
        return timePicker;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        String time = ((TimePickerPreference) getPreference()).getText();
        // Fixed offsets read "07:30" as hour 7 from characters 0 to 1 and minute 30 from
        // characters 3 to 4, so the text must be zero-padded.
        timePicker.setCurrentHour(Integer.parseInt(time.substring(0, 2)));
        timePicker.setCurrentMinute(Integer.parseInt(time.substring(3, 5)));
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            ((TimePickerPreference) getPreference()).setText(String.format(Locale.US, "%02d:%02d",
                    timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
        }
    }
}
