package l8;

/**
 * (RxJava's Observable) A source of values; a = subscribe an observer.
 */
public abstract class b_2<T> {
    public final void a(f_2 observer) {
        b(observer);
    }

    protected abstract void b(f_2 observer);
}
