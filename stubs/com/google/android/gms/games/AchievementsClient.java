// Stand-in for Play Games' AchievementsClient: an unlocked achievement is accepted.
package com.google.android.gms.games;

public class AchievementsClient {
    /**
     * Empty; the library's unlock records the achievement with Play Games.
     */
    public void unlock(String achievementId) {
    }
}
