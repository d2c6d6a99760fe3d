package y8;

import android.util.Log;

/**
 * (RxJava's RxJavaPlugins) b = report an error that has no handler.
 */
public final class a_2 {
    public static void b(Throwable error) {
        Log.e("WordSearch", "Error in the background generation", error);
    }
}
