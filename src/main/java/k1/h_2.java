package k1;

/**
 * The Kotlin lambda base class under the short name WordSearchBoard extends: it only keeps the
 * number of arguments.
 */
public abstract class h_2 {
    public final int arity;

    public h_2(int arity) {
        this.arity = arity;
    }
}
