// Stand-in for Play Games' Player: its display name.
package com.google.android.gms.games;

import gameplay.PlayerInfo;

public interface Player extends PlayerInfo {
    String getDisplayName();
}
