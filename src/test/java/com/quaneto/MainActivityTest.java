/*
 * Checks MainActivity's two starts. With no saved phone, the sign-up button is visible, and a tap
 * leads after a one-second delay to a success toast with an image and then to signup. With a saved
 * phone, the activity goes to offer and finishes.
 */
package com.quaneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    @Test
    public void newUserSignsUpWithGoogle() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View button = activity.findViewById(R.id.google_btn);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        // The toast and the next activity follow a delay, so the clock is advanced by one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("Google Signup Success", toast());
        LinearLayout view = (LinearLayout) ShadowToast.getLatestToast().getView();
        // The toast uses a custom layout whose first child is an image.
        assertTrue(view.getChildAt(0) instanceof ImageView);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(signup.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void savedPhoneGoesStraightToOffer() throws Exception {
        // Set before the build, so onCreate already sees a saved phone.
        prefs.setphone("9876543210");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(offer.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
