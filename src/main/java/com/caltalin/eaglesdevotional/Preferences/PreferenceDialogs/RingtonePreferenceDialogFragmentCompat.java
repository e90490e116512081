/*
 * Builds two parallel lists of tone titles and URIs, with the default notification sound first and
 * then each notification tone RingtoneManager lists, and keeps chosen as the shared index into
 * both. onCreateDialogView fills the lists and finds the stored tone. onPrepareDialogBuilder shows
 * the titles as single-choice items and tracks clicks. onDialogClosed writes the chosen URI on OK.
 */
package com.caltalin.eaglesdevotional.Preferences.PreferenceDialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.caltalin.eaglesdevotional.Preferences.RingtonePreference;
import com.caltalin.eaglesdevotional.Views.RingtonePreferenceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's notification tones, the default notification sound first, under the current
 * tone; OK stores the chosen tone's URI.
 */
public class RingtonePreferenceDialogFragmentCompat extends PreferenceDialogFragmentCompat {

    /**
     * Kept in step with uris: the same index in both lists names the same tone.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<String> uris = new ArrayList<>();
    /**
     * Index into titles and uris; 0 is the default notification sound.
     */
    private int chosen;

    @Override
    protected View onCreateDialogView(Context context) {
        titles.add("Default notification sound");
        uris.add(Settings.System.DEFAULT_NOTIFICATION_URI.toString());
        RingtoneManager ringtoneManager = new RingtoneManager(getActivity());
        ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
        Cursor cursor = ringtoneManager.getCursor();
        while (cursor.moveToNext()) {
            titles.add(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));
            // getRingtoneUri takes the cursor's current row, so each URI lands at the same index
            // as the title read from that row.
            uris.add(ringtoneManager.getRingtoneUri(cursor.getPosition()).toString());
        }
        // indexOf gives -1 when the stored URI is not in the list, and Math.max turns that into 0,
        // the default sound. A stored URI matching the third device tone gives 3, since the
        // default occupies index 0.
        chosen = Math.max(0, uris.indexOf(((RingtonePreference) getPreference()).getText()));

        // RingtonePreferenceView needs the Activity itself, not the dialog's themed context.
        RingtonePreferenceView view = new RingtonePreferenceView(getActivity());
        // The view shows the current tone's title above the list.
        view.setToneDisplay(titles.get(chosen));
        return view;
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        // The chosen item starts checked; a click only moves chosen, and nothing is stored until
        // OK closes the dialog.
        builder.setSingleChoiceItems(titles.toArray(new String[0]), chosen, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                chosen = which;
            }
        });
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            ((RingtonePreference) getPreference()).setText(uris.get(chosen));
        }
    }
}
