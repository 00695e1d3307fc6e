/* Stand-in for the older Pangle/TikTok ad SDK (an ad service these machines can't reach). */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    public String getSDKVersion() {
        return "3.9.0.2";
    }
}
