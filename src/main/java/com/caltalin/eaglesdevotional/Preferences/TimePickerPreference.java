package com.caltalin.eaglesdevotional.Preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

/**
 * The reminder's time of day, stored zero-padded as "HH:mm" and chosen in
 * TimePreferenceDialogFragmentCompat rather than in a text field.
 */
public class TimePickerPreference extends EditTextPreference {

    public TimePickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
