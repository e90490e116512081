/*
 * Shows the unlock options screen, with one button for unlocking by code and one for paying by
 * card. Each button opens its own activity for a result, and a RESULT_OK answer carrying the
 * code-unlock request code closes this screen and returns to the previous one.
 */
package com.caltalin.eaglesdevotional;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class UnlockFullActivity extends AppCompatActivity implements View.OnClickListener {

    private static final int CODE_UNLOCK = 0;
    private static final int CARD_UNLOCK = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock_full);

        // Turns on the toolbar's Up arrow for leaving this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView instructionView = (TextView) findViewById(R.id.instruction);
        TextView codeUnlockBtn = (TextView) findViewById(R.id.codeUnlockButton);
        Button cardUnlockBtn = (Button) findViewById(R.id.cardUnlockButton);

        instructionView.setText("Unlock all months for the year 2022");

        codeUnlockBtn.setOnClickListener(this);
        cardUnlockBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both buttons are routed here; the id of the clicked view picks which activity to open.
        switch (view.getId()){
            case R.id.codeUnlockButton:{
                //launch code unlock activity
                Intent intent = new Intent(this, CodeUnlockActivity.class);
                startActivityForResult(intent, CODE_UNLOCK);
                break;
            }
            case R.id.cardUnlockButton:{
                //launch card unlock activity
                Intent intent = new Intent(this, CardWebPayActivity.class);
                // The card payment screen is opened with CODE_UNLOCK as its request code, so its
                // result is handled by the CODE_UNLOCK case below.
                startActivityForResult(intent, CODE_UNLOCK);
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, such as the user backing out, leave this screen open.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case CODE_UNLOCK:{
                    //Unlock successful
                   finish();
                    break;
                }
                case CARD_UNLOCK:{
                    break;
                }
            }
        }
    }
}
