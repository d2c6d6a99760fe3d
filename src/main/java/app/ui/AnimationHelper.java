/*
 * Plays a YoYo animation technique on a view for a given duration and reports only the animation's
 * end through AnimationCallback. The start, repeat and cancel events are ignored. animate forwards
 * its arguments unchanged to playAnimation, so both entry points behave the same.
 */
package app.ui;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class AnimationHelper {

    public interface AnimationCallback {
        void onAnimationEnd();
    }

    public void playAnimation(View view, long duration, Techniques technique, AnimationCallback callback) {
        YoYo.with(technique)
                .duration(duration)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .withListener(new Animator.AnimatorListener() {
                    @Override public void onAnimationStart(Animator animation) {}
                    @Override public void onAnimationRepeat(Animator animation) {}
                    @Override public void onAnimationCancel(Animator animation) {}
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // A null callback is allowed, and the animation then plays without any
                        // notification.
                        if (callback != null) callback.onAnimationEnd();
                    }
                })
                .playOn(view);
    }

    /** The name PanelRunnable uses for playAnimation. */
    public void animate(View view, long duration, Techniques technique, AnimationCallback callback) {
        playAnimation(view, duration, technique, callback);
    }
}
