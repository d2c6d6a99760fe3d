/*
 * Tracks whether the app's screens are hidden by combining two callback sources: onTrimMemory sets
 * inBackground at TRIM_MEMORY_UI_HIDDEN, and any onActivityResumed clears it. Every other
 * lifecycle, configuration and low-memory callback does nothing. Both halves work only if the
 * object is registered as activity lifecycle callbacks and also as component callbacks.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Activity and memory callbacks registered by BaseActivity. It keeps whether the app's screens are
 * hidden (onTrimMemory with TRIM_MEMORY_UI_HIDDEN) until an activity resumes again.
 */
public class LifecycleHandler implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    public interface Listener {
    }

    public Listener listener;
    /**
     * Starts false, so the app counts as in the foreground until the first UI-hidden trim.
     */
    public boolean inBackground;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        inBackground = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onTrimMemory(int level) {
        // Other trim levels leave the flag unchanged, and only a resume sets it back to false.
        if (level == TRIM_MEMORY_UI_HIDDEN)
            inBackground = true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }
}
