/* Stand-in for the InMobi ad SDK (an ad service these machines can't reach): a loaded ad's data. */
package com.inmobi.ads;

public class AdMetaInfo {
}
