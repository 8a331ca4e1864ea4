/*
 * Checks the leaderboard flow and touch routing of Match. At start the stored best score is loaded
 * into the engine's static fields. Events 7 and 61 submit the engine's high score, event 8 opens
 * the board, and failures produce toasts. Touches reach the engine as mouse codes or, after event
 * 14, go scaled into the engine's mouseEvent string.
 */
package com.SoldaRa.FruitMatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.MotionEvent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.junction.fire.engine.FireEnginePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MatchLeaderboardTouchTest extends MatchFixture {
    /**
     * Key under which Games.Leaderboards.best holds the score, and the id Match asks to open.
     */
    static final String BOARD = "LEADERBOARD_PLACEHOLDER";

    static void touch(Match match, int action, int x, int y) {
        match.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void leaderboardLoadsTheBestScoreAndSubmitsTheEnginesHighScore() throws Exception {
        Games.Leaderboards.best.put(BOARD, 500L);
        Match match = start();
        assertEquals("500", FireEnginePlayer.localHighScore);
        assertEquals("yes", FireEnginePlayer.loadRankScoreSuccess);
        FireEnginePlayer.localHighScore = "700";
        match.mPlayerCB.onEvent(7);
        // Runs one task only, so the wait dialog is caught while still showing; idle then finishes
        // the submit.
        shadowOf(Looper.getMainLooper()).runOneTask();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof ProgressDialog && wait.isShowing());
        idle();
        assertFalse(wait.isShowing());
        assertEquals(match.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
        assertEquals(700L, (long) Games.Leaderboards.best.get(BOARD));
        FireEnginePlayer.localHighScore = "900";
        send(match, 61);
        assertEquals(900L, (long) Games.Leaderboards.best.get(BOARD));
        // Event 61 submits without a new wait dialog.
        assertEquals(wait, ShadowDialog.getLatestDialog());
        send(match, 8);
        assertEquals(BOARD, shadowOf(match).getNextStartedActivityForResult().intent.getStringExtra("leaderboardId"));
    }

    @Test
    public void leaderboardErrors() throws Exception {
        Match match = start();
        assertEquals("0", FireEnginePlayer.localHighScore);
        assertEquals("no", FireEnginePlayer.loadRankScoreSuccess);
        match.new myLeaderBoardSubmitScoreCallback().onResult(() -> new Status(1));
        assertEquals(match.getString(R.string.submit_error), ShadowToast.getTextOfLatestToast());
        // Once the activity is stopped, events 7 and 8 each toast error1; the reset keeps the
        // second check from seeing the first toast.
        controller.pause().stop();
        send(match, 7);
        assertEquals(match.getString(R.string.error1), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        send(match, 8);
        assertEquals(match.getString(R.string.error1), ShadowToast.getTextOfLatestToast());

        controller = Robolectric.buildActivity(Match.class);
        // Set on the activity before setup, so onCreate sees it; sign-in then fails and both
        // events toast account_error.
        controller.get().googleServiceAvailable = false;
        match = controller.setup().get();
        assertEquals(match.getString(R.string.sign_fail), ShadowToast.getTextOfLatestToast());
        send(match, 7);
        assertEquals(match.getString(R.string.account_error), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        send(match, 8);
        assertEquals(match.getString(R.string.account_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void touchesReachTheEngineOrTheScriptScaled() throws Exception {
        Match match = start();
        // Down, move and up reach the engine as codes 32, 34 and 33. A move to (153,147), 3 px
        // from the last (150,150) on each axis, is dropped, but the up at that point still passes.
        touch(match, MotionEvent.ACTION_DOWN, 100, 100);
        assertArrayEquals(new int[] {100, 100, 32}, match.mPlayer.lastMouse);
        touch(match, MotionEvent.ACTION_MOVE, 150, 150);
        assertArrayEquals(new int[] {150, 150, 34}, match.mPlayer.lastMouse);
        touch(match, MotionEvent.ACTION_MOVE, 153, 147);
        assertArrayEquals(new int[] {150, 150, 34}, match.mPlayer.lastMouse);
        touch(match, MotionEvent.ACTION_UP, 153, 147);
        assertArrayEquals(new int[] {153, 147, 33}, match.mPlayer.lastMouse);

        // After event 14, touches go to mouseEvent instead, with x scaled by 400/320 and y by
        // 670/470, so (160,235) becomes (200,335). The engine's last touch stays (153,147).
        send(match, 14);
        touch(match, MotionEvent.ACTION_DOWN, 160, 235);
        assertEquals("mouseDown|200|335", FireEnginePlayer.mouseEvent);
        touch(match, MotionEvent.ACTION_MOVE, 32, 47);
        assertEquals("mouseMove|40|67", FireEnginePlayer.mouseEvent);
        touch(match, MotionEvent.ACTION_UP, 320, 470);
        assertEquals("mouseUp|400|670", FireEnginePlayer.mouseEvent);
        assertArrayEquals(new int[] {153, 147, 33}, match.mPlayer.lastMouse);
        // Event 13 sets mouseEvent back to NO, and touches reach the engine again.
        send(match, 13);
        assertEquals("NO", FireEnginePlayer.mouseEvent);
        touch(match, MotionEvent.ACTION_DOWN, 5, 6);
        assertArrayEquals(new int[] {5, 6, 32}, match.mPlayer.lastMouse);
    }

    @Test
    public void engineToastShowsOnce() throws Exception {
        Match match = start();
        FireEnginePlayer.tostMessage = "Level up";
        send(match, 9);
        assertEquals("Level up", ShadowToast.getTextOfLatestToast());
        assertEquals("", FireEnginePlayer.tostMessage);
        send(match, 9);
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
