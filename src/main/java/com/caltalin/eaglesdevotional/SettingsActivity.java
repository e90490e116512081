/*
 * Hosts PreferenceFragment as the activity's whole content, with an Up arrow in the action bar.
 */
package com.caltalin.eaglesdevotional;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.caltalin.eaglesdevotional.Fragments.PreferenceFragment;

/**
 * Shows the settings; Up returns to HomeActivity, its parent in the manifest.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // After recreation the fragment manager restores the fragment itself, so a new one is
        // added only on first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new PreferenceFragment())
                    .commit();
        }
    }
}
