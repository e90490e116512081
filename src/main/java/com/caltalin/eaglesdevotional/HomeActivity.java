/*
 * Hosts the app's main screen: a navigation drawer whose items swap fragments into one
 * placeholder, and a drawer header that shows today's date, the selected year and a read count.
 * The selected year is stored in BasicPreferenceManager. After launch it is changed only through
 * reflectNewYear, which rebuilds the ReadTrackerManager and refreshes the header. Fragments report
 * back through the listener interfaces this class implements. A date picked from messages,
 * bookmarks or scrolling passes a paywall check (an unlock flag plus isUnpaidLimitReached) before
 * a new DevotionalFragment replaces the current one. Settings are read in onCreate and read again
 * in onResume, and the speech engine and database helpers are closed in onDestroy.
 */
package com.caltalin.eaglesdevotional;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.caltalin.eaglesdevotional.Fragments.BookmarkFragment;
import com.caltalin.eaglesdevotional.Fragments.DeclarationFragment;
import com.caltalin.eaglesdevotional.Fragments.DevotionalFragment;
import com.caltalin.eaglesdevotional.Fragments.MonthlyMessageFragment;
import com.caltalin.eaglesdevotional.Fragments.YearlyMessageFragment;
import com.caltalin.eaglesdevotional.Managers.BasicPreferenceManager;
import com.caltalin.eaglesdevotional.Managers.BookMarkDBHelper;
import com.caltalin.eaglesdevotional.Managers.DevotionalDBHelper;
import com.caltalin.eaglesdevotional.Managers.ReadTrackerManager;
import com.caltalin.eaglesdevotional.Model.DevotionalItem;
import com.caltalin.eaglesdevotional.Model.MonthlyMessageItem;
import com.caltalin.eaglesdevotional.Utils.Utils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        TextToSpeech.OnInitListener, MonthlyMessageFragment.OnMessageSelectedListener,
        DevotionalFragment.OnDevotionalSelectedListener, DevotionalFragment.OnDevotionalScrolledListener,
        DevotionalFragment.OnDevotionalBookmarkedListener, BookmarkFragment.OnBookmarkSelectedListener,
        ReadTrackerManager.OnDevotionalReadListener
{

    //fragments
    private DevotionalFragment devFrag;
    private YearlyMessageFragment msgFrag;
    private BookmarkFragment bmkFrag;
    private DeclarationFragment dclFrag;

    // Navigation drawer Years
    private ArrayList<Integer> availableYears = new ArrayList<>();

    //TextToSpeech engine
    public TextToSpeech tts;

    //Unpaid features usage limit
    private long unpaidLimitInMillis;

    //the prototype date of the devotional
    private Calendar devDate;

    private Button fab;
    private TextView txt;
    private TextView yearText;
    private TextView readCount;
    private int mDevMonth;
    private boolean isNightMode;
    private boolean isAlarmOn;
    private boolean isDefaultsSet;
    private boolean isFirstAlarm;

    /**
     * Starts true and is set false when today's year is missing from availableYears; nothing here
     * sets it back to true, so once cleared it stays false for the life of this activity.
     */
    private boolean isYearAvailable = true;

    //database helpers
    private DevotionalDBHelper devDBHelper;
    private BookMarkDBHelper bmkDBHelper;

    //arraylist of items in a month
    private ArrayList<DevotionalItem> devItems;
    private DevotionalItem devItem;

    //arraylist of arraylists of all devotional items
    private  ArrayList<ArrayList<DevotionalItem>> allItems = new ArrayList<>();
    //handle the alarm
    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;
    private Uri alarmTone;

    private SharedPreferences settingsPrefs;

    /**
     * Recreated whenever the selected year changes, so getReadCount counts reads for the year held
     * in BasicPreferenceManager.
     */
    private ReadTrackerManager tracker;

    /**
     * Hands out the live list rather than a copy, so callers also see the clear and refill that
     * the Messages item does when the selected year has changed.
     */
    public ArrayList<ArrayList<DevotionalItem>> getAllItems() {
        return allItems;
    }

    //alert dialog
    private AlertDialog dialog;

    private Calendar calendar;
    private String alarmTime;


    private float voicePitch;
    private float speechRate;
    private SharedPreferences basicPrefs;

   /**
    * Decides whether a date lies past the free-use cutoff; callers check this only when the
    * hard-coded year is not unlocked.
    */
   private boolean isUnpaidLimitReached(Calendar toCompare){
        //preset unpaid limit
        Calendar date = Calendar.getInstance();
        // The cutoff instant is fixed and is rebuilt on every call, so unpaidLimitInMillis only
        // holds the value from the latest check.
        date.set(2022, Calendar.APRIL, 30, 23, 59, 59);
       unpaidLimitInMillis = date.getTimeInMillis();

       //check if unpaid limit is reached
        Calendar dateToCompare = Calendar.getInstance();
        // Only the month and day come from toCompare. The year is forced to the cutoff's year, and
        // the time of day is the current clock time left by getInstance, so the result ignores
        // which year is being viewed: any day in a month later than the cutoff's month returns
        // true for every year.
        dateToCompare.set(2022,toCompare.get(Calendar.MONTH),toCompare.get(Calendar.DATE));

       return dateToCompare.getTimeInMillis() > unpaidLimitInMillis;
    }


    /**
     * Read from settings in onCreate and onResume and exposed through getFont.
     */
    private String font;



    //load fragment

    private void replaceFragment(Fragment fragment, boolean backStack) {

        // Every screen shares the single R.id.placeholder container, so each call swaps out
        // whatever fragment is shown.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.placeholder, fragment);
        // With backStack true, Back undoes this swap and brings back the fragment it replaced;
        // with false, the swap cannot be undone by Back.
        if (backStack) {
           ft.addToBackStack(null);
       }
        ft.commit();
        // Runs the commit, and any popBackStack queued just before it, at once. The new fragment
        // is therefore in place when this method returns, and pop-then-replace sequences are
        // applied in order.
        getSupportFragmentManager().executePendingTransactions();


    }

    Toolbar toolbar;
    private BasicPreferenceManager basicPreferenceManager;

    /**
     * Warns that a year has no devotional content. With setFullMessage false the second sentence,
     * which says the fallback year is being shown, is left out; the scroll handler uses that form
     * because it loads nothing in its place.
     */
    private void indicateUnavailableYear(Calendar selCalendar, boolean setFullMessage){
       String prefixMsg ="There is currently no devotional for the year " + selCalendar.get(Calendar.YEAR);
        String message = prefixMsg +"\nYou are viewing that for 2022 currently";

        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setTitle("Unavailable Year!");
        if(!setFullMessage) message=prefixMsg;
        builder.setMessage(message);
        builder.setPositiveButton("Dismiss", null);
        builder.show();

    }


    /**
     * Must run after basicPreferenceManager is built, because the starting date is January 1 of
     * its current default year. It makes twelve calls to getMonthlyDevotionals, each with devDate,
     * and appends each returned list, so allItems ends up holding twelve lists.
     */
    private void databaseCalls() {
        //defaults
        Calendar c = Calendar.getInstance();
        c.set(basicPreferenceManager.getCurrentDefaultYear(), Calendar.JANUARY, 1);
        devDate = c;

        //instantiate database helpers
        devDBHelper = new DevotionalDBHelper(HomeActivity.this);
        bmkDBHelper = new BookMarkDBHelper(HomeActivity.this);


        //create db if it doesnt exist
        try {
            // A failure to create the database becomes an Error, which ends onCreate because
            // nothing here catches it.
            devDBHelper.createDataBase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
        //open it
        try {
            devDBHelper.openDataBase();
        } catch (SQLException sqle) {
            // SQLException is rethrown unchanged, so a failure to open the database also ends
            // onCreate.
            throw sqle;
        }

        //grab all devotional items
        for(int i=0; i < 12; i++){
            //grab current month items
            devItems = devDBHelper.getMonthlyDevotionals(devDate);
            //add that month items to allItems(all devotionals)
            allItems.add(devItems);

        }
    }
    public String getFont() {
        return font;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // With readAgain false, the defaults in the XML are written only for keys that have never
        // been set, so the fallback values passed to getString below matter only for keys the XML
        // leaves out.
        PreferenceManager.setDefaultValues(this, R.xml.fragment_preference, false);

        //get default preferences
        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        //manage the default preferences
        basicPreferenceManager = new BasicPreferenceManager(this);
        basicPreferenceManager.setDefaults();

        // The years that have content come from a resource array; each membership check in this
        // class runs against this list.
        int[] availableYearsArr = getResources().getIntArray(R.array.available_years);
        for(int year : availableYearsArr){
            availableYears.add(year);
        }
        // The year is chosen only on a fresh start, not when the activity is recreated. When the
        // stored year differs from the clock's year, the clock's year is used if it has content,
        // and otherwise the hard-coded fallback year.
        if (savedInstanceState == null) {
            int currYear = Calendar.getInstance().get(Calendar.YEAR);
            if (currYear != basicPreferenceManager.getCurrentDefaultYear()) {
                if(availableYears.contains(currYear)){
                    basicPreferenceManager.setCurrentDefaultYear(currYear);
                }
                else
                basicPreferenceManager.setCurrentDefaultYear(2022);
            }
        }

        // Created after the year is settled so that the tracker counts reads for that year.
        tracker = new ReadTrackerManager(this, basicPreferenceManager.getCurrentDefaultYear());
        tracker.setInitialMonthReadTrackers();

        font = settingsPrefs.getString("font_preference", "Default");
        isNightMode = settingsPrefs.getBoolean("night_preference", false);

        isAlarmOn = settingsPrefs.getBoolean("alarm_preference",false);
       // Pitch and speed are stored as strings and parsed here; a stored value that is not a
       // number would throw NumberFormatException.
       voicePitch = Float.parseFloat(settingsPrefs.getString("pitch_preference","0.85"));
       speechRate = Float.parseFloat(settingsPrefs.getString("speed_preference","0.75"));

         alarmTime = settingsPrefs.getString("time_preference", "07:00");


        fab = findViewById(R.id.fab);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle links the toolbar's hamburger icon to the drawer, and syncState draws the
        // icon to match whether the drawer is open.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        //give current date textview meaningful date value
        View header = navigationView.getHeaderView(0);
        txt = header.findViewById(R.id.dateTextView);
        readCount = header.findViewById(R.id.readText);
        yearText = header.findViewById(R.id.yearText);
        txt.setText(Utils.representCalendarDate(Calendar.getInstance()));
        // Shows reads against the days in the year: 40 reads in a year divisible by 4 shows
        // "40/366", and otherwise "40/365".
        readCount.setText(tracker.getReadCount() + "/" + ((basicPreferenceManager.getCurrentDefaultYear() % 4 == 0) ? "366" : "365"));
        yearText.setText(String.valueOf(basicPreferenceManager.getCurrentDefaultYear()));

        //set text to speech engine
        tts = new TextToSpeech(HomeActivity.this, this);
        tts.setPitch(voicePitch);
        tts.setSpeechRate(speechRate);


        // Runs after the default year is fixed above, because databaseCalls reads it.
        databaseCalls();

        //Decide what fragment to load
        Calendar today =Calendar.getInstance();

        //check if today not in availableYears
        if(!availableYears.contains(today.get(Calendar.YEAR))){
            isYearAvailable = false;
            //show alert for the unavailable year
            indicateUnavailableYear(today, true);
        }

        //decide what to do
        if(!basicPreferenceManager.isAllUnlocked(2022) && isUnpaidLimitReached(today)) {
            if(isYearAvailable) {
                //2022 loads -> show unlock dialog
                devFrag = DevotionalFragment.newInstance(today);
                showFullVersionAlertDialogOnLoad(today);
            }else {
                //2022 loads -> direct to main activity -> do not show unlock dialog
                today.set(Calendar.YEAR, 2022);
                today.set(Calendar.DAY_OF_YEAR, 1);
                today.set(Calendar.MONTH, Calendar.JANUARY);
                devFrag = DevotionalFragment.newInstance(today);
            }
        }else{
            if(!isYearAvailable) {
                //2022 loads -> direct to main activity -> do not show unlock dialog
                today.set(Calendar.YEAR, 2022);
                // reflectNewYear stores the fallback year as the selected year and refreshes the
                // tracker and header.
                reflectNewYear(today);
            }
            devFrag = DevotionalFragment.newInstance(today);
        }
        // Only a fresh start adds the fragment. After recreation the fragment manager restores the
        // fragment that was shown before, and the devFrag built above is not attached.
        if (savedInstanceState == null) {
            //load default fragment
            replaceFragment(devFrag, false);
        }


    }

    /**
     * The dialog cannot be cancelled, so one of its three buttons must be pressed. Unlock and
     * Cancel both load January 1 of the fallback year, and Unlock also opens the unlock screen.
     * The neutral button moves the caller's calendar to the hard-coded earlier year and switches
     * the selected year to it.
     */
    private void showFullVersionAlertDialogOnLoad(final Calendar today) {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setTitle("Free trial limit reached!");
        builder.setMessage("You're about to view a premium content date. Would you like to unlock the full version for the year " + 2022);
        builder.setCancelable(false);

        //prevent user from accessing words
        devFrag.notifyHideWords();

        builder.setPositiveButton("Unlock", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Calendar jan1st = Calendar.getInstance();
                jan1st.set(2022, Calendar.JANUARY, 1);
                devFrag = DevotionalFragment.newInstance(jan1st);
                replaceFragment(devFrag, false);
                //direct to unlock activity
                Intent intent = new Intent(HomeActivity.this, UnlockFullActivity.class);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Calendar jan1st = Calendar.getInstance();
                jan1st.set(2022, Calendar.JANUARY, 1);
                devFrag = DevotionalFragment.newInstance(jan1st);
                replaceFragment(devFrag, false);
            }
        });
        // Changes the Calendar passed in by the caller, not a copy, before it is used for the new
        // fragment and for reflectNewYear.
        builder.setNeutralButton("View 2021", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                today.set(Calendar.YEAR, 2021);
                devFrag = DevotionalFragment.newInstance(today);
                replaceFragment(devFrag, false);
                reflectNewYear(today);
            }
        });
        dialog = builder.create();
        dialog.show();
    }


    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only when the drawer is closed does it reach the
        // default behaviour.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            Intent intent = new Intent(HomeActivity.this, SettingsActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Kept as a field so that callbacks can mark the devotional item as checked when they switch
     * to a devotional from another screen.
     */
    public NavigationView navigationView;

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Repeats the start-up decision from onCreate for today's date, but also clears the back
        // stack and applies the year switch at once.
        if (id == R.id.nav_dev) {
            Calendar todaysCalendar = Calendar.getInstance();

            if(!availableYears.contains(todaysCalendar.get(Calendar.YEAR))){

                isYearAvailable = false;
                indicateUnavailableYear(todaysCalendar, true);
            }

            if(!basicPreferenceManager.isAllUnlocked(2022) && isUnpaidLimitReached(todaysCalendar)) {

                if(isYearAvailable) {
                    devFrag = DevotionalFragment.newInstance(todaysCalendar);
                    showFullVersionAlertDialogOnLoad(todaysCalendar);
                }else {

                    todaysCalendar.set(Calendar.YEAR, 2022);
                    todaysCalendar.set(Calendar.DAY_OF_YEAR, 1);
                    todaysCalendar.set(Calendar.MONTH, Calendar.JANUARY);
                    devFrag = DevotionalFragment.newInstance(todaysCalendar);
                }
                // Runs for both locked cases. In the dialog case the dialog's buttons then replace
                // the fragment again.
                replaceFragment(devFrag, false);
                // Called even when the year is unchanged, so it always rebuilds the tracker and
                // shows the "Switched to" toast.
                reflectNewYear(todaysCalendar);
            }
            else {
                if(!isYearAvailable) {
                    todaysCalendar.set(Calendar.YEAR, 2022);
                    // The calendar has just been set to the fallback year, so the switch happens
                    // only when the stored year is different.
                    if (todaysCalendar.get(Calendar.YEAR) != basicPreferenceManager.getCurrentDefaultYear()) {
                        //reset curr year
                        reflectNewYear(todaysCalendar);
                    }
                }
                devFrag = DevotionalFragment.newInstance(todaysCalendar);
                // Clears every back stack entry so that Back does not return to an older screen
                // after jumping to today.
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                replaceFragment(devFrag, false);
            }
        }
        else
        if (id == R.id.nav_topics) {
            //if current year differs load new year
            if(devDate.get(Calendar.YEAR) != basicPreferenceManager.getCurrentDefaultYear()){
                // The cached lists belong to devDate's year, so they are rebuilt for the newly
                // selected year in the same way as databaseCalls.
                allItems.clear();
                Calendar c = Calendar.getInstance();
                c.set(basicPreferenceManager.getCurrentDefaultYear(), Calendar.JANUARY, 1);
                devDate = c;
                //grab all devotional items
                for(int i=0; i < 12; i++){
                    //grab current month items
                    devItems = devDBHelper.getMonthlyDevotionals(devDate);
                    //add that month items to allItems(all devotionals)
                    allItems.add(devItems);

                }
            }

            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // The messages fragment gets devDate, which now holds January 1 of the selected year.
            msgFrag = YearlyMessageFragment.newInstance(devDate);
            replaceFragment(msgFrag, true);
            getSupportActionBar().setTitle(basicPreferenceManager.getCurrentDefaultYear() + " Messages");
        } else if (id == R.id.nav_decl) {
            // Each section screen clears the stack and is then added with backStack true, so Back
            // undoes just that one swap.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            dclFrag = DeclarationFragment.newInstance(basicPreferenceManager.getCurrentDefaultYear());
            replaceFragment(dclFrag, true);
            getSupportActionBar().setTitle(basicPreferenceManager.getCurrentDefaultYear() + " Prophetic Declarations");
        }else if (id == R.id.nav_bookmarks) {
            //always load new bookmark fragment
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // A new fragment is built on every selection, so the list is read again each time the
            // screen opens.
            bmkFrag = BookmarkFragment.newInstance();
            replaceFragment(bmkFrag, true);
            getSupportActionBar().setTitle("Bookmarks");
        } else if (id == R.id.nav_settings) {
            Intent intent = new Intent(HomeActivity.this, SettingsActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_share) {
            startActivity(new Intent(HomeActivity.this, ShareDialogActivity.class));
        }
        else if (id == R.id.nav_feedback) {
            // The feedback item opens the unlock screen. When the year is already unlocked, the
            // user must first confirm that paying again counts as a donation.
            final Intent feedbackIntent = new Intent(HomeActivity.this, UnlockFullActivity.class);
            if(!basicPreferenceManager.isAllUnlocked(2022))
                startActivity(feedbackIntent);
            else {
                AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                builder.setTitle("Notice");
                final AlertDialog noticeDialog = builder.create();
                builder.setMessage("You have already unlocked the full version for the year 2022\nAny further attempt to unlock would be considered as a donation to the church\n\nContinue?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivity(feedbackIntent);
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        noticeDialog.cancel();
                    }
                });
                builder.show();
            }
        }else if (id == R.id.nav_about) {
            Intent intent = new Intent(HomeActivity.this, AboutActivity.class);
            startActivity(intent);
        }

        // The drawer closes after any item, including ones that start another activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    //Show snackbar to unlock a feature
    private void showUnlockRestrictionMessage(String msg)
    {
        // The snackbar is anchored to fab, and its UNLOCK action opens the unlock screen.
        Snackbar.make(fab, msg, Snackbar.LENGTH_LONG)
                .setAction("UNLOCK", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //Launch Unlock Activity
                        Intent intent = new Intent(HomeActivity.this, UnlockFullActivity.class);
                        startActivity(intent);
                    }
                })
                .show();
    }

    //mesage fragment interface
    @Override
    public void onMessageSelected(MonthlyMessageItem item) {

            // The item's own date is checked, so a locked date leaves the current screen as it is
            // and only shows the snackbar.
            if (!basicPreferenceManager.isAllUnlocked(2022) && isUnpaidLimitReached(item.getDate())) {
                showUnlockRestrictionMessage("Unlock Full Version to access this date");
            } else {
                devFrag = DevotionalFragment.newInstance(item.getDate());
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                replaceFragment(devFrag, false);
                // The drawer selection is updated to match, because the devotional now shows
                // without having been picked from the drawer.
                navigationView.setCheckedItem(R.id.nav_dev);
            }
    }

    @Override
    public void onDevotionalSelected(String date) {

        // The incoming text is parsed as day/month/two-digit year and reformatted as weekday,
        // month name, day and four-digit year for the toolbar title.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
        // This local variable hides the devDate field, so the field is not changed here.
        Date devDate = null;
        try {
            devDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        date = new SimpleDateFormat("EEE, MMM dd yyyy").format(devDate);
        getSupportActionBar().setTitle(date);
        navigationView.setCheckedItem(R.id.nav_dev);
    }


    //Devotional scrolled interface
    @Override
    public void onDevotionalScrolled(Calendar scrollDate) {

            //check if dev at unavailable year is scrolled -> if so show dialog

            if(!availableYears.contains(scrollDate.get(Calendar.YEAR))){

                //show alert for the unavailable year
                indicateUnavailableYear(scrollDate, false);
            }
            else{
            // This runs only for years in availableYears. A locked date leads to the unlock
            // snackbar, and the current fragment stays as it is.
            if(!basicPreferenceManager.isAllUnlocked(2022) && isUnpaidLimitReached(scrollDate)) {
                if (!availableYears.contains(scrollDate.get(Calendar.YEAR))) {
                    //set curr year to 2021
                    scrollDate.set(Calendar.YEAR, 2021);
                    //load 2021 devotional
                    devFrag = DevotionalFragment.newInstance(scrollDate);
                    replaceFragment(devFrag, false);
                    //set curr year to the loaded year
                    reflectNewYear(scrollDate);
                }else
                showUnlockRestrictionMessage("Unlock Full Version to go to this date");
            }
            else {
                // An unlocked date loads directly. The selected year is switched only when
                // scrolling crossed into another year, which avoids a toast on every scroll.
                devFrag = DevotionalFragment.newInstance(scrollDate);
                replaceFragment(devFrag, false);
                //only reset when the year differs from curr year
                if (scrollDate.get(Calendar.YEAR) != basicPreferenceManager.getCurrentDefaultYear()) {
                    reflectNewYear(scrollDate);
                }
            }
        }
    }
    //Bookmark obs
    @Override
    public void onDevotionalBookmarked(final DevotionalItem devItem) {
        // The bookmark is stored before the snackbar appears; UNDO deletes it again by devotional
        // id.
        bmkDBHelper.addBookmark(devItem);
        // Every "00000" run is removed from the date text before it is shown.
        Snackbar.make(fab, devItem.getDate().replace("00000","") + " bookmarked!", Snackbar.LENGTH_LONG)
                .setAction("UNDO", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bmkDBHelper.removeBookmark(devItem.getDevId());
                        Snackbar.make(fab, devItem.getDate().replace("00000","") + " bookmark removed", Snackbar.LENGTH_LONG).show();
                    }
                })
                .show();
    }

    //Bookmark obs
    @Override
    public void onBookmarkSelected(Calendar date) {
        // Selecting a bookmark from another year switches the selected year first, so the header
        // and tracker match the devotional being opened.
        if(date.get(Calendar.YEAR) != basicPreferenceManager.getCurrentDefaultYear()){
            reflectNewYear(date);
        }
        devFrag = DevotionalFragment.newInstance(date);
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        replaceFragment(devFrag, false);
        navigationView.setCheckedItem(R.id.nav_dev);
    }

    //TextToSpeech onInit method implementation
    @Override
    public void onInit(int status) {
        //check for successful instantiation
        if(status == TextToSpeech.SUCCESS){
            // US English is requested once the engine is ready; missing or unsupported language
            // data is only logged.
            int result=tts.setLanguage(Locale.US);
            if(result==TextToSpeech.LANG_MISSING_DATA || result==TextToSpeech.LANG_NOT_SUPPORTED){
                Log.e("TTS", "This Language is not supported");
            }
            else{
                Log.e("TTS", "Once in init");
            }
        }
        else{
            Log.e("TTS", "Initilization Failed!");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Settings are read again every time the activity comes back to the front, so changes made
        // in SettingsActivity apply on return.
        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        font = settingsPrefs.getString("font_preference", "Default");
        isNightMode = settingsPrefs.getBoolean("night_preference", false);

        isAlarmOn = settingsPrefs.getBoolean("alarm_preference",false);
        voicePitch = Float.parseFloat(settingsPrefs.getString("pitch_preference","0.85"));
        speechRate = Float.parseFloat(settingsPrefs.getString("speed_preference","0.75"));

        alarmTime = settingsPrefs.getString("time_preference", "07:00");


        // New pitch and rate values take effect on the live engine without recreating it.
        tts.setPitch(voicePitch);
        tts.setSpeechRate(speechRate);

        // The read count is refreshed because reads may have been recorded while another screen
        // was in front.
        readCount.setText(tracker.getReadCount() + "/" + ((basicPreferenceManager.getCurrentDefaultYear() % 4 == 0) ? "366" : "365"));

    }
    @Override
    public void onDestroy() {
        // stop and then shutdown release the speech engine before the activity goes away.
        if(tts != null){
            tts.stop();
            tts.shutdown();
        }
        // Both helpers are closed here; they were opened in onCreate through databaseCalls.
        devDBHelper.close();
        bmkDBHelper.close();

        super.onDestroy();
    }
    /**
     * The single place after launch that changes the selected year. It stores the year, builds a
     * tracker for it, updates the read count and year text in the header, and shows a toast.
     */
    private void reflectNewYear(Calendar selCalendar){
        //set curr year to new loaded cal year
        basicPreferenceManager.setCurrentDefaultYear(selCalendar.get(Calendar.YEAR));
        //read new years devotional unread count
        tracker = new ReadTrackerManager(this, basicPreferenceManager.getCurrentDefaultYear());
        tracker.setInitialMonthReadTrackers();
        //reflect new unread devotional count of new year
        readCount.setText(tracker.getReadCount() + "/" + ((basicPreferenceManager.getCurrentDefaultYear() % 4 == 0) ? "366" : "365"));
        yearText.setText(String.valueOf(basicPreferenceManager.getCurrentDefaultYear()));
        Toast.makeText(this, "Switched to " +  basicPreferenceManager.getCurrentDefaultYear(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDevotionalRead(boolean markAsDone) {
        //update the read count on the view's thread
            readCount.post(new Runnable() {
                @Override
                public void run() {
                    //reflect new unread devotional count of new year
                    readCount.setText(tracker.getReadCount() + "/" + ((basicPreferenceManager.getCurrentDefaultYear() % 4 == 0) ? "366" : "365"));
                }
            });
    }
}
