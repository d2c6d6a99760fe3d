package l8;

/**
 * (RxJava's Observer) Receives the values of an observable: g = next value, a = done.
 */
public interface f_2 {
    void g(Object value);

    void a();
}
