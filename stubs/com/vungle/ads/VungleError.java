/* Stand-in for the Vungle ad SDK (an ad service these machines can't reach): an error. */
package com.vungle.ads;

public class VungleError extends Exception {

    public VungleError(String message) {
        super(message);
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
