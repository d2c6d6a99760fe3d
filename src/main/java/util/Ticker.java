/*
 * Repeats one Runnable through a main-looper Handler: start posts it after one interval, and each
 * run posts itself again until stop.
 */
package util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls its listeners on the main thread every interval while started.
 */
public class Ticker {
    public interface TickListener {
        void onTick(long time);
    }

    public final List<TickListener> listeners = new ArrayList<>();
    public final long intervalMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A run already taken off the queue when stop is called sees running as false and
            // posts nothing more.
            if (!running) return;
            long now = SystemClock.elapsedRealtime();
            // Listeners are called over a copy of the list, so one can remove itself during
            // onTick.
            for (TickListener listener : new ArrayList<>(listeners)) listener.onTick(now);
            handler.postDelayed(this, intervalMs);
        }
    };

    public Ticker(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    public void start() {
        // A second start is ignored, so only one chain of ticks is ever posted.
        if (running) return;
        running = true;
        handler.postDelayed(tick, intervalMs);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
