/*
 * Shows one day's devotional from the local database, which onCreate loads for the date in the
 * fragment arguments before onCreateView builds the view. onCreateView turns verse ranges found in
 * the scripture and message into spans, sets fonts and sizes, and builds the one plain string that
 * is spoken aloud and shared. A ReadTrackerManager for the devotional's year keeps the read state,
 * and the read button flips it on a background task. The previous, next and date-picker controls
 * never change this fragment; they hand a new Calendar to the host activity. The host activity
 * must implement all three nested listener interfaces and expose a font name and a TextToSpeech
 * field.
 */
package com.caltalin.eaglesdevotional.Fragments;

import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.caltalin.eaglesdevotional.HomeActivity;
import com.caltalin.eaglesdevotional.Managers.DevotionalDBHelper;
import com.caltalin.eaglesdevotional.Managers.ReadTrackerManager;
import com.caltalin.eaglesdevotional.Model.DevotionalItem;
import com.caltalin.eaglesdevotional.R;
import com.caltalin.eaglesdevotional.Utils.BibleVerseSpan;
import com.caltalin.eaglesdevotional.Utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnDevotionalSelectedListener} interface
 * to handle interaction events.
 * Use the {@link DevotionalFragment#newInstance} factory method to create an instance of
 * this fragment.
 */
@SuppressWarnings("deprecation")
public class DevotionalFragment extends Fragment implements TextToSpeech.OnUtteranceCompletedListener{


    /**
     * Filled by setTextViewArray in the order title, scripture, message, prayer, words, so
     * declareFonts can loop over all five views; its slots stay null until then.
     */
    TextView[] textViews = new TextView[5];
    TextView titleText;
    TextView scriptureText;
    TextView messageText;
    TextView prayerText;
    TextView wordsText;
    ImageView backDropImage;


    /**
     * Bundle key for the Calendar that newInstance stores and onCreate reads back.
     */
    private static final String DEVOTION_DATE = "devDate";
    /**
     * Point size in sp read from the "font_size_preference" setting; the title is drawn 10sp
     * larger than the other views.
     */
    private int fontSize;
    private SharedPreferences settingsPrefs;
    /**
     * Plain text of the whole devotional, built once in onCreateView and used for text-to-speech
     * and for the share text.
     */
    private String textToPreach;


    /**
     * Month name taken from Utils.MONTHS. Together with dayOfMonth it is the key for every
     * ReadTrackerManager call in this class.
     */
    private String currentMonth;
    private int dayOfMonth;
    /**
     * Local copy of the tracker's read flag for this day. It decides which way the read task
     * toggles, and onResume reloads it from the tracker.
     */
    private boolean isRead;
    /**
     * When true, the message, prayer and words views are made fully transparent. It is set only
     * through notifyHideWords and is carried across view re-creation by the saved instance state.
     */
    private boolean shouldNotifyHideWords;
    private Button readBtn;




    private ReadTrackerManager tracker;
    private DevotionalItem devItem;
    private Calendar devDate;
    private OnDevotionalSelectedListener mListener;
    private OnDevotionalScrolledListener scrollListener;
    private OnDevotionalBookmarkedListener bookmarkListener;
    private Context mContext;
    private String font;
    private DevotionalDBHelper devDBHelper;
    private ImageButton previousDevButton;
    private ImageButton nextDevButton;
    private ImageButton goToDateButton;
    private ImageButton textToSpeechButton;



    private DatePickerDialog pickerDialog;

    /**
     * Stores the date as a Serializable argument, so the fragment can rebuild its state when the
     * system re-creates it; create instances through this method so onCreate finds a date.
     */
    public static DevotionalFragment newInstance(Calendar dailyDevotionalDate) {
        DevotionalFragment devotionalFragment = new DevotionalFragment();

        Bundle args = new Bundle();
        args.putSerializable(DEVOTION_DATE, dailyDevotionalDate);
        devotionalFragment.setArguments(args);
        return devotionalFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // mContext must be set before databaseCalls, which opens the database with it.
        mContext = getActivity();
        if (getArguments() != null) {
            // Every later step reads devDate (database query, tracker year, month and day), so the
            // arguments from newInstance are required.
            devDate = (Calendar) getArguments().getSerializable(DEVOTION_DATE);
            currentMonth = Utils.MONTHS[devDate.get(Calendar.MONTH)];
            dayOfMonth = devDate.get(Calendar.DAY_OF_MONTH);
        }

        // Loads devItem here so it is ready before onCreateView reads its fields.
        databaseCalls();

        // The tracker is tied to the devotional's year, not the current year, so a read mark
        // always lands in the year being viewed.
        tracker = new ReadTrackerManager(getContext(), devDate.get(Calendar.YEAR));
        tracker.setInitialMonthReadTrackers();
        isRead = tracker.isTodayRead(currentMonth, dayOfMonth);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_devotional, container, false);

        //Pref for when user changes Font in SettingsFrag,
        //its passed here through Home Activity.
        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The cast means the host activity must be a HomeActivity.
        font = ((HomeActivity) getActivity()).getFont();
        //Pref to declare font size, parsing just the number and converting it to sp
        fontSize = Integer.parseInt(settingsPrefs.getString("font_size_preference", "14sp").replace("sp", ""));


        // Views are looked up before birthdaySurprise and the read label, because both write to
        // these views.
        readBtn = rootView.findViewById(R.id.readBtn);
        previousDevButton = rootView.findViewById(R.id.previousDevButton);
        nextDevButton = rootView.findViewById(R.id.nextDevButton);
        goToDateButton = rootView.findViewById(R.id.goToDateButton);
        textToSpeechButton = rootView.findViewById(R.id.textToSpeechButton);
        backDropImage = rootView.findViewById(R.id.backDropImage);

        birthdaySurprise();


        if (isRead) readBtn.setText("READ");
        else readBtn.setText("MARK AS READ");


        //Verses logic
        //get int array-list of verseIndices from scripture text. @index 0 & 1 are starts and ends
        ArrayList<ArrayList<Integer>> scriptureVerseList = BibleVerseSpan.scanTextForVerses(devItem.getScripture());
        //starts of verses in scripture
        ArrayList<Integer> scriptureVerseStarts = scriptureVerseList.get(0);
        //ends of verses in scripture
        ArrayList<Integer> scriptureVerseEnds = scriptureVerseList.get(1);
        //total number of verses in scripture
        int scriptureTotal = scriptureVerseStarts.size();

        // Uses the same two-list layout as the scripture scan: index 0 holds starts and index 1
        // holds ends, matched by position.
        ArrayList<ArrayList<Integer>> messageVerseList = BibleVerseSpan.scanTextForVerses(devItem.getMessage());
        //starts of verses in message
        ArrayList<Integer> messageVerseStarts = messageVerseList.get(0);
        //ends of verses in message
        ArrayList<Integer> messageVerseEnds = messageVerseList.get(1);
        //total number of verses in message
        int messageTotal = messageVerseStarts.size();


        //SpannableString holds new verse at particular points
        //scripture text
        SpannableString spannableScriptureText = new SpannableString(devItem.getScripture().replace("#", ""));

        for (int i = 0; i < scriptureTotal; i++) {
            // Each span covers its start to end offset on the text with '#' removed.
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
            spannableScriptureText.setSpan(new BibleVerseSpan(mContext, scriptureVerseStarts.get(i), scriptureVerseEnds.get(i)), scriptureVerseStarts.get(i)
                    , scriptureVerseEnds.get(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        SpannableString spannableMessageText = new SpannableString(devItem.getMessage().replace("#", ""));

        for (int i = 0; i < messageTotal; i++) {
            spannableMessageText.setSpan(new BibleVerseSpan(mContext, messageVerseStarts.get(i), messageVerseEnds.get(i)), messageVerseStarts.get(i)
                    , messageVerseEnds.get(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        //Verses logic ENDS

        // Set the Spannable text
        titleText =  rootView.findViewById(R.id.titleText);
        scriptureText = rootView.findViewById(R.id.scriptureText);
        messageText = rootView.findViewById(R.id.msgText);
        prayerText = rootView.findViewById(R.id.prayerText);
        wordsText = rootView.findViewById(R.id.wordsText);

        // Must run after the five views are found, because setTextViewArray copies the references
        // into the array.
        declareFonts();

        // With the default "14sp" preference the title is set to 24sp and the other four views to
        // 14sp.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (fontSize + 10));
        scriptureText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        prayerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        wordsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);



        scriptureText.setText(spannableScriptureText);
        // LinkMovementMethod passes taps on the text to clickable spans; the transparent highlight
        // stops the tapped range from being tinted.
        scriptureText.setMovementMethod(LinkMovementMethod.getInstance());
        scriptureText.setHighlightColor(Color.TRANSPARENT);

        messageText.setText(spannableMessageText);
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
        messageText.setHighlightColor(Color.TRANSPARENT);

        // Works because onAttach runs before onCreateView and has set mListener. The host receives
        // the item's date string with " 00000" removed.
        mListener.onDevotionalSelected(devItem.getDate().replace(" 00000", ""));

        titleText.setText(devItem.getTopic());
        prayerText.setText(("PRAYER/CONFESSION: " + devItem.getPrayer()));
        wordsText.setText(("WORDS OF WISDOM: " + devItem.getWordsOfWisdom()));

        // Adding the SpannableStrings to a String keeps only their characters, without the spans.
        // The prayer and words parts are read back from the views so their labels are included.
        textToPreach = devItem.getTopic() + " \n\n " + spannableScriptureText + " \n\n " + spannableMessageText
                + "\n\n" + prayerText.getText() + "\n\n" + wordsText.getText();

        readBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The read state is toggled on a background task; readTrackerTask disables the
                // button until it finishes.
                new readTrackerTask().execute();
            }
        });

        previousDevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both arrows move one day from devDate through scrollDate and leave loading the
                // new day to the host activity.
                scrollDate(false ,null, false);
            }
        });

        nextDevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollDate(false, null ,true);
            }
        });

        goToDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickerDialog.show();
            }
        });

        textToSpeechButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The button works as a toggle on the activity's shared TextToSpeech. If nothing
                // is being spoken it starts reading and shows the stop icon; otherwise it stops
                // speech and shows the speaker icon again.
                if (!((HomeActivity) getActivity()).tts.isSpeaking()) {
                    preach();
                    textToSpeechButton.setImageResource(R.drawable.ic_stop_white_24dp);
                }
                else {
                    ((HomeActivity) getActivity()).tts.stop();
                    textToSpeechButton.setImageResource(R.drawable.ic_volume_up_white_24dp);
                }

            }
        });

        Calendar now = Calendar.getInstance();
        // The picker opens on today's date, not on the devotional's date.
        pickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog
                .OnDateSetListener() {
            //which gives you January as month 0.
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                Calendar date = Calendar.getInstance();
                // DatePicker gives a zero-based month, which is what Calendar.set expects, so it
                // is passed through unchanged. The other fields keep the current time of day from
                // getInstance.
                date.set(year, month, day);
                scrollDate(true, date, false);
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        //These are to remember states on screen orientation change
        if (savedInstanceState != null){
            // The flag is restored before it is checked, so views rebuilt after rotation stay
            // hidden.
            shouldNotifyHideWords = savedInstanceState.getBoolean("shouldNotifyHideWords", false);
        }
        if (shouldNotifyHideWords){
            // Alpha 0 hides the text but keeps its space in the layout.
            messageText.setAlpha(0);
            prayerText.setAlpha(0);
            wordsText.setAlpha(0);
        }
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.dev_options, menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_bookmark:
                // The bookmark action hands the whole loaded DevotionalItem to the host activity.
                bookmarkListener.onDevotionalBookmarked(devItem);
                break;
            case R.id.action_share:

                //Get date
                String weekDay = Utils.WEEK_DAYS[devDate.get(Calendar.DAY_OF_WEEK) - 1];
                String month = Utils.MONTHS[devDate.get(Calendar.MONTH)];
                String year = devDate.get(Calendar.YEAR) +"";
                String date = weekDay + ", " + month + " " + dayOfMonth + ", " + year;
                String shareText = "Word Of Life Eagles' Devotional \n" + date + "\n\n" + textToPreach + "\n\n" +
                        "#EaglesDevotional\n\nSent from Eagles' Devotional Mobile app\n" +
                        "https://play.google.com/store/apps/details?id=" + getContext().getPackageName();

                // The text is copied to the clipboard and also sent with ACTION_SEND, so the user
                // can either paste it or pick an app.
                ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("WLBC", shareText);
                clipboardManager.setPrimaryClip(clip);

                Toast.makeText(getContext(), "Devotional text copied to clipboard \n" + "You can Paste on Facebook ",
                        Toast.LENGTH_LONG).show();

                Intent textIntent = new Intent(android.content.Intent.ACTION_SEND);
                textIntent.setType("text/plain");
                textIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                startActivity(textIntent);

        }
        // Every item, bookmark and share included, still falls through to the superclass, and its
        // result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the first interface is checked here. The other two casts throw ClassCastException
        // if the context does not implement them.
        if (context instanceof OnDevotionalSelectedListener) {
            mListener = (OnDevotionalSelectedListener) context;
            scrollListener = (OnDevotionalScrolledListener) context;

            bookmarkListener = (OnDevotionalBookmarkedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDevotionalSelectedListener");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Saves only the hide flag; the date and the devotional come back from the arguments and
        // the database.
        savedInstanceState.putBoolean("shouldNotifyHideWords", shouldNotifyHideWords);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * The copy keeps devDate unchanged. add() crosses the year: scrolling forward from 31 December
     * gives 1 January of the next year.
     */
    private void scrollDate(boolean isFromDatePicker, Calendar datePickerDate, boolean scrollNext){
        // Takes a copy of devDate so that add() works on the copy. A date from the picker is
        // passed on as it is.
        Calendar devCalendar = Calendar.getInstance();
        devCalendar.setTimeInMillis(devDate.getTimeInMillis());
        Calendar calendar = datePickerDate;
        if (!isFromDatePicker){
            devCalendar.add(Calendar.DAY_OF_YEAR, scrollNext ? 1 : -1);
            calendar = devCalendar;
        }if(isFromDatePicker){
            calendar = datePickerDate;
        }
        scrollListener.onDevotionalScrolled(calendar);
    }



    //////Helper Methods///////
    private void birthdaySurprise(){
        // Calendar.MONTH is zero-based, so adding one puts it in the 1 to 12 range the checks use;
        // for example June is 5, which becomes 6.
        int day = devDate.get(Calendar.DAY_OF_MONTH);
        int month = devDate.get(Calendar.MONTH) + 1;
        // On two set dates (6/9 and 11/10) a special backdrop is shown at 0.15 alpha; every other
        // day shows the logo at 0.075 alpha.
        if(month == 6 && day == 9){
            backDropImage.setImageResource(R.drawable.mamabday);
            backDropImage.setAlpha(0.15f);
        }
        else if(month == 11 && day == 10) {
            backDropImage.setImageResource(R.drawable.papabday);
            backDropImage.setAlpha(0.15f);
        }
        else {
            backDropImage.setImageResource(R.drawable.wlbc_logo);
            backDropImage.setAlpha(0.075f);
        }

    }

    /**
     * Only sets the flag; the views are hidden the next time onCreateView runs.
     */
    public void notifyHideWords(){
        shouldNotifyHideWords = true;
    }

    private void databaseCalls(){
        devDBHelper = new DevotionalDBHelper(mContext);

        try {
            devDBHelper.createDataBase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }
        try{
            devDBHelper.openDataBase();
        } catch (android.database.SQLException sql){
            throw sql;
        }
        // Needs devDate to be set already and the database open.
        devItem = devDBHelper.getDailyDevotional(devDate);
    }

    private void preach() {
        // The utterance id makes the engine report the end, which resets the button.
        HashMap<String, String> params = new HashMap<>();
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "devotional");
        ((HomeActivity) getActivity()).tts.setOnUtteranceCompletedListener(this);
        ((HomeActivity) getActivity()).tts.speak(textToPreach, TextToSpeech.QUEUE_FLUSH, params);
        Log.e("TTS", "Once in preach");
    }



    // feeds fonts to the text views
    private void setTextViewArray(){
        textViews[0] = titleText;
        textViews[1] = scriptureText;
        textViews[2] = messageText;
        textViews[3] = prayerText;
        textViews[4] = wordsText;
    }

    /**
     * In each branch the loop leaves every view in the base typeface, then sets the title to bold
     * and the scripture to bold italic. Any font name other than "Default" or "Serif" is loaded
     * from assets/fonts/ under that name.
     */
    private void declareFonts(){

        // Fills the array first; the loops would otherwise reach null slots.
        setTextViewArray();
        if (font.equals("Default")) {
            for (TextView currentTextView : textViews) {

                currentTextView.setTypeface(Typeface.DEFAULT);
                titleText.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                scriptureText.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
            }
        }
        else if (font.equals("Serif")){
            for (TextView currentTextView : textViews) {

                currentTextView.setTypeface(Typeface.SERIF);
                titleText.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
                scriptureText.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD_ITALIC));
            }
        }
        else{
            for (TextView currentTextView : textViews) {
                Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/"+ font);

                currentTextView.setTypeface(typeface);
                titleText.setTypeface(Typeface.create(typeface, Typeface.BOLD));
                scriptureText.setTypeface(Typeface.create(typeface, Typeface.BOLD_ITALIC));
            }

        }
    }




    @Override
    public void onResume() {
        super.onResume();

        //Pref for when user changes Font in SettingsFrag,
        //its passed here through Home Activity.
        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Reads the font and size again so changes made in settings show when the user comes back;
        // the views already exist by now.
        font = ((HomeActivity) getActivity()).getFont();
        //Pref to declare font size, parsing just the number and converting it to sp
        fontSize = Integer.parseInt(settingsPrefs.getString("font_size_preference", "14sp").replace("sp", ""));



        declareFonts();
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (fontSize + 10));
        scriptureText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        prayerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        wordsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

        // Reloads the read state from the tracker, so marks made on other screens show on the
        // button.
        isRead = tracker.isTodayRead(currentMonth, dayOfMonth);

        if (isRead) readBtn.setText("READ");
        else readBtn.setText("MARK AS READ");
    }



    /*TTS listener method*/
    @Override
    public void onUtteranceCompleted(String s) {
        // This resets the button to the play icon once speech finishes. The engine calls from its
        // own thread, so the change is posted to the button's.
        textToSpeechButton.post(new Runnable() {
            @Override
            public void run() {
                textToSpeechButton.setImageResource(R.drawable.ic_volume_up_white_24dp);
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The host receives the devotional's date text, with " 00000" removed, each time the view is
     * built.
     */
    public interface OnDevotionalSelectedListener {
        void onDevotionalSelected(String title);
    }

    /**
     * The host receives the date to show next, from the arrow buttons or the date picker.
     */
    public interface OnDevotionalScrolledListener{
        void onDevotionalScrolled(Calendar devDate);
    }

    public interface OnDevotionalBookmarkedListener{
        void onDevotionalBookmarked(DevotionalItem devItem);
    }

    /**
     * Runs one toggle of this day's read mark off the main thread and updates the button when it
     * is done.
     */
    private class readTrackerTask extends AsyncTask<Integer, Void, Void>{
        @Override
        protected void onPreExecute() {
            // Disabling the button blocks a second tap while a toggle is still running.
            readBtn.setEnabled(false);
            readBtn.setText("PLEASE WAIT");
        }

        @Override
        protected Void doInBackground(Integer... integers) {
            // Uses isRead as it was when the task started: a read day is unmarked and an unread
            // day is marked.
            if (isRead) tracker.markOneAsUnRead(currentMonth, dayOfMonth);
            else tracker.markOneAsRead(currentMonth, dayOfMonth);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            readBtn.setEnabled(true);
            // Flips the local flag instead of asking the tracker again, assuming the background
            // write worked.
            isRead = !isRead;
            if (isRead) readBtn.setText("READ");
            else readBtn.setText("MARK AS READ");
        }
    }
}
