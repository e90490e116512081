/*
 * Shows a small layout with a share button. A tap sends a plain-text message with the app's store
 * link through ACTION_SEND and closes the dialog.
 */
package com.caltalin.eaglesdevotional;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A small dialog that invites the user to share the app's store link.
 */
public class ShareDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_dialog);
        findViewById(R.id.shareAppButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent textIntent = new Intent(Intent.ACTION_SEND);
                textIntent.setType("text/plain");
                // The link is built from getPackageName, so it always names the installed
                // package's id.
                textIntent.putExtra(Intent.EXTRA_TEXT, "Read the daily devotional with me: "
                        + "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(textIntent);
                // Finishes right after starting the send, so coming back does not return to this
                // dialog.
                finish();
            }
        });
    }
}
