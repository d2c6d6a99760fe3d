package l8;

/**
 * (RxJava's ObservableEmitter) What a source hands its values to (see u8.b_2.a_2).
 */
public interface c_2 {
}
