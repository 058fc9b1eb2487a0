package com.raltetor;

import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

public class btn_styl {
    public static Interpolator INTERPOLATOR = new OvershootInterpolator();

    public static void setAlphaAnimation(View view) {
        if (view != null) {
            view.setScaleY(0.9f);
            view.setScaleX(0.9f);

            view.animate().scaleY(1f).scaleX(1f).setDuration(100).setInterpolator(INTERPOLATOR).start();
        }
    }
}
