// Stand-in for the Google Mobile Ads base of app.layout.WeakGlobalLayoutListener: it holds the
// view weakly and hands out its live ViewTreeObserver.
package app.layout;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public abstract class ViewObserverBase {
    private final WeakReference<View> viewRef;

    public ViewObserverBase(View view) {
        viewRef = new WeakReference<>(view);
    }

    public final ViewTreeObserver getViewTreeObserver() {
        View view = viewRef.get();
        if (view == null) return null;
        ViewTreeObserver observer = view.getViewTreeObserver();
        return observer.isAlive() ? observer : null;
    }

    public abstract void detach(ViewTreeObserver observer);
}
