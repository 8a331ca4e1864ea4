// Stand-in for Google Play Games' entry point (no Play services here).
package com.google.android.gms.games;

import com.google.android.gms.games.leaderboard.Leaderboards;

public class Games {
    public static final Leaderboards Leaderboards = new Leaderboards();
}
