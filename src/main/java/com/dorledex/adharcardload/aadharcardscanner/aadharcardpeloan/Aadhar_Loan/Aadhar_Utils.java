/*
 * Holds a single static helper that starts a pulsing scale animation on any view it is given.
 */
package com.dorledex.adharcardload.aadharcardscanner.aadharcardpeloan.Aadhar_Loan;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class Aadhar_Utils {

    /**
     * Makes the view grow and shrink around its centre, over and over, to draw the eye to it.
     */
    public static void scaleAndUnscaleAnimation(View view) {
        ScaleAnimation animation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // With REVERSE, each 600 ms run alternates direction, so one grow-and-shrink cycle takes
        // 1.2 s, and INFINITE keeps it going until the view's animation is cleared.
        animation.setDuration(600);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }
}
