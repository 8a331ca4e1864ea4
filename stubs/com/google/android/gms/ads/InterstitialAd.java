// Stand-in for the ad service's interstitial: a load reports "loaded"; a shown ad closes at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public String adUnitId;
    public int loads, shows;
    boolean loaded;
    AdListener listener;

    public InterstitialAd(Context context) {}
    public void setAdUnitId(String id) { adUnitId = id; }
    public void setAdListener(AdListener l) { listener = l; }
    public boolean isLoaded() { return loaded; }

    public void loadAd(AdRequest request) {
        loads++;
        loaded = true;
        if (listener != null) listener.onAdLoaded();
    }

    public void show() {
        if (!loaded) return;
        shows++;
        loaded = false;
        if (listener != null) { listener.onAdOpened(); listener.onAdClosed(); }
    }
}
