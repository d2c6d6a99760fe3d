// Stand-in for the RecentlyNullable annotation that Google's Play libraries carry (annotation
// 1.1.0 does not have it).
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNullable {
}
