/*
 * Refreshes the four-corners score labels and plays the success animation on the points label.
 */
package app.callbacks;

import evdavik.pasatiempos.JuegoCuatroEsquinasActivity;

public class ScoreTextUpdater implements Runnable {
    public final JuegoCuatroEsquinasActivity activity;
    public final int score;

    public ScoreTextUpdater(JuegoCuatroEsquinasActivity activity, int score) {
        this.activity = activity;
        this.score = score;
    }

    @Override
    public void run() {
        // The score label takes the activity's current running score, while the points label takes
        // the score captured when this runnable was made.
        activity.scoreText.setText(String.valueOf(activity.score));
        activity.pointsLabel.setText(String.valueOf(score));
        activity.pointsLabel.startAnimation(activity.successAnimation);
    }
}
