// Stand-in for Google Play Games' status codes (no Play services here).
package com.google.android.gms.games;

public class GamesStatusCodes {
    public static final int STATUS_OK = 0;
    public static final int STATUS_INTERNAL_ERROR = 1;
}
