/*
 * Stand-in for the mediation host SDK's reward data: the network that grants it, the reward's
 * type and its amount.
 */
package jp.co.privonia.gnadsdk.rewardvideo;

public class GNSVideoRewardData {

    public final String adnetworkName;
    public String type;
    public double amount;

    public GNSVideoRewardData(String adnetworkName) {
        this.adnetworkName = adnetworkName;
    }
}
