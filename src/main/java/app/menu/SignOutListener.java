/*
 * Resets the activity's Play Games state once the sign-out task completes: it clears the account
 * and both clients and hides the leaderboard row.
 */
package app.menu;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * After signing out (BaseActivity.refreshSignInState): forgets the account and the Play Games
 * clients and hides the leaderboard button.
 */
public class SignOutListener implements OnCompleteListener<Void> {

    public final BaseActivity activity;

    public SignOutListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // This runs whether or not sign-out succeeded, because the task is never checked.
        activity.mSignedInAccount = null;
        activity.mAchievementsClient = null;
        activity.mLeaderboardsClient = null;
        // The null check lets this run on screens where llClasificacion was never set; INVISIBLE
        // keeps the row's space in the layout, unlike GONE.
        if (activity.llClasificacion != null)
            activity.llClasificacion.setVisibility(View.INVISIBLE);
    }
}
