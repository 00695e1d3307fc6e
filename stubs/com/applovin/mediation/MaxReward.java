/* Stand-in for the AppLovin MAX ad SDK (an ad service these machines can't reach): a reward. */
package com.applovin.mediation;

public interface MaxReward {
}
