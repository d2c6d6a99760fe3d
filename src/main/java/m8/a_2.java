package m8;

import android.os.Handler;
import android.os.Looper;

/**
 * (RxAndroid's main-thread scheduler) The main thread: tasks are posted to its Handler.
 */
public final class a_2 {
    public static final l8.e_2 a = new l8.e_2() {
        @Override
        public b_2 a() {
            final Handler handler = new Handler(Looper.getMainLooper());
            return new b_2() {
                @Override
                public void a(Runnable task) {
                    handler.post(task);
                }
            };
        }
    };
}
