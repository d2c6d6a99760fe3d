package app.menu;

import android.content.DialogInterface;

/**
 * "Aceptar" of the dialog asking to sign in before showing a leaderboard.
 */
public class SignInAlertListener implements DialogInterface.OnClickListener {

    public final MainActivity2 activity;

    public SignInAlertListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startSignIn();
    }
}
