package r8;

/**
 * (RxJava's Functions) Callbacks that do nothing (b, c) and the one for an error nobody handles (d).
 */
public final class a_2 {
    public static final p8.a_2 b = new p8.a_2() {
        @Override
        public void a() {
        }
    };

    public static final p8.b_2 c = new p8.b_2() {
        @Override
        public void a(Object value) {
        }
    };

    public static final p8.b_2 d = new p8.b_2() {
        @Override
        public void a(Object error) {
            y8.a_2.b((Throwable) error);
        }
    };
}
