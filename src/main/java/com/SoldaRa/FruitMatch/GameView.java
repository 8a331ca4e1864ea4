/*
 * Shows a static off-screen bitmap on a SurfaceView: the constructor allocates it,
 * GetSurfaceBitmap hands it out for drawing, and Update copies one rectangle of it to the screen.
 * init fills ASSET_PATH from the app's files directory.
 */
package com.SoldaRa.FruitMatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceView;

public class GameView extends SurfaceView {
    public static String ASSET_PATH;
    static Bitmap mBitmap;

    public static void init(Context context) {
        ASSET_PATH = context.getFilesDir().getAbsolutePath();
    }

    public GameView(Context context, int width, int height, Bitmap.Config format) {
        super(context);
        mBitmap = Bitmap.createBitmap(width, height, format);
    }

    public static Bitmap GetSurfaceBitmap() {
        return mBitmap;
    }

    public void Update(int x, int y, int w, int h) {
        Rect dirty = new Rect(x, y, x + w, y + h);
        Canvas canvas = getHolder().lockCanvas(dirty);
        // There is no canvas when the surface is not ready, and that update is then dropped.
        if (canvas == null) return;
        canvas.drawBitmap(mBitmap, dirty, dirty, null);
        getHolder().unlockCanvasAndPost(canvas);
    }
}
