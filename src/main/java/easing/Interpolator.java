package easing;

/**
 * Linear interpolation used by the 3D flip: a + (b - c) * t, called as (end, start, t, start).
 */
public final class Interpolator {

    public static float interpolate(float b, float c, float t, float a) {
        return a + (b - c) * t;
    }
}
