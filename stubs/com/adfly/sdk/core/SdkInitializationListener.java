/* Stand-in for the AdFly ad SDK (an ad service these machines can't reach). */
package com.adfly.sdk.core;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
