/*
 * Tests three screens opened from Home's menu, plus install_test. History shows a redeem request
 * made directly through the backend. Friends lists only users whose refer code is this user's id,
 * and it does not duplicate them when its view is rebuilt. Notice shows the admin's title, or
 * Sorry when the settings have none. When offline, Notice and Friends stop retrying and close
 * their loading.
 */
package com.quaneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** History, Friends and Notice, each opened from Home's menu; and install_test. */
public class ScreensTest extends AppTest {
    Home home;

    void open(int menuButton) throws Exception {
        home = Robolectric.buildActivity(Home.class).setup().get();
        // Waiting for f1 and the saved user id means Profile has finished loading before another
        // screen replaces it.
        Host.waitFor(() -> Profile.f1 != null && !prefs.getuserid().isEmpty());
        home.findViewById(menuButton).performClick();
    }

    @Test
    public void historyShowsTheRequestedAmounts() throws Exception {
        signedIn("9876543210", 500);
        call("setredeem.php", "name", "Asha", "number", "9876543210", "amount", "6rs", "ramount", "300");
        open(R.id.his_flo);
        // lay2 turning visible while lay1 is gone shows that the request branch was taken.
        Host.waitFor(() -> home.findViewById(R.id.lay2) != null && home.findViewById(R.id.lay2).getVisibility() == View.VISIBLE);

        // The button shows the rate label and the requested amount on two lines.
        assertEquals("Final rate\n6rs", ((Button) home.findViewById(R.id.req_btn2)).getText().toString());
        assertEquals("9876543210", ((TextView) home.findViewById(R.id.number2)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.lay1).getVisibility());
    }

    @Test
    public void friendsAreThoseWhoJoinedWithMyCode() throws Exception {
        signedIn("9876543210", 5);
        String code = user("9876543210").getString("userid");
        // Of the two new users, only the first used this user's code, so the list must hold one
        // row.
        call("reguser.php", "name", "Vikram", "number", "9000000001", "refercode", code, "wallet", "5");
        call("reguser.php", "name", "Meena", "number", "9000000002", "refercode", "999", "wallet", "5");
        open(R.id.gro_flo);
        // The progress bar turns GONE once loading ends, so it marks the end of the fetch.
        Host.waitFor(() -> home.findViewById(R.id.grouppg) != null && home.findViewById(R.id.grouppg).getVisibility() == View.GONE);
        RecyclerView list = home.findViewById(R.id.revgroup);
        // Without a real window the list lays out nothing, so it is measured and laid out by hand
        // at 480 by 2000 pixels to create its children.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);

        assertEquals(1, list.getChildCount());
        assertEquals("Vikram", ((TextView) list.getChildAt(0).findViewById(R.id.gname)).getText().toString());
        assertEquals("9000000001", ((TextView) list.getChildAt(0).findViewById(R.id.gnumber)).getText().toString());

        // the same screen's view made anew fetches the friends again, without doubling them
        group friends = (group) shown(home);
        // Detaching and attaching destroy and recreate the fragment's view while keeping the same
        // fragment, so arrgroups survives and the refetch must not append to it.
        home.getSupportFragmentManager().beginTransaction().detach(friends).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(friends).commitNow();
        Host.waitFor(() -> home.findViewById(R.id.grouppg).getVisibility() == View.GONE);
        assertEquals(1, friends.arrgroups.size());
    }

    @Test
    public void noFriendsIsSaid() throws Exception {
        signedIn("9876543210", 5);
        open(R.id.gro_flo);
        Host.waitFor(() -> "Don't Have Any Friend Yet".equals(toast()));
    }

    @Test
    public void noticeShowsTheAdminsNoteOrSorry() throws Exception {
        signedIn("9876543210", 5);
        open(R.id.noti_flo);
        Host.waitFor(() -> home.findViewById(R.id.notifytitle) != null
                && ((TextView) home.findViewById(R.id.notifytitle)).getText().length() > 0);
        assertEquals("Welcome", ((TextView) home.findViewById(R.id.notifytitle)).getText().toString());

        Path noNotice = Files.createTempFile("settings", ".properties");
        // A minimal settings file with only these two keys, so no notice is configured.
        Files.writeString(noNotice, "newtask=1\nf1=4rs\n");
        server.stop();
        // Host.start also points Link.weblink at the new server, and the user is registered on it
        // again.
        server = Host.start(noNotice);
        signedIn("9876543210", 5);
        home.findViewById(R.id.noti_flo).performClick();
        // The old Home keeps running and now talks to the new server.
        Host.waitFor(() -> "Sorry".contentEquals(((TextView) home.findViewById(R.id.notifytitle)).getText()));
    }

    @Test
    public void offlineNoticeAndFriendsStopRetrying() throws Exception {
        signedIn("9876543210", 5);
        server.stop();
        home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.noti_flo).performClick();
        Host.waitFor(() -> shown(home) instanceof Notificaion);
        Notificaion notice = (Notificaion) shown(home);
        // Notice retries with a delay, so waitLater advances the clock until its dialog closes.
        Host.waitLater(() -> !notice.dialog.isShowing());

        home.findViewById(R.id.gro_flo).performClick();
        Host.waitLater(() -> home.findViewById(R.id.grouppg) != null
                && home.findViewById(R.id.grouppg).getVisibility() == View.GONE);
        // After its retries, Friends ends with this toast.
        assertEquals("Please Try Again", toast());
    }

    @Test
    public void installTestSaysYes() {
        Robolectric.buildActivity(install_test.class).setup();
        // install_test shows its toast during setup.
        assertTrue(ShadowToast.showedToast("yes"));
    }
}
