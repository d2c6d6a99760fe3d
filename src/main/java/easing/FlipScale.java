package easing;

/**
 * Scale of a flipping view at time t: mode 1 grows from s to 1, mode 2 shrinks from 1 to s,
 * mode 3 shrinks to s at half time and grows back; any other mode keeps 1.
 */
public final class FlipScale {

    public static float computeScale(int mode, float s, float t) {
        switch (mode) {
            case 1:
                return s + (1 - s) * t;
            case 2:
                return 1 - (1 - s) * t;
            case 3:
                return t < 0.5f ? 1 - (1 - s) * t * 2 : s + (1 - s) * (t * 2 - 1);
            default:
                return 1;
        }
    }
}
