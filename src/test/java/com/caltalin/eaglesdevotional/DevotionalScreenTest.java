/*
 * Drives the devotional screen of HomeActivity: the text shown for a date, moving between days,
 * the trial and year limits of the date picker, the read toggle, text-to-speech, and the bookmark
 * and share actions. Settings are written to the default shared preferences before TestApp.start,
 * so the screen reads them when it is created. Text-to-speech runs on Robolectric's shadow engine,
 * here replaced by SpeakingTextToSpeech so the app sees speech in progress.
 */
package com.caltalin.eaglesdevotional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltalin.eaglesdevotional.Managers.BookMarkDBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

/**
 * Registers the nested shadow for every test here, so HomeActivity's TextToSpeech is backed by it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DevotionalScreenTest.SpeakingTextToSpeech.class)
public class DevotionalScreenTest {

    /** Robolectric's engine never reports speaking; this one does until it is stopped. */
    @Implements(TextToSpeech.class)
    public static class SpeakingTextToSpeech extends ShadowTextToSpeech {
        @Implementation
        protected boolean isSpeaking() {
            // Speaking once some text was spoken and until stop is called; before the first speak
            // the last spoken text is null.
            return getLastSpokenText() != null && !isStopped();
        }
    }

    /**
     * Every test starts from January 3 2022, a date the tests expect to be open in the trial.
     */
    private HomeActivity openJanuaryThird() {
        HomeActivity home = TestApp.start();
        TestApp.goTo(home, 2022, Calendar.JANUARY, 3);
        return home;
    }

    @Test
    public void readsTheDayInTheChosenFontAndSize() {
        // commit writes synchronously, so the values are stored before the activity starts.
        TestApp.settings().putString("font_preference", "Serif").putString("font_size_preference", "20sp").commit();
        HomeActivity home = openJanuaryThird();

        assertEquals("Mon, Jan 03 2022", TestApp.title(home));
        assertEquals("Sample topic 3 of 2022", TestApp.text(home, R.id.titleText));
        TextView scripture = home.findViewById(R.id.scriptureText);
        assertFalse(scripture.getText().toString().contains("#"));
        assertTrue(TestApp.text(home, R.id.msgText).startsWith("This sample message for Monday, January 3 2022"));
        assertTrue(TestApp.text(home, R.id.prayerText).startsWith("PRAYER/CONFESSION: "));
        assertTrue(TestApp.text(home, R.id.wordsText).startsWith("WORDS OF WISDOM: "));
        // Robolectric's default density makes pixel sizes equal the sp values: the title is
        // expected at 30 while the chosen body size is 20.
        assertEquals(30f, ((TextView) home.findViewById(R.id.titleText)).getTextSize(), 0.01);
        assertEquals(20f, scripture.getTextSize(), 0.01);
        assertEquals(Typeface.SERIF, ((TextView) home.findViewById(R.id.msgText)).getTypeface());
        ImageView backdrop = home.findViewById(R.id.backDropImage);
        assertEquals(R.drawable.wlbc_logo, shadowOf(backdrop.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void previousNextAndTheDatePickerMoveBetweenDays() {
        HomeActivity home = openJanuaryThird();
        home.findViewById(R.id.nextDevButton).performClick();
        TestApp.idle();
        assertEquals("Tue, Jan 04 2022", TestApp.title(home));
        home.findViewById(R.id.previousDevButton).performClick();
        // Two presses back from January 4 land on January 2.
        home.findViewById(R.id.previousDevButton).performClick();
        TestApp.idle();
        assertEquals("Sun, Jan 02 2022", TestApp.title(home));
        TestApp.goTo(home, 2022, Calendar.MARCH, 15);
        assertEquals("Tue, Mar 15 2022", TestApp.title(home));
        // March 15 is day 31 + 28 + 15 = 74 of 2022.
        assertEquals("Sample topic 74 of 2022", TestApp.text(home, R.id.titleText));
    }

    @Test
    public void aLockedDateShowsTheTrialSnackbarAndTheScreenStays() {
        HomeActivity home = openJanuaryThird();
        // May 1 is expected to be locked, so the snackbar shows and the title keeps the earlier
        // day.
        TestApp.goTo(home, 2022, Calendar.MAY, 1);
        assertEquals("Unlock Full Version to go to this date", TestApp.snackbar(home));
        assertEquals("Mon, Jan 03 2022", TestApp.title(home));
    }

    @Test
    public void anUnavailableYearShowsTheDialogAndAnotherYearSwitchesTheHeader() {
        HomeActivity home = openJanuaryThird();
        // A year with no devotionals is expected to open a dialog and leave the screen unchanged.
        TestApp.goTo(home, 2030, Calendar.JANUARY, 5);
        assertEquals("Unavailable Year!", TestApp.latestDialogTitle());
        assertEquals("Mon, Jan 03 2022", TestApp.title(home));

        TestApp.goTo(home, 2021, Calendar.FEBRUARY, 2);
        assertEquals("Tue, Feb 02 2021", TestApp.title(home));
        assertEquals("Switched to 2021", ShadowToast.getTextOfLatestToast());
        assertEquals("2021", TestApp.text(home, R.id.yearText));
        // February 2 is day 31 + 2 = 33, now counted among 2021's devotionals.
        assertEquals("Sample topic 33 of 2021", TestApp.text(home, R.id.titleText));
    }

    @Test
    public void markReadTogglesAndTheHeaderCountFollows() {
        HomeActivity home = openJanuaryThird();
        home.findViewById(R.id.readBtn).performClick();
        TestApp.idle();
        assertEquals("READ", TestApp.text(home, R.id.readBtn));
        // The header counts read days out of 365, and goes back to 0 when the toggle is pressed
        // again.
        assertEquals("1/365", TestApp.text(home, R.id.readText));

        home.findViewById(R.id.readBtn).performClick();
        TestApp.idle();
        assertEquals("MARK AS READ", TestApp.text(home, R.id.readBtn));
        assertEquals("0/365", TestApp.text(home, R.id.readText));
    }

    @Test
    public void listenSpeaksWithTheSettingsAndAPressStopsIt() {
        TestApp.settings().putString("pitch_preference", "1.25").putString("speed_preference", "1.5").commit();
        HomeActivity home = openJanuaryThird();
        ImageButton speaker = home.findViewById(R.id.textToSpeechButton);
        speaker.performClick();

        ShadowTextToSpeech engine = shadowOf(home.tts);
        assertTrue(engine.getLastSpokenText().startsWith("Sample topic 3 of 2022 \n\n "));
        assertTrue(engine.getLastSpokenText().contains("WORDS OF WISDOM: "));
        // Pitch and rate are read from the engine's private mParams bundle, where they are kept as
        // percentages: 1.25 becomes 125 and 1.5 becomes 150.
        Bundle params = ReflectionHelpers.getField(home.tts, "mParams");
        assertEquals(125, params.getInt(TextToSpeech.Engine.KEY_PARAM_PITCH));
        assertEquals(150, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
        assertEquals(R.drawable.ic_stop_white_24dp, shadowOf(speaker.getDrawable()).getCreatedFromResId());

        speaker.performClick();
        // The second press is expected to stop the engine and restore the speaker icon.
        assertTrue(engine.isStopped());
        assertEquals(R.drawable.ic_volume_up_white_24dp, shadowOf(speaker.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theSpeakerResetsWhenSpeechEnds() {
        HomeActivity home = openJanuaryThird();
        ImageButton speaker = home.findViewById(R.id.textToSpeechButton);
        speaker.performClick();
        // Unlike the previous test, the looper is idled after speaking; the icon is then expected
        // back on the speaker, as when speech ends.
        TestApp.idle();
        assertEquals(R.drawable.ic_volume_up_white_24dp, shadowOf(speaker.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void bookmarkStoresTheDayAndUndoRemovesIt() {
        HomeActivity home = openJanuaryThird();
        shadowOf(home).clickMenuItem(R.id.action_bookmark);
        BookMarkDBHelper bookmarks = new BookMarkDBHelper(home);
        assertEquals(1, bookmarks.getAllBookmarkedDevotionals().size());
        // January 3 2022 appears as 03/01/22, day before month, with two spaces before the word.
        assertTrue(TestApp.snackbar(home).endsWith("03/01/22  bookmarked!"));

        // The snackbar's action is expected to delete the bookmark just saved.
        TestApp.snackbarAction(home);
        assertEquals(0, bookmarks.getAllBookmarkedDevotionals().size());
    }

    @Test
    public void shareCopiesAndSendsTheDaysText() {
        HomeActivity home = openJanuaryThird();
        shadowOf(home).clickMenuItem(R.id.action_share);

        // The shared text carries the long date and then the topic, and sharedText also checks it
        // was copied.
        assertTrue(TestApp.sharedText(home).contains("\nMonday, January 3, 2022\n\nSample topic 3 of 2022"));
    }
}
