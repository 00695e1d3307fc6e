/* Stand-in for the Google Mobile Ads SDK (an ad service these machines can't reach): a reward. */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
