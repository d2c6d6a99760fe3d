/*
 * Links two steps of a dialog animation. After the animator it listens to ends, it waits 200 ms on
 * the main looper, then slides the left image out and passes the end of that slide to
 * RotateAnimationListener. The other callbacks do nothing.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;

/**
 * Clase auxiliar para poder definir callback tras la animacion
 *
 */
public class SlideAnimationListener implements Animator.AnimatorListener {
    /**
     * Vistas a transladar
     */
    public final DialogViews slider;

    /**
     * Constructor de la clase
     *
     * @param s Referencia
     */
    public SlideAnimationListener(DialogViews s) {
        this.slider = s;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                float currentWidth = slider.leftImage.getX() + slider.leftImage.getWidth();
                // Moves the image so that its right edge ends at the container's left edge.
                // Example: with the image at x 40, width 60, and the container at x 0, the target
                // is -100, so the image ends at x -60.
                float targetPosition = slider.container.getX() - currentWidth;
                ObjectAnimator slideAnim = ObjectAnimator.ofFloat(slider.leftImage, "translationX", 0.0f, targetPosition);
                // The slide takes 150 ms, and RotateAnimationListener starts the next step when it
                // ends.
                slideAnim.setDuration(150);
                slideAnim.addListener(new RotateAnimationListener(slider));
                slideAnim.start();

            }
        }, 200);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
