package com.caltalin.eaglesdevotional.Preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

/**
 * The reminder's tone, stored as the tone's URI and chosen in
 * RingtonePreferenceDialogFragmentCompat rather than in a text field.
 */
public class RingtonePreference extends EditTextPreference {

    public RingtonePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
