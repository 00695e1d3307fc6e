/* Stand-in for the AppLovin MAX ad SDK (an ad service these machines can't reach): a loaded ad. */
package com.applovin.mediation;

public interface MaxAd {
}
