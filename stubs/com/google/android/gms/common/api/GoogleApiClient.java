// Stand-in for Google Play services' API client (no Play services here).
package com.google.android.gms.common.api;

public class GoogleApiClient {
    boolean connected;

    public void connect() { connected = true; }
    public void disconnect() { connected = false; }
    public boolean isConnected() { return connected; }
}
