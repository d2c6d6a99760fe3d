/*
 * Handles the two-player button on the main screen: it makes the menu buttons unclickable, then
 * opens SyteTixActivity with a fade transition.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import evdavik.pasatiempos.SyteTix.SyteTixActivity;
import evdavik.pasatiempos.MainActivity;
import evdavik.pasatiempos.R;

public class TwoPlayersButtonListener implements View.OnClickListener {

    public final MainActivity activity;

    public TwoPlayersButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.setButtonsClickable(false);

        Intent intent2player = new Intent(activity, SyteTixActivity.class);
        activity.startActivity(intent2player);
        // Called right after startActivity so the fade animations apply to this transition.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }
}
