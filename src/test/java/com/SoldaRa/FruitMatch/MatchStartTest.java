/*
 * Checks Match's start: a 320×470 game view, and an engine that draws into GameView's bitmap from
 * ASSET_PATH/asset_de. It also checks the launch counter in the logTime preferences and the
 * unpacking of a packed asset file into that folder with a progress bar.
 */
package com.SoldaRa.FruitMatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MatchStartTest extends MatchFixture {
    @Test
    public void startShowsTheEngineFrameFullScreenAndCountsTheLaunch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launch count is kept as a string; one start turns 4 into 5.
        app.getSharedPreferences("logTime", Context.MODE_PRIVATE).edit().putString("times", "4").commit();
        Match match = start();
        assertTrue(match.mGameView.isAttachedToWindow());
        assertEquals(320, match.mGameView.getWidth());
        assertEquals(470, match.mGameView.getHeight());
        assertSame(GameView.GetSurfaceBitmap(), match.mPlayer.frame);
        assertEquals("running", match.mPlayer.state);
        assertEquals(GameView.ASSET_PATH + "/asset_de", match.mPlayer.path);
        assertEquals("5", app.getSharedPreferences("logTime", Context.MODE_PRIVATE).getString("times", ""));
    }

    @Test
    public void firstStartUnpacksTheDataWithProgressThenStartsTheEngine() throws Exception {
        byte[] data = new byte[20000];
        // Byte i wraps every 256, giving a pattern that a shifted or cut copy would break.
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;
        File packed = new File(RuntimeEnvironment.getApplication().getFilesDir(), "asset");
        Files.write(packed.toPath(), data);
        Match match = start();
        View loading = match.backgroundLayout;
        ProgressBar bar = loading.findViewById(R.id.progress1);
        // 100 × 20000 / 314100 in integer math is 6.
        assertEquals(100 * data.length / 314100, bar.getProgress());
        // The loading layout is detached by the time the engine runs.
        assertNull(loading.getParent());
        assertEquals(GameView.ASSET_PATH + "/asset_de", match.mPlayer.path);
        assertArrayEquals(data, Files.readAllBytes(new File(GameView.ASSET_PATH + "/asset_de/asset").toPath()));
        // The packed file is gone after the copy.
        assertFalse(packed.exists());
    }
}
