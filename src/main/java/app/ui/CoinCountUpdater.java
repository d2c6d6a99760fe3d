/*
 * Listens to an integer ValueAnimator and, on each frame, writes the current animated value
 * through the supplied NumberFormat into the dialog's coins text, so the shown count climbs step
 * by step.
 */
package app.ui;

import android.animation.ValueAnimator;

import java.text.NumberFormat;

public class CoinCountUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final WheelDialog dialog;
    public final NumberFormat formatter;

    public CoinCountUpdater(WheelDialog dialog, NumberFormat formatter) {
        this.dialog = dialog;
        this.formatter = formatter;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        dialog.coinsText.setText(formatter.format(animation.getAnimatedValue()));
    }
}
