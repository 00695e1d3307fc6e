/*
 * Stand-in for the Tapjoy ad SDK (an ad service these machines can't reach): the connection, made
 * once per process with an SDK key, which fails without one.
 */
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Hashtable;

public final class Tapjoy {

    private static boolean connected;
    private static Activity activity;

    private Tapjoy() {
    }

    public static String getVersion() {
        return "13.0.0";
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void connect(Context context, String sdkKey, Hashtable<String, ?> connectFlags, TJConnectListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(sdkKey)) {
                listener.onConnectFailure(1, "SDK key is empty");
            } else {
                connected = true;
                listener.onConnectSuccess();
            }
        });
    }

    /** The Activity that content is shown over. */
    public static void setActivity(Activity activity) {
        Tapjoy.activity = activity;
    }

    static Activity getActivity() {
        return activity;
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }
}
