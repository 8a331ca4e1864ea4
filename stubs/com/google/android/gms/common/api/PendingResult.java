// Stand-in for Google Play services' pending result: the callback gets the result on the main thread.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R> {
    final R result;

    public PendingResult(R result) { this.result = result; }

    public void setResultCallback(ResultCallback<R> callback) {
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
