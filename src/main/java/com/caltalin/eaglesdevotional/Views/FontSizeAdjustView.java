package com.caltalin.eaglesdevotional.Views;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.caltalin.eaglesdevotional.R;

/**
 * Simple view including presentation of font sizes in which a
 * seek bar is used to adjust size, and a test subject with which to
 * experiment
 *
 * <p>
 *     @see android.widget.SeekBar
 * </p>
 */
public class FontSizeAdjustView extends LinearLayout {
    private SeekBar sizeBar;
    private TextView sizeView;
    private TextView gaugeView;
    private SharedPreferences settingsPrefs;

    private String font;
    private int size;
    private Context ctx;


    /**
     * ctx must be an Activity, because it is cast to one to reach the layout inflater.
     */
    public FontSizeAdjustView(Context ctx) {
        super(ctx);
        this.ctx = ctx;
        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(this.ctx);
        font = settingsPrefs.getString("font_preference", "Default");

        ((Activity) ctx).getLayoutInflater().inflate(R.layout.font_size_seek_bar, this, true);

        //retrieve view elements
        sizeBar = findViewById(R.id.fontSizeSeekBar);
        gaugeView = findViewById(R.id.gaugeView);
        sizeView = findViewById(R.id.fontSizeView);

        //set font
        if (font.equals("Default")) {
            gaugeView.setTypeface(Typeface.DEFAULT);
        } else if (font.equals("Serif")) {
            gaugeView.setTypeface(Typeface.SERIF);
        } else {
            // Any font name other than Default or Serif is loaded as a file under the assets fonts
            // folder.
            gaugeView.setTypeface(Typeface.createFromAsset
                    (ctx.getAssets(), "fonts/" + font));
        }

        //the max of the seekbar is set to 46 because its range is from 0 to 46 inclusive
        //now apply on-change listener to getting size
        int MAX_FONT_SIZE = 46;
        sizeBar.setMax(MAX_FONT_SIZE);
        sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //set view to new size
                setAndReflectTrueSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    /**
     * Size tracking index goes from 0-46, but we will have it offset
     * by 14sp in order to start at a resonable font size. We MUST use
     * sp because this is the font size
     *
     * <p>
     *     Max index = 46, Max size = 60 <br>
     *     Min index = 0, Min size = 14 <br>
     * </p>
     *
     * @param progress int value 0-46
     */
    private void setAndReflectTrueSize(int progress) {
        final int INDEX_OFFSET = 14;

        // The bar's 0 to 46 range maps to 14 to 60sp. For example, progress 6 gives 20sp.
        int trueSize = progress + INDEX_OFFSET;

        //set class' size for getting size
        this.size = trueSize;

        //set the visible reading
        sizeView.setText(trueSize + "sp");

        // A single-argument setTextSize is read as sp, which matches the label above.
        gaugeView.setTextSize(trueSize);
    }

    public int getTrueSize() {
        // Holds 0 until setProgress runs or the seek bar first reports a progress change.
        return this.size;
    }

    /**
     * The argument is a size in sp, not a bar index.
     */
    public void setProgress(int size) {
        this.size = size;
        gaugeView.setTextSize(size);
        sizeView.setText(size + "sp");

        // Converts the sp size back to a bar index. For example, 20sp becomes index 6.
        sizeBar.setProgress(size - 14);
    }
}
