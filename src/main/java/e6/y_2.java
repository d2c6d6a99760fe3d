package e6;

/**
 * AutoValue generates the concrete subclass, with value-based equals and hashCode over a() and
 * b().
 */
public abstract class y_2 {
        public abstract g6.v_2 a();

        public abstract String b();
}
