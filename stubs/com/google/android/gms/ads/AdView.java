// Stand-in for the ad service's banner: a plain View; a load reports "loaded" at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    public String adUnitId, state = "created";
    public AdSize adSize;
    AdListener listener;

    public AdView(Context context) { super(context); setBackgroundColor(Color.DKGRAY); }
    public void setAdUnitId(String id) { adUnitId = id; }
    public void setAdSize(AdSize size) { adSize = size; setMinimumWidth(size.width); setMinimumHeight(size.height); }
    public void setAdListener(AdListener l) { listener = l; }
    /**
     * Fires onAdLoaded before returning, whereas the real SDK loads asynchronously and reports
     * later.
     */
    public void loadAd(AdRequest request) { state = "loaded"; if (listener != null) listener.onAdLoaded(); }
    public void pause() { state = "paused"; }
    public void resume() { state = "resumed"; }
    public void destroy() { state = "destroyed"; }
}
