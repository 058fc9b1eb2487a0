/*
 * Tests signup. fill opens a fresh activity, types the name, number and refer code, and taps
 * Register. Valid input creates the user with a wallet of 5, saves the phone and opens offer. A
 * short number, or an empty name or refer code, marks that field and sends nothing. A taken number
 * shows the backend's message, and when offline the loading dialog closes with Error.
 */
package com.quaneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SignupTest extends AppTest {
    signup activity;

    void fill(String name, String number, String refer) {
        // A new activity per call, so each case in the loop starts with clean fields.
        activity = Robolectric.buildActivity(signup.class).setup().get();
        ((EditText) activity.findViewById(R.id.name)).setText(name);
        ((EditText) activity.findViewById(R.id.number)).setText(number);
        ((EditText) activity.findViewById(R.id.refer)).setText(refer);
        find(activity.getWindow().getDecorView(), "Register").performClick();
    }

    @Test
    public void registersAndOpensOffer() throws Exception {
        fill("Ravi Kumar", "9876543210", "1001");
        Host.waitFor(() -> activity.isFinishing());

        assertEquals("Ravi Kumar", user("9876543210").getString("name"));
        assertEquals("5", user("9876543210").getString("wallet"));
        assertEquals("9876543210", prefs.getphone());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(offer.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void eachMissingFieldIsMarkedAndNothingIsSent() throws Exception {
        // Each row breaks one field of otherwise valid input and names the field that must show an
        // error; a five-digit number counts as invalid.
        String[][] cases = {{"", "9876543210", "1001", "name"}, {"Ravi", "98765", "1001", "number"},
                {"Ravi", "9876543210", "", "refer"}};
        for (String[] input : cases) {
            fill(input[0], input[1], input[2]);
            int field = input[3].equals("name") ? R.id.name : input[3].equals("number") ? R.id.number : R.id.refer;
            assertTrue(input[3], ((EditText) activity.findViewById(field)).getError() != null);
        }
        // No row reached the backend, so the number is still unregistered.
        assertEquals("false", call("getuser.php", "number", "9876543210").getString("result"));
        // activity here is the one from the last case.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void takenNumberShowsTheServersMessage() throws Exception {
        signedIn("9876543210", 0);
        // With the saved phone cleared, the test can check that a failed registration does not
        // save one.
        prefs.setphone("");
        fill("Ravi", "9876543210", "1001");
        Host.waitFor(() -> "This number is already registered".equals(toast()));

        // Still empty, because the phone is stored only when registration succeeds.
        assertEquals("", prefs.getphone());
    }

    @Test
    public void offlineRegistrationClosesTheLoading() throws Exception {
        server.stop();
        fill("Ravi", "9876543210", "1001");
        Host.waitFor(() -> "Error".equals(toast()));
        assertFalse(activity.dialog.isShowing());
    }
}
