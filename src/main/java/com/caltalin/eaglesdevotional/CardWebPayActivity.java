/*
 * Offers a single pay button whose click asks CardPaymentService to pay for 2022. On success the
 * year is recorded as unlocked in BasicPreferenceManager and the screen closes with RESULT_OK. On
 * failure a toast is shown and the screen stays open for another try.
 */
package com.caltalin.eaglesdevotional;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.caltalin.eaglesdevotional.Managers.BasicPreferenceManager;

import cardpayment.CardPaymentService;

/**
 * Unlocks 2022 once the card payment service reports the payment made.
 */
public class CardWebPayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_web_pay);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.payButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pay is called directly in the click handler on the main thread, and its boolean
                // alone decides which branch runs.
                if (CardPaymentService.pay(2022)) {
                    new BasicPreferenceManager(CardWebPayActivity.this).setAllUnlocked(2022);
                    // The unlock is written before setResult and finish, so the caller already
                    // finds it stored when it handles RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(CardWebPayActivity.this, "The payment was not completed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
