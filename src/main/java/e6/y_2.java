/*
 * An AutoValue type holding a g6.v_2 and a String.
 */
package e6;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class y_2 {
        public abstract g6.v_2 a();

        public abstract String b();
}
