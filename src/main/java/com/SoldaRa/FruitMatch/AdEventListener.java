/*
 * Logs each ad callback under the tag AdEventListener and adds the error code when a load fails.
 * It keeps no state and does nothing with the context passed to its constructor.
 */
package com.SoldaRa.FruitMatch;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

public class AdEventListener extends AdListener {
    public AdEventListener(Context context) {
    }

    @Override
    public void onAdLoaded() {
        Log.d("AdEventListener", "onAdLoaded()");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.d("AdEventListener", "onAdFailedToLoad(" + errorCode + ")");
    }

    @Override
    public void onAdOpened() {
        Log.d("AdEventListener", "onAdOpened()");
    }

    @Override
    public void onAdClosed() {
        Log.d("AdEventListener", "onAdClosed()");
    }

    @Override
    public void onAdLeftApplication() {
        Log.d("AdEventListener", "onAdLeftApplication()");
    }
}
