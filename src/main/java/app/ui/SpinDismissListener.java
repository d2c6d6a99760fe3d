/*
 * Waits for an animation to end, then keeps the stored rotation at its final angle and dismisses
 * the held dialog 600 ms later on the main looper. views.dialog must already be set when that
 * delayed call runs, or the dismiss call has nothing to act on.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public class SpinDismissListener implements Animation.AnimationListener {

    public final RotateAnimation spinAnimation;
    public final DialogViews views;

    public SpinDismissListener(DialogViews views, RotateAnimation spinAnimation) {
        this.views = views;
        this.spinAnimation = spinAnimation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        spinAnimation.setFillAfter(true);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                views.dialog.dismiss();
            }
        }, 600L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
