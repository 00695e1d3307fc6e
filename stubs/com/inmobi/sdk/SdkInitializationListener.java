/* Stand-in for the InMobi ad SDK (an ad service these machines can't reach). */
package com.inmobi.sdk;

public interface SdkInitializationListener {
    /** error is null when initialization succeeded. */
    void onInitializationComplete(Error error);
}
