/*
 * Stand-in for the mediation host SDK's logger, the one behind GNSAdaptee.mLog: it writes to
 * android.util.Log.
 */
package jp.co.privonia.gnadsdk.util;

import android.util.Log;

public class GNSLogger {

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public void debug_e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public void w(String tag, String message) {
        Log.w(tag, message);
    }

    public void e(String tag, String message) {
        Log.e(tag, message);
    }
}
