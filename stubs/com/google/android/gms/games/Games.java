// Stand-in for Play Games' Games entry point (no registry serves Play Games): hands out the
// stand-in clients for a signed-in account.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Games {

    /** The options a client is built with: the signed-in account. */
    public static final class GamesOptions {
        public final GoogleSignInAccount account;

        GamesOptions(GoogleSignInAccount account) {
            this.account = account;
        }
    }

    public static GamesOptions optionsFor(GoogleSignInAccount account) {
        return new GamesOptions(account);
    }

    public static AchievementsClient getAchievementsClient(Context context, GoogleSignInAccount account) {
        return new AchievementsClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Context context, GoogleSignInAccount account) {
        return new LeaderboardsClient();
    }

    public static GamesClient getGamesClient(Context context, GoogleSignInAccount account) {
        return new GamesClient();
    }

    public static PlayersClient getPlayersClient(Context context, GoogleSignInAccount account) {
        return new PlayersClient(account);
    }
}
