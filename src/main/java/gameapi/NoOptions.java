package gameapi;

import androidx.annotation.RecentlyNonNull;

import java.util.Arrays;

import com.google.android.gms.common.internal.Objects;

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
        return Objects.equal(null, null)
                && Objects.equal(null, null)
                && Objects.equal(null, null)
                && Objects.equal(null, null)
                && Objects.equal(null, null);
    }

}
