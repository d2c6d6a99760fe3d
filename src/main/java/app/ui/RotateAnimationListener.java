/*
 * Chains one step of a dialog animation. When the animator it listens to ends, the right image
 * gets a short quarter-turn rotation whose end is handed to SpinDismissListener; the other
 * callbacks do nothing.
 */
package app.ui;

import android.animation.Animator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import java.util.Objects;

/**
 * Clase auxiliar para poder definir otra rotatoria callback tras la animacion
 *
 */
public class RotateAnimationListener implements Animator.AnimatorListener {
    /**
     * Vistas a rotar
     */
    public final DialogViews target;

    public RotateAnimationListener(DialogViews dialogViews) {
        target = dialogViews;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        DialogViews views = this.target;
        Objects.requireNonNull(views);
        // Turns 0 to 90 degrees about a pivot at 75% of the image's width and at its bottom edge,
        // over 80 ms.
        RotateAnimation rotateAnim = new RotateAnimation(0.0f, 90.0f, Animation.RELATIVE_TO_SELF, 0.75f, Animation.RELATIVE_TO_SELF, 1.0f);
        rotateAnim.setDuration(80);
        rotateAnim.setAnimationListener(new SpinDismissListener(views, rotateAnim));
        views.rightImage.startAnimation(rotateAnim);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
