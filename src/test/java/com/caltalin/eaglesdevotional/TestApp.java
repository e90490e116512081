/*
 * Helpers the screen tests share: launch and start run SplashActivity and then the HomeActivity it
 * starts, and the other methods act as a user would and read back what the screen shows. Queued
 * main-looper work runs only when the looper is idled, so each action is followed by idle or
 * idleFor before a test looks. R in this file is the material library's resource class, so the
 * app's own ids are written out in full.
 */
package com.caltalin.eaglesdevotional;

import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

/**
 * Starts the app as Android does and works its screens as a user would.
 */
final class TestApp {

    private TestApp() {
    }

    /** Launches SplashActivity and the HomeActivity it starts. */
    static ActivityController<HomeActivity> launch() {
        // Background work runs at once, so a test sees its result after idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // setup takes the splash through create, start and resume, after which it has started
        // HomeActivity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent home = shadowOf(splash).getNextStartedActivity();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        // Idling lets the home screen finish loading before any test reads it.
        idle();
        return controller;
    }

    static HomeActivity start() {
        return launch().get();
    }

    /**
     * Returns an editor; callers must commit before starting the app for the values to be read.
     */
    static android.content.SharedPreferences.Editor settings() {
        return androidx.preference.PreferenceManager.getDefaultSharedPreferences(
                org.robolectric.RuntimeEnvironment.getApplication()).edit();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(int millis) {
        // Also moves the looper clock ahead, so delayed posts and animations within that time run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Picks the date in the devotional screen's date picker. */
    static void goTo(HomeActivity home, int year, int month, int day) {
        home.findViewById(com.caltalin.eaglesdevotional.R.id.goToDateButton).performClick();
        // The date button is expected to open a DatePickerDialog as the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void drawer(HomeActivity home, int itemId) {
        // performIdentifierAction runs the navigation listener as a tap on the item would.
        home.navigationView.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    static Fragment screen(HomeActivity home) {
        // The fragment shown in the screen's placeholder container.
        return home.getSupportFragmentManager().findFragmentById(com.caltalin.eaglesdevotional.R.id.placeholder);
    }

    static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String title(HomeActivity home) {
        return home.getSupportActionBar().getTitle().toString();
    }

    static String snackbar(HomeActivity home) {
        // Waits half a second so the snackbar is showing before its text is read.
        idleFor(500);
        return text(home, R.id.snackbar_text);
    }

    static void snackbarAction(HomeActivity home) {
        // The snackbar ids come from the material library's R.
        home.getWindow().getDecorView().findViewById(R.id.snackbar_action).performClick();
        idle();
    }

    /** The text that the screen sent with ACTION_SEND, checked to be on the clipboard too. */
    static String sharedText(android.app.Activity activity) {
        Intent sent = shadowOf(activity).getNextStartedActivity();
        org.junit.Assert.assertEquals(Intent.ACTION_SEND, sent.getAction());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // Fails the test if the clipboard does not hold the same text as the sent intent.
        org.junit.Assert.assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        return text;
    }

    static String latestDialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Expects the framework AlertDialog, not the androidx one.
        return shadowOf((android.app.AlertDialog) dialog).getTitle().toString();
    }
}
