/*
 * Wraps each observer so that a value set through setValue is passed on only while a pending flag
 * is raised; the first delivery lowers the flag.
 */
package util;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A live value that hands each value to its observer once (not again when the screen comes back).
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T value) {
                // compareAndSet lowers the flag as it delivers, so a repeat delivery when the
                // screen comes back finds it false; with several observers, only the first one
                // called gets the value.
                if (pending.compareAndSet(true, false)) observer.onChanged(value);
            }
        });
    }

    @Override
    public void setValue(T value) {
        // The flag is raised before super.setValue so the observers it calls already see it.
        pending.set(true);
        super.setValue(value);
    }
}
