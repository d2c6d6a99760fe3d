/*
 * Starts an endless pulse on the dialog's trophy image once the animator it listens to ends; the
 * other callbacks do nothing.
 */
package app.ui;

import android.animation.Animator;
import android.app.Dialog;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import evdavik.pasatiempos.R;

public class TrophyPulseListener implements Animator.AnimatorListener {
    /**
     * Dialogo
     */
    public final Dialog dialog;

    /**
     * Constructor de la clase
     *
     * @param ref Referencia
     */
    public TrophyPulseListener(CallbackHolder ref, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Each pulse cycle lasts 3000 ms around the view's center, and YoYo.INFINITE sets no limit
        // on the number of repeats.
        YoYo.with(Techniques.Pulse)
                .duration(3000)
                .repeat(YoYo.INFINITE)
                .pivot(YoYo.CENTER_PIVOT, YoYo.CENTER_PIVOT)
                .playOn(dialog.findViewById(R.id.imgTrofeoLogro));
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

}
