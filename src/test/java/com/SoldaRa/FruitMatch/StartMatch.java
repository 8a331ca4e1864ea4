/*
 * Builds Match as the fixture does but with no reset and no parameters, then waits for the unpack
 * thread and drains the main looper. It prints the app name, the surface and frame sizes, the
 * engine state, the data path and whether a banner is up.
 */
package com.SoldaRa.FruitMatch;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the game in Robolectric, its host here, and prints what is running. */
@RunWith(RobolectricTestRunner.class)
public class StartMatch {
    @Test
    public void start() throws Exception {
        Match match = Robolectric.buildActivity(Match.class).setup().get();
        if (match.decryptThread != null) match.decryptThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Running " + match.getString(R.string.app_name)
                + ": surface " + match.mGameView.getWidth() + "x" + match.mGameView.getHeight()
                + ", engine frame " + match.mPlayer.frame.getWidth() + "x" + match.mPlayer.frame.getHeight()
                + " (" + match.mPlayer.state + ") on " + match.mPlayer.path
                + ", banner " + (MatchFixture.banner(match) != null ? "up" : "down"));
    }
}
