/*
 * Stand-in for the mediation host SDK's load failure: the network, the adapter's code, the
 * network's message and the asid of the request.
 */
package jp.co.privonia.gnadsdk.rewardvideo;

public class GNSVideoRewardException extends Exception {

    private final String adnetworkName;
    private final int code;
    private final String asid;

    public GNSVideoRewardException(String adnetworkName, int code, String message, String asid) {
        super(message);
        this.adnetworkName = adnetworkName;
        this.code = code;
        this.asid = asid;
    }

    public String getAdnetworkName() {
        return adnetworkName;
    }

    public int getCode() {
        return code;
    }

    public String getAsid() {
        return asid;
    }
}
