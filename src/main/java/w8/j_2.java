package w8;

/**
 * (RxJava's trampoline scheduler) Runs each task at once on the calling thread.
 */
public class j_2 extends l8.e_2 {
    @Override
    public b_2 a() {
        return new b_2() {
            @Override
            public void a(Runnable task) {
                task.run();
            }
        };
    }
}
