package app.ui;

import android.animation.ValueAnimator;

import java.text.NumberFormat;

public class AnimatedNumberUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final NumberFormat intFormat;
    public final WheelDialog dialog;

    public AnimatedNumberUpdater(WheelDialog dialog, NumberFormat intFormat) {
        this.dialog = dialog;
        this.intFormat = intFormat;
    }

    /**
     * <p>Notifies the occurrence of another frame of the animation.</p>
     *
     * @param animation The animation being updated.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Runs on every frame. intFormat.format throws IllegalArgumentException unless the
        // animator produces a Number.
        this.dialog.headsText.setText(this.intFormat.format(animation.getAnimatedValue()));
    }
}
