package com.caltalin.eaglesdevotional.Preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.provider.Settings;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

/**
 * The reminder's tone, stored as the tone's URI and chosen in
 * RingtonePreferenceDialogFragmentCompat.
 */
public class RingtonePreference extends DialogPreference {

    public RingtonePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getTone() {
        return getPersistedString(Settings.System.DEFAULT_NOTIFICATION_URI.toString());
    }

    public void setTone(String tone) {
        persistString(tone);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        setTone(getPersistedString((String) defaultValue));
    }
}
