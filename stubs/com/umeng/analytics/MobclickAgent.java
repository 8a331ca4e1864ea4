// Stand-in for the online parameters and analytics service: parameters are read from the app's
// own SharedPreferences file PREFS (missing ones read ""); analytics calls only log.
package com.umeng.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

public class MobclickAgent {
    public static final String PREFS = "online_config", TAG = "MobclickAgent";
    static UmengOnlineConfigureListener listener;

    public static String getConfigParams(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setOnlineConfigureListener(UmengOnlineConfigureListener l) { listener = l; }

    public static void updateOnlineConfig(Context context) {
        // Hands the local preferences to the listener without any network fetch, whereas Umeng
        // downloads the parameters from its server.
        JSONObject data = new JSONObject(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getAll());
        new Handler(Looper.getMainLooper()).post(() -> { if (listener != null) listener.onDataReceived(data); });
    }

    public static void onResume(Context context) { Log.i(TAG, "onResume " + context.getClass().getSimpleName()); }
    public static void onPause(Context context) { Log.i(TAG, "onPause " + context.getClass().getSimpleName()); }
    public static void onEvent(Context context, String event, String label) { Log.i(TAG, "onEvent " + event + " " + label); }
}
