/* Stand-in for the Google Mobile Ads SDK (an ad service these machines can't reach): a load error. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
