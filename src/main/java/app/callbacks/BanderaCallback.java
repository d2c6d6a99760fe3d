/*
 * Ends a flag game when its countdown runs out by vibrating the device through the activity and
 * then calling showEndOfGame with true.
 */
package app.callbacks;

import app.ui.CountdownTimerManager;
import evdavik.pasatiempos.JuegoEncuentraBanderaActivity;

public class BanderaCallback implements CountdownTimerManager.TimerFinishListener {
        public final JuegoEncuentraBanderaActivity activity;

        public BanderaCallback(JuegoEncuentraBanderaActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFinished() {
            activity.vibrateInGame();
            activity.showEndOfGame(true);
        }
    }
