// Stand-in for Material Components' ThemeEnforcement (not among the served libraries): reads the
// styled attributes; there is no Material theme to enforce.
package themes;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class ThemeEnforcement {
    public static TypedArray obtainStyledAttributes(Context context, AttributeSet set, int[] attrs,
                                                    int defStyleAttr, int defStyleRes) {
        return context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes);
    }
}
