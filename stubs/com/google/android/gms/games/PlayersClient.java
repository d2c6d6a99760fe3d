// Stand-in for Play Games' PlayersClient: the current player is the signed-in account.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PlayersClient {
    private final GoogleSignInAccount account;

    PlayersClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<Player> getCurrentPlayer() {
        final String name = account == null ? null : account.getDisplayName();
        // Completes at once, unlike Play Games, which fetches the player remotely.
        return Tasks.forResult(new Player() {
            @Override
            public String getDisplayName() {
                return name;
            }
        });
    }
}
