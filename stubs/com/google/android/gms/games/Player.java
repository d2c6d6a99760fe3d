// Stand-in for Play Games' Player, under the member name the code calls: w() is the player's
// display name.
package com.google.android.gms.games;

import gameplay.PlayerInfo;

public interface Player extends PlayerInfo {
    String w();
}
