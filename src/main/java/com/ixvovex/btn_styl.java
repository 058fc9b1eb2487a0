package com.ixvovex;

import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

public class btn_styl {
    public static Interpolator INTERPOLATOR = new OvershootInterpolator();

    public btn_styl() {
    }

    public static void setAlphaAnimation(View view) {
        if(view != null) {
            view.setScaleY(0.9F);
            view.setScaleX(0.9F);
            view.animate().scaleY(1.0F).scaleX(1.0F).setDuration(100L).setInterpolator(INTERPOLATOR).start();
        }

    }
}
