package androidx.lifecycle;

/**
 * ViewModel under the short name WordSearchViewModel extends.
 */
public abstract class v_2 extends ViewModel {
}
