/*
 * After the start animation ends, counts one played game on the panel and schedules PanelRunnable
 * on the main thread 1.1 seconds later.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import app.ui.AnimationHelper;
import evdavik.pasatiempos.JuegoPanelOculto;

public class GameStartCallback implements AnimationHelper.AnimationCallback {

    public final JuegoPanelOculto panel;

    public GameStartCallback(JuegoPanelOculto panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd() {

        panel.countPlayedGame();

        new Handler(Looper.getMainLooper()).postDelayed(new PanelRunnable(panel), 1100L);

    }
}
