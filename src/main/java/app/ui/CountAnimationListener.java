/*
 * Waits 1000 ms on the main thread after the coin-count animation ends, then dismisses the wheel
 * dialog if it is still showing.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the wheel dialog a moment after the won coins finished counting up; its dismiss listener
 * then reports the prize.
 */
public class CountAnimationListener extends AnimatorListenerAdapter {

    public final WheelDialog dialog;

    public CountAnimationListener(WheelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // The dialog may already have closed during the delay; this check avoids dismissing it
            // a second time.
            if (dialog.dialog.isShowing()) {
                dialog.dialog.dismiss();
            }
        }, 1000);
    }
}
