package z8;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * (RxJava's Schedulers.io) The background thread the word search is generated on.
 */
public final class a_2 {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static final l8.e_2 a = new l8.e_2() {
        @Override
        public b_2 a() {
            return new b_2() {
                @Override
                public void a(Runnable task) {
                    EXECUTOR.execute(task);
                }
            };
        }
    };
}
