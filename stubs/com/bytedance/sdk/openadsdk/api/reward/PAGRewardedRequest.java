/* Stand-in for the Pangle ad SDK (an ad service these machines can't reach): a request. */
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardedRequest {
}
