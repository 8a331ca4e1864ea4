// Stand-in for the native game engine: it fills its frame with a plain colour, reports the frame
// through onUpdateScreen, keeps the last input it was handed and holds the values the game shares.
package com.junction.fire.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

public class FireEnginePlayer {
    public interface FirePlayerCallback {
        void onError(int error);
        void onUpdateScreen(int x, int y, int w, int h);
        void onEvent(int what);
    }

    public static String CN_BOOl = "no", localHighScore = "0", loadRankScoreSuccess = "no";
    public static String mouseEvent = "NO", tostMessage = "";
    public final String path;
    public Bitmap frame;
    public String state = "created";
    public int[] lastMouse, lastKey;
    final FirePlayerCallback callback;

    public FireEnginePlayer(Context context, String path, Bitmap frame, FirePlayerCallback callback) {
        this.path = path;
        this.frame = frame;
        this.callback = callback;
    }

    public void StartPlayer() { state = "running"; draw(); }
    public void ChangeFrameBmp(Bitmap bitmap) { frame = bitmap; draw(); }
    public void PausePlayer() { state = "paused"; }
    public void ResumePlayer() { state = "running"; }
    public void DestroyPlayer() { state = "destroyed"; }
    public void PushMouseEvent(int x, int y, int type) { lastMouse = new int[] {x, y, type}; }
    public void PushKeyEvent(int key, int action) { lastKey = new int[] {key, action}; }

    void draw() {
        frame.eraseColor(Color.rgb(30, 120, 60));
        callback.onUpdateScreen(0, 0, frame.getWidth(), frame.getHeight());
    }

    public static void setMouseEvent(String event) { mouseEvent = event; }
    public static String getTostMessage() { return tostMessage; }
    public static void setTostMessage(String message) { tostMessage = message; }
    public static void setScore(long score) { localHighScore = String.valueOf(score); }
    public static boolean isNumeric(String text) { return text.matches("[0-9]+"); }
}
