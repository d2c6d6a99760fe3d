/*
 * Forwards global-layout callbacks to a listener held only through a weak reference, so
 * registering this wrapper does not keep the listener reachable. Each layout pass calls the
 * listener while it still exists; once it has been collected, the wrapper removes itself from the
 * view's tree observer.
 */
package app.layout;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public final class WeakGlobalLayoutListener extends ViewObserverBase implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * The garbage collector clears this once nothing else strongly references the listener, after
     * which get() returns null.
     */
    public final WeakReference<ViewTreeObserver.OnGlobalLayoutListener> listenerRef;

    public WeakGlobalLayoutListener(
            View view,
            ViewTreeObserver.OnGlobalLayoutListener listener
    ) {
        super(view);
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public final void onGlobalLayout() {
        ViewTreeObserver.OnGlobalLayoutListener listener = listenerRef.get();
        if (listener != null) {
            listener.onGlobalLayout();
            return;
        }

        // The wrapped listener was collected, so unregister this wrapper.
        ViewTreeObserver observer = getViewTreeObserver();
        // Without an observer there is nothing to unregister from, so the wrapper stays as it is.
        if (observer == null) {
            return;
        }

        detach(observer);
    }

    @Override
    public final void detach(ViewTreeObserver observer) {
        util.ViewHelper viewHelper = runtime.Services.instance.viewHelper;
        observer.removeOnGlobalLayoutListener(this);
    }
}
