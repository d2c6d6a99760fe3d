package gameapi;

import androidx.annotation.RecentlyNonNull;

import java.util.Arrays;

import k3.j_2;

public final class NoOptions {

    @RecentlyNonNull
    public static final NoOptions DEFAULT = new NoOptions();

    @Override
    public final int hashCode() {
        // Every instance hashes the same fixed array, so all NoOptions share one hash code,
        // consistent with equals.
        return Arrays.hashCode(new Object[] {Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof NoOptions)) return false;
        NoOptions options = (NoOptions) other;
        // Only constant nulls are compared, so any two NoOptions are equal whatever their state.
        return j_2.a(null, null)
                && j_2.a(null, null)
                && j_2.a(null, null)
                && j_2.a(null, null)
                && j_2.a(null, null);
    }

}
