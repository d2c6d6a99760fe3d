/*
 * Advances a ViewAnimator to its next child with a two-stage 3D flip: the current view turns away
 * over 200 ms, then the next view turns in over another 200 ms. The caller's direction is used
 * unless the move wraps from the last child to the first, in which case it is remapped.
 */
package app.ui;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ViewAnimator;

import mapping.FlipDirections;

public class ViewAnimatorTransitions {
  public static void flipToNext(ViewAnimator animator, int direction, Animation.AnimationListener animListener) {
    View currentView = animator.getCurrentView();
    int displayedChild = animator.getDisplayedChild();
    // With three children, showing child 2 gives 0, which is below 2 and triggers the remap. With
    // no children, the modulo by zero throws ArithmeticException.
    int nextChildNum = (displayedChild + 1) % animator.getChildCount();
    animator.getChildAt(nextChildNum);
    int endOrientation = direction;
    if (nextChildNum<displayedChild) {
      // Wrapping around to the first child changes the flip direction
      switch (FlipDirections.ordinalOf(direction)) {
        // Ordinal 0 maps to direction 2, ordinal 1 stays 1, and any other ordinal maps to 0.
        case 0:
          endOrientation = 2;
          break;
        case 1:
          endOrientation = 1;
          break;
        default:
          endOrientation = 0;
          break;
      }
    }

    // setup the animations
    Animation outAnim = null;
    Animation inAnim = null;
    float centerX = currentView.getWidth() / 2.0f;
    float centerY = currentView.getHeight() / 2.0f;
    Flip3DAnimation rotation;


    FlipDirections.verify(endOrientation);

    // Ordinals other than 0 and 1 leave both angles at 0, so neither view rotates.
    float rotation1 = 0;
    switch (FlipDirections.ordinalOf(endOrientation)) {
      case 0:
        rotation1 = 90;
        break;
      case 1:
        rotation1 = -90;
        break;
    }
    rotation = new Flip3DAnimation(0, rotation1, centerX, centerY, 0.75f, 2);
    rotation.setDuration(200);
    rotation.setFillAfter(true);
    rotation.setInterpolator(new AccelerateInterpolator());

    AnimationSet animationsSet = new AnimationSet(true);
    animationsSet.addAnimation(rotation);
    outAnim = animationsSet;

    float rotation2 = 0;
    switch (FlipDirections.ordinalOf(endOrientation)) {
      case 0:
        rotation2 = -90;
        break;
      case 1:
        rotation2 = 90;
        break;
    }
    rotation = new Flip3DAnimation(rotation2, 0, centerX, centerY, 0.75f, 1);
    rotation.setDuration(200);
    rotation.setFillAfter(true);
    rotation.setInterpolator(new AccelerateInterpolator());
    // Delaying the in flip by the out flip's duration makes it start only after the out flip has
    // finished.
    rotation.setStartOffset(200);

    animationsSet = new AnimationSet(true);
    animationsSet.addAnimation(rotation);
    inAnim = animationsSet;

    // performing the transition
    animator.setOutAnimation(outAnim);
    animator.setInAnimation(inAnim);
    if (animListener!=null) {
      // Only the in animation reports, so the listener hears the end of the whole 400 ms
      // transition.
      inAnim.setAnimationListener(new ForwardingAnimationListener(animListener));
    }
    animator.showNext();
  }

}
