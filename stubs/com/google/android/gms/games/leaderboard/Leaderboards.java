// Stand-in for Google Play Games' leaderboards: keeps the best score submitted per id in memory
// and answers STATUS_OK.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.HashMap;
import java.util.Map;

public class Leaderboards {
    public interface SubmitScoreResult { Status getStatus(); }
    public interface LoadPlayerScoreResult { Status getStatus(); LeaderboardScore getScore(); }
    public interface LeaderboardScore { long getRawScore(); }

    public final Map<String, Long> best = new HashMap<>();
    static final Status OK = new Status(GamesStatusCodes.STATUS_OK);

    public PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient client, String id, long score) {
        // Always keeps the larger score and ignores the client, whereas real Play Games
        // leaderboards can rank lower scores as better.
        best.merge(id, score, Math::max);
        return new PendingResult<>(() -> OK);
    }

    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(
            GoogleApiClient client, String id, int span, int collection) {
        // Ignores span and collection here.
        Long score = best.get(id);
        return new PendingResult<>(new LoadPlayerScoreResult() {
            public Status getStatus() { return OK; }
            public LeaderboardScore getScore() { return score == null ? null : () -> score; }
        });
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String id) {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra("leaderboardId", id);
    }
}
