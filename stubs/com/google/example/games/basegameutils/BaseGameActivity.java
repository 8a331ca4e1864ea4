// Stand-in for the Play Games sign-in base Activity: signs in from onStart when the services
// are available, and reports the result to the game.
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {
    public boolean googleServiceAvailable = true;
    final GoogleApiClient mClient = new GoogleApiClient();

    public abstract void onSignInFailed();
    public abstract void onSignInSucceeded();

    @Override
    protected void onStart() {
        super.onStart();
        if (googleServiceAvailable) {
            mClient.connect();
            onSignInSucceeded();
        } else {
            onSignInFailed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mClient.disconnect();
    }

    public GoogleApiClient getApiClient() { return mClient; }
    public boolean isSignedIn() { return mClient.isConnected(); }
}
