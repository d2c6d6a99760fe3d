package p8;

/**
 * Takes a value.
 */
public interface b_2 {
    void a(Object value);
}
