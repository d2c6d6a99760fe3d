package objects;

import com.google.android.gms.common.internal.Objects;

/**
 * The play-services Objects helper under the name games.metadata.ContentMetadataEntity uses.
 */
public final class ObjectHelper {
    public static boolean equal(Object a, Object b) {
        return Objects.equal(a, b);
    }

    public static final class ToStringBuilder {
        private final Objects.ToStringHelper helper;

        public ToStringBuilder(Object instance) {
            helper = Objects.toStringHelper(instance);
        }

        public ToStringBuilder add(String name, Object value) {
            helper.add(name, value);
            return this;
        }

        @Override
        public String toString() {
            return helper.toString();
        }
    }
}
