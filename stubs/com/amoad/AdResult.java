/* Stand-in for the AMoAd ad SDK (an ad service these machines can't reach): a load's result. */
package com.amoad;

public enum AdResult {
    Success,
    Empty,
    Failure
}
