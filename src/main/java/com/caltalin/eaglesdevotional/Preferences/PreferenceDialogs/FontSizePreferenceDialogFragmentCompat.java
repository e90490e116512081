/*
 * Edits FontSizePreference's "NNsp" text through a FontSizeAdjustView held in fontSizeView. The
 * view is made when the dialog is built, set from the stored number when bound, and read back when
 * the dialog closes with OK.
 */
package com.caltalin.eaglesdevotional.Preferences.PreferenceDialogs;

import android.content.Context;
import android.view.View;

import androidx.preference.PreferenceDialogFragmentCompat;

import com.caltalin.eaglesdevotional.Preferences.FontSizePreference;
import com.caltalin.eaglesdevotional.Views.FontSizeAdjustView;

/**
 * Shows FontSizeAdjustView at the stored size; OK stores the chosen size as "NNsp".
 */
public class FontSizePreferenceDialogFragmentCompat extends PreferenceDialogFragmentCompat {

    private FontSizeAdjustView fontSizeView;

    @Override
    protected View onCreateDialogView(Context context) {
        // FontSizeAdjustView needs the Activity itself, not the dialog's themed context.
        fontSizeView = new FontSizeAdjustView(getActivity());
        return fontSizeView;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        // Removes "sp" and parses what is left, so "14sp" gives progress 14; stored text that is
        // not digits followed by "sp" throws NumberFormatException here.
        fontSizeView.setProgress(Integer.parseInt(getFontSizePreference().getText().replace("sp", "")));
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            // The value stored is getTrueSize, not the progress set on bind, with "sp" appended; a
            // cancelled dialog leaves the preference unchanged.
            getFontSizePreference().setText(fontSizeView.getTrueSize() + "sp");
        }
    }

    private FontSizePreference getFontSizePreference() {
        return (FontSizePreference) getPreference();
    }
}
