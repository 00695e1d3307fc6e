/* Stand-in for the InMobi ad SDK (an ad service these machines can't reach): why a request failed. */
package com.inmobi.ads;

public class InMobiAdRequestStatus {

    private final String message;

    public InMobiAdRequestStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
