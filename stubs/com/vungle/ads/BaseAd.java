/* Stand-in for the Vungle ad SDK (an ad service these machines can't reach): an ad. */
package com.vungle.ads;

public abstract class BaseAd {
}
