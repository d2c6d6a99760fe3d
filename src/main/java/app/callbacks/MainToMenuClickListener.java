/*
 * Leaves the main screen for MenuJuegosActivity when clicked, first turning the main buttons
 * unclickable through setButtonsClickable(false).
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import evdavik.pasatiempos.MainActivity;
import evdavik.pasatiempos.Menu.MenuJuegosActivity;
import evdavik.pasatiempos.R;

public class MainToMenuClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainToMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setButtonsClickable(false);
        Intent ints = new Intent(activity, MenuJuegosActivity.class);
        activity.startActivity(ints);
        // overridePendingTransition must follow startActivity to replace the default transition
        // for that launch.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
