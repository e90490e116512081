/*
 * Takes a typed unlock code and checks it with UnlockCodeServer for 2022. An accepted code records
 * the year as unlocked and closes the screen with RESULT_OK. A blank code gets an error on the
 * field and a refused code gets a toast, and both leave the screen open.
 */
package com.caltalin.eaglesdevotional;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.caltalin.eaglesdevotional.Managers.BasicPreferenceManager;

import unlockserver.UnlockCodeServer;

/**
 * Unlocks 2022 with a code that the unlock-code licence server accepts.
 */
public class CodeUnlockActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_unlock);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final EditText codeText = findViewById(R.id.unlockCodeText);
        findViewById(R.id.unlockButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes a code of only spaces count as empty, so it gets the field error
                // and never reaches the server.
                String code = codeText.getText().toString().trim();
                if (code.isEmpty()) {
                    codeText.setError("Enter your unlock code");
                } else if (UnlockCodeServer.verify(code, 2022)) {
                    // Stored before setResult and finish, so the calling activity sees the unlock
                    // as soon as it receives RESULT_OK.
                    new BasicPreferenceManager(CodeUnlockActivity.this).setAllUnlocked(2022);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(CodeUnlockActivity.this, "The unlock code is not valid", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
