package p8;

/**
 * (RxJava's Action) An action without a value.
 */
public interface a_2 {
    void a();
}
