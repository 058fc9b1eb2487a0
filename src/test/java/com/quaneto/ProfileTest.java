/*
 * Tests Profile, Home's first screen. It fills in the name, mobile number and refer code from the
 * backend and saves the user id to prefs. It opens four outside links, and it clears the stored
 * task counts when the backend's new-task number differs from the saved one. When offline, its
 * loading dialog closes and the two links that need fetched data do nothing.
 */
package com.quaneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTest {

    @Test
    public void showsTheUserAndOpensTheLinks() throws Exception {
        signedIn("9876543210", 5);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        TextView refer = home.findViewById(R.id.txtRefer);
        // f1 is set by the same load, so waiting on both ensures the links' data has arrived.
        Host.waitFor(() -> refer.getText().length() > 0 && Profile.f1 != null);

        assertEquals("Asha", ((TextView) home.findViewById(R.id.txtName)).getText().toString());
        assertEquals("9876543210", ((TextView) home.findViewById(R.id.txtMobile)).getText().toString());
        assertEquals(user("9876543210").getString("userid"), refer.getText().toString());
        assertEquals(refer.getText().toString(), prefs.getuserid());

        int[] buttons = {R.id.telebtn, R.id.subsbtn, R.id.ratebtn, R.id.sharebtn};
        String[] opened = {"https://t.me/example", "https://www.youtube.com/example", "market://details?id=com.quaneto",
                Intent.ACTION_CHOOSER};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            // The first three buttons open a URI, compared by its data string; the share button
            // opens a chooser, compared by its action.
            assertEquals(opened[i], i < 3 ? intent.getDataString() : intent.getAction());
        }
    }

    @Test
    public void newTaskNumberClearsTheTaskCounts() throws Exception {
        signedIn("9876543210", 5);
        // With saved number 1 the first load keeps the counts, as the check of 3 below shows.
        prefs.setnewtask(1);
        prefs.setsingletask("one", 2);
        prefs.settotaltask(3);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        Host.waitFor(() -> Profile.f1 != null && ((TextView) home.findViewById(R.id.txtRefer)).getText().length() > 0);
        assertEquals(3, prefs.gettotaltask());

        // After the change to 0, the next Profile load stores the backend's number, 1, resets the
        // one and total counts to 0, and shows a toast.
        prefs.setnewtask(0);
        home.findViewById(R.id.home_flo).performClick();
        Host.waitFor(() -> prefs.getnewtask() == 1);
        assertEquals(0, prefs.getsingletask("one"));
        assertEquals(0, prefs.gettotaltask());
        assertTrue(ShadowToast.showedToast("New Task Available"));
    }

    @Test
    public void offlineClosesTheLoadingAndTheLinksWaitForTheirData() throws Exception {
        signedIn("9876543210", 5);
        server.stop();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        Profile profile = (Profile) shown(home);
        Host.waitFor(() -> !profile.dialog.isShowing());
        home.findViewById(R.id.telebtn).performClick();
        home.findViewById(R.id.subsbtn).performClick();
        // Neither click starts an activity, since no link data was fetched.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
