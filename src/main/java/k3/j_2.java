package k3;

import com.google.android.gms.common.internal.Objects;

/**
 * The play-services Objects.equal under the name gameapi.NoOptions uses.
 */
public final class j_2 {
    public static boolean a(Object a, Object b) {
        return Objects.equal(a, b);
    }
}
