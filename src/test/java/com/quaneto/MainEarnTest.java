/*
 * Tests main_earn, the screen a task row opens, for each task type. The extras mirror the ones
 * task_v sends. Each run waits for the full-screen ad dialog, then reads credit back from the
 * backend's wallet and from UserPrefData's per-task and total counts. An impression pays after a
 * wait with the ad untouched. A click pays when the ad is clicked and kept open long enough. An
 * install pays when a new package appears before the ad closes.
 */
package com.quaneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainEarnTest extends AppTest {
    main_earn activity;

    /** Opens the task as the task list does, and waits for its full-screen ad. */
    View earn(String type, String task) throws Exception {
        // Each user starts with a wallet of 5, so the expected wallets below are 5 plus the task's
        // reward: 6, 35 and 65.
        signedIn("9876543210", 5);
        Intent intent = new Intent(context, main_earn.class).putExtra("type", type).putExtra("task", task);
        activity = Robolectric.buildActivity(main_earn.class, intent).setup().get();
        // In a fresh test no other dialog has shown yet, so the latest dialog is the ad.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    void waitForWallet(int wallet) throws Exception {
        Host.waitFor(() -> {
            try {
                // Lookup failures are rethrown as AssertionError because a BooleanSupplier cannot
                // throw checked exceptions.
                return user("9876543210").getInt("wallet") == wallet;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void impressionEarnsOneAfterSixSeconds() throws Exception {
        earn("a", "one");
        assertEquals("Wait for 4 seconds", toast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitForWallet(6);
        Host.waitFor(() -> prefs.getsingletask("one") == 1);
        // An impression raises the per-task count but leaves the total at 0, while a click or an
        // install raises both.
        assertEquals(0, prefs.gettotaltask());
    }

    @Test
    public void clickingTheImpressionAdCancelsTheImpression() throws Exception {
        find(earn("a", "one"), "Ad").performClick();
        assertEquals("ad clicked . task cancelled", toast());
        // Runs past the six seconds after which an untouched impression would pay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(ShadowToast.showedToast("Impression Success"));
        assertEquals(0, prefs.getsingletask("one"));
    }

    @Test
    public void clickOnTheAdKeptEighteenSecondsEarnsThirty() throws Exception {
        View ad = earn("aa", "three");
        find(ad, "Ad").performClick();
        assertEquals("Wait for 20 seconds", toast());
        // Eighteen seconds, fewer than the toast's twenty, still earn the reward: 5 + 30 = 35.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(18));
        find(ad, "Close").performClick();
        waitForWallet(35);
        Host.waitFor(() -> prefs.getsingletask("three") == 1);
        assertEquals(1, prefs.gettotaltask());
    }

    @Test
    public void closingTheAdUnclickedFailsTheClick() throws Exception {
        find(earn("aa", "three"), "Close").performClick();
        // A single idle is enough, because the failure is decided when the ad closes, with no
        // timer.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Click Failed", toast());
        assertTrue(activity.isFinishing());
        assertEquals(0, prefs.gettotaltask());
    }

    @Test
    public void closingTheAdWithNoNewAppFailsTheInstall() throws Exception {
        find(earn("aaa", "five"), "Close").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Install Failed", toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void installingAnAppFromTheAdEarnsSixty() throws Exception {
        View ad = earn("aaa", "five");
        PackageInfo app = new PackageInfo();
        app.packageName = "com.advertiser.app";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        // Robolectric's package manager gains a package while the ad is open, and the close
        // handler counts it as the install.
        shadowOf(activity.getPackageManager()).installPackage(app);
        find(ad, "Close").performClick();
        waitForWallet(65);
        assertEquals(1, prefs.gettotaltask());
        Host.waitFor(() -> prefs.getsingletask("five") == 1);
    }
}
