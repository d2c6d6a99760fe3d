package q8;

/**
 * (RxJava's DisposableHelper) d = mark the emitter disposed, so it hands on nothing more.
 */
public final class b_2 {
    public static boolean d(u8.b_2.a_2 emitter) {
        boolean wasOpen = !emitter.disposed;
        emitter.disposed = true;
        return wasOpen;
    }
}
