package evdavik.pasatiempos;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets ViewAnimator run its own code (showNext with its in and out animations), in place of
 * Robolectric's stand-in that only switches the child: the card flips of Memoria end in their
 * animation listeners.
 */
@Implements(ViewAnimator.class)
public class RealViewAnimatorShadow extends ShadowViewGroup {
}
