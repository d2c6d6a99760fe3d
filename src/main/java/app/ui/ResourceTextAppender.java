/*
 * Appends two string resources joined by a separator to a builder. For example, resources "Easy"
 * and "Mode" with separator " " add "Easy Mode".
 */
package app.ui;

import android.content.Context;

public final class ResourceTextAppender {
    public static void appendResources(Context context,
                                int first,
                                StringBuilder description,
                                String separator,
                                int second) {
        description.append(context.getString(first));
        description.append(separator);
        description.append(context.getString(second));
    }
}
