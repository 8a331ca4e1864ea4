// Stand-in for Google Play services' result status (no Play services here).
package com.google.android.gms.common.api;

public class Status {
    final int code;

    public Status(int code) { this.code = code; }
    public int getStatusCode() { return code; }
}
