/*
 * Base class for the Robolectric tests. Before each test it resets the shared Profile fields,
 * starts a fresh backend through Host and makes a UserPrefData over the test application; after
 * the test it stops the server. Subclasses seed backend state with call, signedIn and user, drive
 * the screens, and read results through find, shown and toast.
 */
package com.quaneto;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvovex.others.UserPrefData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Each test gets a fresh backend stand-in on loopback, with Link.weblink pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    BackendServer server;
    Context context;
    UserPrefData prefs;

    @Before
    public void startBackend() throws Exception {
        context = RuntimeEnvironment.getApplication();
        prefs = new UserPrefData(context);
        // Profile's static fields outlive a test, and several tests wait for f1 to become
        // non-null, so it must start null each time.
        Profile.f1 = Profile.f2 = Profile.f3 = null;
        server = Host.start(BackendServer.SETTINGS);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Calls an endpoint of the backend directly, as another user's app or the admin would. */
    JSONObject call(String endpoint, String... keysAndValues) throws Exception {
        Map<String, String> params = new HashMap<>();
        // Arguments pair up as key then value. An odd count throws ArrayIndexOutOfBoundsException
        // on the last key, and a repeated key keeps the later value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return server.handle(endpoint, params);
    }

    JSONObject user(String number) throws Exception {
        // Reads the first element of the reply's user array; JSONObject throws when that key or
        // element is missing.
        return call("getuser.php", "number", number).getJSONArray("user").getJSONObject(0);
    }

    /** A registered user whose phone this app has saved. */
    void signedIn(String number, int wallet) throws Exception {
        // Registers the user with refer code 1 and the given wallet, then saves the phone so that
        // screens treat this user as signed in.
        call("reguser.php", "name", "Asha", "number", number, "refercode", "1", "wallet", "" + wallet);
        prefs.setphone(number);
    }

    /** The view under root that shows this text, as a person finds it, or null. */
    static View find(View root, String text) {
        // contentEquals compares against any CharSequence, so styled text matches too; the first
        // match in depth-first order wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The screen that Home's menu shows now. */
    static Fragment shown(Home home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.framelay);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
