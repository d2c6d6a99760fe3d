package p8;

/**
 * (RxJava's Consumer) Takes a value.
 */
public interface b_2 {
    void a(Object value);
}
