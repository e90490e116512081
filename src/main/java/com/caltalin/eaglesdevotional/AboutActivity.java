/*
 * Shows the about screen with an Up arrow and fills its version line from the installed package's
 * versionName.
 */
package com.caltalin.eaglesdevotional;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's name, its version as the package gives it, and what it is for.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        try {
            // Flag 0 asks for no extra package details, since only versionName is read, and the
            // lookup is of this app's own package name.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.versionText)).setText("Version " + version);
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is a checked exception, so it is rethrown unchecked and ends
            // onCreate with a crash rather than leaving the version text unset.
            throw new IllegalStateException(e);
        }
    }
}
