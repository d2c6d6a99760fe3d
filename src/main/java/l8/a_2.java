package l8;

/**
 * Stand-in for the RxJava classes that WordSearchViewModel.startGame and GridGenerator call under
 * short names (l8, m8, p8, q8, r8, t8, u8, w8, y8, z8, d): generation runs on a background executor
 * and its result is handed to the main thread's Handler. This one: the buffer size (Flowable.bufferSize).
 */
public final class a_2 {
    public static int a = 128;
}
