/*
 * Tests the redeem screen, request, reached from Home's menu. A request needs at least 3 completed
 * tasks and a wallet of at least 200. It moves 200 from the wallet to the redeemed balance and
 * cannot be repeated for the same amount. The tests also check that the loading dialog closes when
 * offline and that replies arriving after Home is destroyed are dropped.
 */
package com.quaneto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class RequestTest extends AppTest {
    Home home;

    /** Opens Redeem from the menu once Profile has the amounts' labels, and waits for the balance. */
    void openRedeem(int wallet, int tasks) throws Exception {
        signedIn("9876543210", wallet);
        // setnewtask(1) keeps Profile from clearing the seeded total, so the task count reaches
        // the redeem check intact.
        prefs.setnewtask(1);
        prefs.settotaltask(tasks);
        home = Robolectric.buildActivity(Home.class).setup().get();
        Host.waitFor(() -> Profile.f1 != null);
        home.findViewById(R.id.req_flo).performClick();
        // The bal view exists only once the request screen is inflated, hence the null check.
        Host.waitFor(() -> home.findViewById(R.id.bal) != null
                && ((TextView) home.findViewById(R.id.bal)).getText().toString().equals("" + wallet));
    }

    void redeem(String expectedToast) throws Exception {
        home.findViewById(R.id.req_btn).performClick();
        Host.waitFor(() -> expectedToast.equals(toast()));
    }

    @Test
    public void redeemsTwoHundredOnce() throws Exception {
        openRedeem(250, 3);
        redeem("Redeem Request Success");
        TextView balance = home.findViewById(R.id.bal);
        request screen = (request) shown(home);
        // Paying 200 out of 250 leaves a balance of 50, and the list of requested amounts now
        // holds 4rs.
        Host.waitFor(() -> balance.getText().toString().equals("50") && screen.arramount.contains("4rs"));
        assertEquals("P - 200", ((TextView) home.findViewById(R.id.r_bal)).getText().toString());
        assertEquals("P - 200", ((TextView) home.findViewById(R.id.w_bal)).getText().toString());
        assertEquals("200", user("9876543210").getString("rbalance"));

        // The same amount a second time is refused with its own message, and the wallet stays at
        // 50.
        redeem("Your one request of 4rs is already exist try another amount");
        assertEquals("50", user("9876543210").getString("wallet"));
    }

    @Test
    public void threeTasksComeFirst() throws Exception {
        openRedeem(250, 2);
        // Two tasks fail the check even with 250 in the wallet.
        redeem("Please Complete 3 Tasks First");
        assertEquals("250", user("9876543210").getString("wallet"));
    }

    @Test
    public void tooLittleBalanceIsRefused() throws Exception {
        openRedeem(199, 3);
        // 199 is one short of 200, so nothing moves to rbalance.
        redeem("Insufficient Balance");
        assertEquals("0", user("9876543210").getString("rbalance"));
    }

    @Test
    public void offlineClosesTheLoading() throws Exception {
        signedIn("9876543210", 250);
        server.stop();
        home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.req_flo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        request screen = (request) shown(home);
        Host.waitFor(() -> "Error".equals(toast()) && !screen.dialog.isShowing());
    }

    @Test
    public void repliesAfterLeavingHomeAreDropped() throws Exception {
        signedIn("9876543210", 250);
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        Host.waitFor(() -> Profile.f1 != null && prefs.getuserid().length() > 0);
        synchronized (server) {
            // the backend answers only after Home has gone
            controller.get().findViewById(R.id.req_flo).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            controller.pause().stop().destroy();
        }
        // About half a second of polling gives the late reply time to be posted and run.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle(); // a reply that reached the gone screen throws here
        }
    }
}
