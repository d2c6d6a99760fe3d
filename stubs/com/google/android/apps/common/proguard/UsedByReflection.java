// Stand-in for the UsedByReflection annotation of Google's Play libraries (marks classes the
// library builds by reflection).
package com.google.android.apps.common.proguard;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface UsedByReflection {
    String value();
}
