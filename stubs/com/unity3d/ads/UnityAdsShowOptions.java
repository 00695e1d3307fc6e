/* Stand-in for the Unity Ads SDK (an ad service these machines can't reach): a show's options. */
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
