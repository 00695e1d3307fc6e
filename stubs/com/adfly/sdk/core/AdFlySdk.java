/*
 * Stand-in for the AdFly ad SDK (an ad service these machines can't reach). Initialization always
 * finishes, as the SDK's only init callback says; without an app key and secret the SDK stays
 * unusable and its loads fail.
 */
package com.adfly.sdk.core;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class AdFlySdk {

    private static SdkConfiguration configuration;

    private AdFlySdk() {
    }

    public static void initialize(Application application, SdkConfiguration config, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            configuration = config;
            listener.onInitializationFinished();
        });
    }

    public static boolean isInitialized() {
        return configuration != null
                && !TextUtils.isEmpty(configuration.appKey) && !TextUtils.isEmpty(configuration.appSecret);
    }
}
