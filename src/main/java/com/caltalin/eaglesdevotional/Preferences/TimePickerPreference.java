package com.caltalin.eaglesdevotional.Preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

/**
 * The reminder's time of day, stored zero-padded as "HH:mm" and chosen in
 * TimePreferenceDialogFragmentCompat.
 */
public class TimePickerPreference extends DialogPreference {

    public TimePickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getTime() {
        return getPersistedString("07:00");
    }

    public void setTime(String time) {
        persistString(time);
        setSummary(time);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        setTime(getPersistedString((String) defaultValue));
    }
}
