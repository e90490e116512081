package com.caltalin.eaglesdevotional.Preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

/**
 * The reading font size, stored as text such as "14sp" and chosen in
 * FontSizePreferenceDialogFragmentCompat rather than in a text field.
 */
public class FontSizePreference extends EditTextPreference {

    public FontSizePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
