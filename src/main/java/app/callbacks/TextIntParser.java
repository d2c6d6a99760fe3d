/*
 * Parses a TextView's text as an int; a leading plus as in "+15" is accepted, and other
 * non-numbers throw.
 */
package app.callbacks;

import android.widget.TextView;

public final class TextIntParser {
    public static int parseText(TextView textView) {
        return Integer.parseInt(textView.getText().toString());
    }
}
