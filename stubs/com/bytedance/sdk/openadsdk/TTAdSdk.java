/*
 * Stand-in for the older Pangle/TikTok ad SDK (an ad service these machines can't reach): the
 * SDK, which is usable once initialized with an app id and an app name.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public final class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig config;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    static boolean isInitialized() {
        return config != null && !TextUtils.isEmpty(config.appId) && !TextUtils.isEmpty(config.appName);
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
