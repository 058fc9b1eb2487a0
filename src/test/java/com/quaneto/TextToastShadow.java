/*
 * Makes Toast.makeText under Robolectric return a toast that has a view. It builds the toast
 * through ShadowToast as usual, then sets on it a LinearLayout holding one TextView with the
 * message, so code reading toast.getView() finds the text inside.
 */
package com.quaneto;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** The host's part: a device gives a text toast of an app that targets 28 a LinearLayout view. */
@Implements(Toast.class)
public class TextToastShadow extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        LinearLayout layout = new LinearLayout(context);
        TextView message = new TextView(context);
        message.setText(text);
        layout.addView(message);
        toast.setView(layout);
        return toast;
    }
}
