package l8;

/**
 * (RxJava's Scheduler) Where work runs: a = a worker, whose a(Runnable) runs one task there.
 */
public abstract class e_2 {
    public abstract b_2 a();

    public abstract static class b_2 {
        public abstract void a(Runnable task);
    }
}
