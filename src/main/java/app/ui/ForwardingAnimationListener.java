/*
 * Passes only the end of an animation on to a wrapped listener; start and repeat events are
 * dropped.
 */
package app.ui;

import android.view.animation.Animation;

public class ForwardingAnimationListener implements Animation.AnimationListener {

    /**
     * Must be non-null, because onAnimationEnd calls it without a check.
     */
    public final Animation.AnimationListener delegate;

    public ForwardingAnimationListener(Animation.AnimationListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        delegate.onAnimationEnd(animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
