package evdavik.pasatiempos.JuegoCincoDice;

import android.view.View;
import android.widget.RelativeLayout;

import com.daimajia.androidanimations.library.Techniques;

import evdavik.pasatiempos.R;
import app.ixlavel.listeners.IxlaVelProRoundFinishedListener;
import app.ixlavel.listeners.ProDiceOptionClickListener;

/**
 * Adds a picked cell to the total, then starts the next round or ends the game.
 */
public class ProOptionPickListener implements JuegoCincoDiceProOptionAdapter.ProOptionSelectListener {
    public final JuegoCincoDicePro activity;
    public ProOptionPickListener(JuegoCincoDicePro activity) { this.activity = activity; }
    @Override
    public void onScoreSelected(int position, int multiplier) {
        // Only one pick per roll. lanzarDadosClicked clears the flag.
        if (activity.optionPicked) return;
        activity.optionPicked = true;
        // The multiplier is the column's, 1-3, so a full house of 25 picked in column 3 adds 75.
        // After any roll every key 1-13 holds a value, so the unboxing has a score to read.
        activity.totalScore += (activity.optionScores.get(position) * multiplier);
        activity.scoreText.setText(String.valueOf(activity.totalScore));
        String value = position + "x" + multiplier;
        activity.pickedOptions.add(value);
        // an option is complete once all three of its columns have been picked
        if (activity.pickedOptions.contains(position + "x1") && activity.pickedOptions.contains(position + "x2") && activity.pickedOptions.contains(position + "x3")) {
            activity.completedOptions.add(position);
        }
        // Thirteen completed options means all 39 cells are filled.
        if (activity.completedOptions.size() == 13) {
            // finish game
            activity.rollButton.setEnabled(false);
            activity.gameEnded = true;
            String leaderboardID = activity.getString(R.string.leaderboard_cinco_dice_pro);
            activity.leaderboardLayout.setOnClickListener(new ProDiceOptionClickListener(activity, leaderboardID));
            // place difficulty controls below the game finished screen
            if (!activity.leaderboardShown) {
                // The BELOW rule is added to the shared layout params once per activity, guarded
                // by leaderboardShown.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.difficultyControls.getLayoutParams();
                params.addRule(RelativeLayout.BELOW, R.id.rlPantallaFinalizarJuego);
                params.setMargins(0, (int) activity.getResources().getDimension(R.dimen.marginTop10), 0, 0);
                activity.difficultyControls.setLayoutParams(params);
                activity.leaderboardShown = true;
            }
            activity.timeUpScreen.setVisibility(View.VISIBLE);
            activity.animator.playAnimation(activity.timeFinishedText, 1000,  Techniques.BounceIn, new IxlaVelProRoundFinishedListener(activity));
        } else {
            // reset vars for next round if the game isn't over
            activity.rollsLeft = 3;
            activity.rollButton.setText(activity.getString(R.string.cinco_dice_roll) + " x" + activity.rollsLeft);
            activity.rollButton.setEnabled(true);
        }
    }
}
