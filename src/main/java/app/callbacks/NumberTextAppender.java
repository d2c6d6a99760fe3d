/*
 * Appends a number to the caller's builder and shows the whole builder in a view, so a builder
 * holding "+" shows "+3".
 */
package app.callbacks;

import android.widget.TextView;

public final class NumberTextAppender {
    public static void appendNumber(int number, StringBuilder builder, TextView view) {
        builder.append(String.valueOf(number));
        view.setText(builder.toString());
    }
}
