/*
 * Stand-in for the Google Mobile Ads SDK (an ad service these machines can't reach): the SDK's
 * entry class, which adapters look up by name to tell whether the SDK is there.
 */
package com.google.android.gms.ads;

public final class MobileAds {

    private MobileAds() {
    }
}
