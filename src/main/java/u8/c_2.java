package u8;

/**
 * (RxJava's observeOn observer) Hands each value and the end on to the downstream observer through the worker (the main thread).
 */
public final class c_2<T> implements l8.f_2 {
    public final l8.f_2 downstream;
    public final l8.e_2.b_2 worker;

    public c_2(l8.f_2 downstream, l8.e_2.b_2 worker, boolean delayError, int bufferSize) {
        this.downstream = downstream;
        this.worker = worker;
    }

    @Override
    public void g(final Object value) {
        worker.a(new Runnable() {
            @Override
            public void run() {
                downstream.g(value);
            }
        });
    }

    @Override
    public void a() {
        worker.a(new Runnable() {
            @Override
            public void run() {
                downstream.a();
            }
        });
    }
}
