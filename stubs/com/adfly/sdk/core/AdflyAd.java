/* Stand-in for the AdFly ad SDK (an ad service these machines can't reach): an ad. */
package com.adfly.sdk.core;

public interface AdflyAd {
}
