/*
 * Turns a view about the vertical axis through a pivot while scaling it, as an Android view
 * animation. The constructor fixes the angles, pivot, scale and easing mode. initialize creates
 * the Camera, which applyTransformation then uses on each frame to build a combined rotation and
 * scale matrix.
 */
package app.ui;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import easing.Interpolator;
import easing.FlipScale;

/**
 * A 3D flip animation around the Y axis that also scales the view.
 */
public class Flip3DAnimation extends Animation {
    /**
     * Created in initialize, which runs before any frame is drawn.
     */
    public Camera camera;
    public final float startDegrees;
    public final float endDegrees;
    public final float pivotX;
    public final float pivotY;

    // Values between 0 and 1
    public float scale;
    public final int interpolation;

    public Flip3DAnimation(float fromDegrees, float toDegrees,
                             float centerX, float centerY, float scale, int interpolation) {
        startDegrees = fromDegrees;
        endDegrees = toDegrees;
        pivotX = centerX;
        pivotY = centerY;

        // A value outside the open range 0 to 1 falls back to 0.75: 1.0 becomes 0.75, while 0.5
        // stays.
        this.scale = scale <= 0 || scale >= 1 ? 0.75f : scale;

        // Zero is replaced by mode 3.
        this.interpolation = interpolation == 0 ? 3 : interpolation;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = Interpolator.interpolate(endDegrees, startDegrees,
                interpolatedTime, startDegrees);

        float centerX = pivotX;
        float centerY = pivotY;
        Camera camera = this.camera;

        final Matrix matrix = t.getMatrix();

        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Moving the pivot to the origin and back makes the rotation turn around (pivotX, pivotY).
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        final float sx = FlipScale.computeScale(interpolation, scale, interpolatedTime);
        final float sy = FlipScale.computeScale(interpolation, scale, interpolatedTime);
        // Both factors come from the same call, so the scaling is uniform about the pivot.
        matrix.preScale(sx, sy, centerX, centerY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.camera = new Camera();
    }
}
