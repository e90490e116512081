package com.caltalin.eaglesdevotional.Preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

/**
 * The reading font size, stored as "NNsp" and chosen in FontSizePreferenceDialogFragmentCompat.
 */
public class FontSizePreference extends DialogPreference {

    public FontSizePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getSize() {
        return getPersistedString("14sp");
    }

    public void setSize(String size) {
        persistString(size);
        setSummary(size);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        setSize(getPersistedString((String) defaultValue));
    }
}
