/*
 * Robolectric tests walk from the home screen to the unlock screen and then down its code path and
 * its card payment path, checking what each leaves locked. Each test builds the next screen from
 * the intent the previous one started, so extras carry over as the app would pass them. The card
 * service keeps its paid answer in a static flag that is shared by every test, and the licence
 * server refuses every code, so only the card path can unlock.
 */
package com.caltalin.eaglesdevotional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.caltalin.eaglesdevotional.Managers.BasicPreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import cardpayment.CardPaymentService;

@RunWith(RobolectricTestRunner.class)
public class UnlockTest {

    /**
     * Resets the static paid flag after each test, because pay returns whatever was last set and a
     * paid state would otherwise leak into later tests.
     */
    @After
    public void unpaid() {
        CardPaymentService.setPaidForTest(false);
    }

    /**
     * Opens the drawer item, asserts the started intent targets the unlock screen, and builds that
     * screen from the same intent.
     */
    private static UnlockFullActivity openUnlock(HomeActivity home) {
        TestApp.drawer(home, R.id.nav_feedback);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(UnlockFullActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UnlockFullActivity.class, intent).setup().get();
    }

    /** Presses one of the unlock screen's buttons and starts the screen it asks for. */
    private static <T extends Activity> T choose(UnlockFullActivity unlock, int button, Class<T> screen) {
        unlock.findViewById(button).performClick();
        Intent intent = shadowOf(unlock).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Returns true when the home title does not show the requested day, which is how the tests
     * detect that navigation was refused.
     */
    private static boolean mayIsLocked(HomeActivity home) {
        TestApp.goTo(home, 2022, Calendar.MAY, 2);
        return !"Mon, May 02 2022".equals(TestApp.title(home));
    }

    @Test
    public void aLockedDaysSnackbarOpensTheUnlockScreen() {
        HomeActivity home = TestApp.start();
        TestApp.goTo(home, 2022, Calendar.MAY, 2);
        assertEquals("Unlock Full Version to go to this date", TestApp.snackbar(home));
        TestApp.snackbarAction(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(UnlockFullActivity.class.getName(), intent.getComponent().getClassName());
        UnlockFullActivity unlock = Robolectric.buildActivity(UnlockFullActivity.class, intent).setup().get();
        assertEquals("Unlock all months for the year 2022", TestApp.text(unlock, R.id.instruction));
    }

    @Test
    public void aCodeIsNeededAndTheLicenceServerRefusesIt() {
        HomeActivity home = TestApp.start();
        UnlockFullActivity unlock = openUnlock(home);
        CodeUnlockActivity code = choose(unlock, R.id.codeUnlockButton, CodeUnlockActivity.class);

        // The toast count is taken before the empty submit so the test can prove that only the
        // field error appears, with no toast.
        int toasts = ShadowToast.shownToastCount();
        code.findViewById(R.id.unlockButton).performClick();
        assertEquals("Enter your unlock code", ((EditText) code.findViewById(R.id.unlockCodeText)).getError().toString());
        assertEquals(toasts, ShadowToast.shownToastCount());

        ((EditText) code.findViewById(R.id.unlockCodeText)).setText("2022-ABCD-1234");
        code.findViewById(R.id.unlockButton).performClick();
        assertEquals("The unlock code is not valid", ShadowToast.getTextOfLatestToast());
        assertFalse(code.isFinishing());
        // Checks both the stored unlock flag and real navigation, so a refused code must leave
        // each unchanged.
        assertFalse(new BasicPreferenceManager(home).isAllUnlocked(2022));
        assertTrue(mayIsLocked(home));
    }

    @Test
    public void aCardPaymentUnlocksOnlyOncePaid() {
        HomeActivity home = TestApp.start();
        UnlockFullActivity unlock = openUnlock(home);
        CardWebPayActivity card = choose(unlock, R.id.cardUnlockButton, CardWebPayActivity.class);
        // With the flag still false, pay returns false, so the screen stays open and shows the
        // failure toast.
        card.findViewById(R.id.payButton).performClick();
        assertEquals("The payment was not completed", ShadowToast.getTextOfLatestToast());
        assertFalse(card.isFinishing());
        assertTrue(mayIsLocked(home));

        // From here pay returns true on the next press.
        CardPaymentService.setPaidForTest(true);
        card.findViewById(R.id.payButton).performClick();
        assertTrue(card.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        // Robolectric does not deliver activity results by itself, so the test takes the request
        // the unlock screen started for a result and feeds RESULT_OK back to it. That is what
        // makes the unlock screen finish.
        Intent request = shadowOf(unlock).getNextStartedActivityForResult().intent;
        shadowOf(unlock).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(unlock.isFinishing());

        TestApp.goTo(home, 2022, Calendar.JUNE, 9);
        assertEquals("Thu, Jun 09 2022", TestApp.title(home));
        // The backdrop's source resource id confirms that the unlocked day's content actually
        // loaded, not just its title.
        ImageView backdrop = home.findViewById(R.id.backDropImage);
        assertEquals(R.drawable.mamabday, shadowOf(backdrop.getDrawable()).getCreatedFromResId());

        // Once unlocked, the drawer's unlock item asks first.
        TestApp.drawer(home, R.id.nav_feedback);
        assertEquals("Notice", TestApp.latestDialogTitle());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs queued main-looper work so the activity start triggered by the dialog click is
        // recorded before the test reads it.
        TestApp.idle();
        assertEquals(UnlockFullActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
