/*
 * Stand-in for the AppLovin MAX ad SDK (an ad service these machines can't reach): the SDK, which
 * is initialized once per process.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AppLovinSdk {

    public static final int VERSION_CODE = 13000000;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdk sdk);
    }

    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    private String mediationProvider;
    private boolean initialized;

    private AppLovinSdk() {
    }

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            INSTANCE.initialized = true;
            listener.onSdkInitialized(INSTANCE);
        });
    }

    /** MAX ads load only once the SDK is initialized for the "max" mediation provider. */
    public boolean isInitializedForMax() {
        return initialized && "max".equals(mediationProvider);
    }
}
