package com.caltalin.eaglesdevotional.Views;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltalin.eaglesdevotional.R;

/**
 * Custom Preference View for Ringtone Picker
 *
 * <p>
 *     Informs the user of the tone currently set.
 * </p>
 */
public class RingtonePreferenceView extends LinearLayout {
    private TextView toneDisplay;

    /**
     * context must be an Activity, because it is cast to one to inflate the layout.
     */
    public RingtonePreferenceView(Context context) {
        super(context);

        ((Activity) context).getLayoutInflater().
                inflate(R.layout.ringtone_view, this, true);

        toneDisplay = findViewById(R.id.toneDisplay);
    }

    public void setToneDisplay(String text) {
        toneDisplay.setText("Current: " + text);
    }
}
