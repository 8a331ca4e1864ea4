/*
 * Base of the Match tests. Before each test it resets the engine's static fields and the stored
 * best scores. Its helpers write online parameters, start Match and wait for its startup work,
 * send engine events and back presses, and find the banner.
 */
package com.SoldaRa.FruitMatch;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.junction.fire.engine.FireEnginePlayer;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** What the tests share: a clean engine and leaderboard, online parameters, a started Match. */
public abstract class MatchFixture {
    ActivityController<Match> controller;

    @Before
    public void resetShared() {
        // These statics outlive a test in the same JVM, so each test starts from the same values.
        FireEnginePlayer.localHighScore = "0";
        FireEnginePlayer.loadRankScoreSuccess = "no";
        FireEnginePlayer.mouseEvent = "NO";
        FireEnginePlayer.tostMessage = "";
        Games.Leaderboards.best.clear();
    }

    static void param(String key, String value) {
        RuntimeEnvironment.getApplication().getSharedPreferences(MobclickAgent.PREFS, Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

    Match start() throws InterruptedException {
        controller = Robolectric.buildActivity(Match.class).setup();
        Match match = controller.get();
        // The thread is joined before idling, so whatever the unpack thread posted to the main
        // looper gets run by idle.
        if (match.decryptThread != null) match.decryptThread.join();
        idle();
        return match;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void send(Match match, int what) {
        // Calls the engine callback directly, then runs what it posted.
        match.mPlayerCB.onEvent(what);
        idle();
    }

    static AlertDialog back(Match match) {
        match.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        // This may be a dialog from an earlier back press, or null when no dialog was ever shown.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String title(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    static AdView banner(Context context) {
        // Searches the views added through the app's WindowManager; null means no banner window is
        // up.
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view instanceof AdView) return (AdView) view;
        }
        return null;
    }
}
