package androidx.lifecycle;

/**
 * MutableLiveData under the short names the word-search code calls: i = setValue, d = observe.
 */
public class o_2<T> extends MutableLiveData<T> {
    public void i(T value) {
        setValue(value);
    }

    public void d(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }
}
