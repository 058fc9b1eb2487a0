/*
 * Runs the app's launch once under Robolectric with native graphics. It starts the backend on
 * loopback through Host and builds MainActivity through its full lifecycle, then drains the main
 * looper. It prints every visible non-empty text and renders the decor view into a PNG. print
 * walks the view tree depth-first and skips a hidden view's whole subtree.
 */
package com.quaneto;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;

/**
 * The app's start in its host: the backend stand-in on loopback, then MainActivity as the launcher
 * starts it. Prints the texts on screen and writes target/start.png. Not a test: run it with
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = Host.start(BackendServer.SETTINGS);
        View screen = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        // Runs the posted work, so texts set after setup appear in both the printout and the
        // image.
        shadowOf(Looper.getMainLooper()).idle();
        print(screen);
        // The bitmap takes the decor view's size as laid out by setup; the target directory must
        // already exist for the file stream to open.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/start.png");
        server.stop();
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // Because the instanceof check sits in the loop condition, the loop ends at once for a
        // view that is not a group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
