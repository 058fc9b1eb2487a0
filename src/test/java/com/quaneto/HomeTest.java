/*
 * Drives Home through Robolectric. Each menu button swaps the screen in the frame and shows
 * exactly one more interstitial dialog. The back key, rate and exit controls either finish the
 * activity or leave it for the store.
 */
package com.quaneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTest {
    Home home;

    static long interstitials() {
        // Counts only dialogs whose class is exactly Dialog, so subclasses such as AlertDialog are
        // left out.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.getClass() == Dialog.class).count();
    }

    @Test
    public void menuLoadsEachScreenWithAnAd() throws Exception {
        signedIn("9876543210", 5);
        home = Robolectric.buildActivity(Home.class).setup().get();
        // The first screen is Profile, and its ad has to show before the baseline count is taken.
        Host.waitFor(() -> shown(home) instanceof Profile && interstitials() > 0);
        long before = interstitials();

        int[] buttons = {R.id.task_flo, R.id.req_flo, R.id.his_flo, R.id.gro_flo, R.id.noti_flo, R.id.home_flo};
        Class<?>[] screens = {task_v.class, request.class, history.class, group.class, Notificaion.class, Profile.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // After click i, counting from zero, the expected count is before + i + 1; with before
            // = 1, the third click (i = 2) expects 4.
            long ads = before + i + 1;
            // ads is a fresh local each round, so the lambda captures an effectively final value.
            Host.waitFor(() -> interstitials() == ads);
            assertEquals(screens[i], shown(home).getClass());
        }
    }

    @Test
    public void backTwiceLeavesRateAndExitWork() throws Exception {
        signedIn("9876543210", 5);
        home = Robolectric.buildActivity(Home.class).setup().get();
        home.onBackPressed();
        assertEquals("Press back again to close app", toast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());

        // A new activity is needed because the first one is already finishing.
        home = Robolectric.buildActivity(Home.class).setup().get();
        find(home.getWindow().getDecorView(), "Rate us").performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=com.quaneto", rate.getDataString());
        find(home.getWindow().getDecorView(), "Exit").performClick();
        assertTrue(home.isFinishing());
    }
}
