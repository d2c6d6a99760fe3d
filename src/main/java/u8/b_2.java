package u8;

import app.wordsearch.GridGenerator;

/**
 * (RxJava's ObservableCreate) A source whose values come from GridGenerator.generate, through an emitter (a_2).
 */
public final class b_2<T> extends l8.b_2<T> {
    public final GridGenerator source;

    public b_2(GridGenerator source) {
        this.source = source;
    }

    @Override
    protected void b(l8.f_2 observer) {
        source.generate(new a_2(observer));
    }

    /**
     * a = disposed; d = the observer the values go to.
     */
    public static final class a_2 implements l8.c_2 {
        public final l8.f_2 d;
        public volatile boolean disposed;

        public a_2(l8.f_2 d) {
            this.d = d;
        }

        public boolean a() {
            return disposed;
        }
    }
}
