/*
 * Routes the silent sign-in outcome: success hands the account to onSignInSuccess, and failure
 * nulls both Play Games clients.
 */
package app.menu;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Result of the silent sign-in of BaseActivity.onResume: a signed-in account gets the Play Games
 * clients, otherwise they are cleared so submitScore and unlockAchievement do nothing.
 */
public class SilentSignInListener implements OnCompleteListener<GoogleSignInAccount> {

    public final BaseActivity activity;

    public SilentSignInListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<GoogleSignInAccount> task) {
        if (task.isSuccessful()) {
            // getResult is called only after isSuccessful is true, so it does not throw here.
            activity.onSignInSuccess(task.getResult());
        } else {
            // mSignedInAccount is left as it was; only the two clients are cleared.
            activity.mAchievementsClient = null;
            activity.mLeaderboardsClient = null;
        }
    }
}
