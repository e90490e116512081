/*
 * Covers the two drawer items that open other activities: share, whose dialog sends the app's
 * store link, and about, which shows the version. Each test builds the started activity from the
 * intent the home screen launched.
 */
package com.caltalin.eaglesdevotional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareAndAboutTest {

    @Test
    public void sharingTheAppSendsItsStoreLink() {
        HomeActivity home = TestApp.start();
        TestApp.drawer(home, R.id.nav_share);
        // The drawer only starts the activity, so the test builds it from that intent.
        ShareDialogActivity share = Robolectric.buildActivity(ShareDialogActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        share.findViewById(R.id.shareAppButton).performClick();

        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(
                "https://play.google.com/store/apps/details?id=com.caltalin.eaglesdevotional"));
        // The share dialog is expected to finish itself after sending.
        assertTrue(share.isFinishing());
    }

    @Test
    public void aboutShowsTheManifestsVersion() {
        HomeActivity home = TestApp.start();
        TestApp.drawer(home, R.id.nav_about);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The version text is expected to follow the manifest's version name.
        assertEquals("Version 1.0", TestApp.text(about, R.id.versionText));
    }
}
