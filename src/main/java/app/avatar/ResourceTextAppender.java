/*
 * Appends a string resource and then the given text to a StringBuilder.
 */
package app.avatar;

import android.app.Activity;

public final class ResourceTextAppender {

	public static void appendResource(Activity a, int id, StringBuilder sb,
			String text) {
		sb.append(a.getString(id));
		sb.append(text);
	}
}
