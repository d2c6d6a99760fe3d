package u8;

/**
 * (RxJava's subscribeOn) Subscribes to its source on the given scheduler.
 */
public final class d_2<T> extends l8.b_2<T> {
    public final l8.b_2<T> source;
    public final l8.e_2 scheduler;

    public d_2(l8.b_2<T> source, l8.e_2 scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void b(final l8.f_2 observer) {
        scheduler.a().a(new Runnable() {
            @Override
            public void run() {
                source.a(observer);
            }
        });
    }
}
