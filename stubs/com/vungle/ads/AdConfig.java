/* Stand-in for the Vungle ad SDK (an ad service these machines can't reach): an ad's settings. */
package com.vungle.ads;

public class AdConfig {
}
