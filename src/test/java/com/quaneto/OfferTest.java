/*
 * Tests offer. It loads the user's refer code from the backend and shows it, and Share sends the
 * code as the last line of the text in a chooser intent. Continue opens Home and finishes the
 * activity. When the server is down, the screen retries, then hides its loading dialog and shows
 * an Error toast.
 */
package com.quaneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OfferTest extends AppTest {

    @Test
    public void showsAndSharesTheReferCodeThenOpensHome() throws Exception {
        signedIn("9876543210", 5);
        offer activity = Robolectric.buildActivity(offer.class).setup().get();
        TextView code = activity.findViewById(R.id.refc);
        Host.waitFor(() -> code.getText().length() > 0);
        assertEquals(user("9876543210").getString("userid"), code.getText().toString());

        View screen = activity.getWindow().getDecorView();
        find(screen, "Share").performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + code.getText()));

        find(screen, "Continue").performClick();
        assertEquals(Home.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineRetriesAFewTimesThenClosesTheLoading() throws Exception {
        signedIn("9876543210", 5);
        server.stop();
        offer activity = Robolectric.buildActivity(offer.class).setup().get();
        // waitLater advances the clock a second per round, so retries scheduled with a delay get
        // to run.
        Host.waitLater(() -> !activity.dialog.isShowing());
        assertEquals("Error", toast());
    }
}
