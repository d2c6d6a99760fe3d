package p8;

/**
 * An action without a value.
 */
public interface a_2 {
    void a();
}
