/*
 * Starts the activity's sign-in flow when the dialog button is pressed, using the activity it was
 * built with.
 */
package app.menu;

import android.content.DialogInterface;

/**
 * "Aceptar" of the dialog asking to sign in before showing a leaderboard.
 */
public class SignInAlertListener implements DialogInterface.OnClickListener {

    public final BaseActivity activity;

    public SignInAlertListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startSignIn();
    }
}
