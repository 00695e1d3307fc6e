/* Stand-in for the AdFly ad SDK (an ad service these machines can't reach): an error. */
package com.adfly.sdk.core;

public class AdError {

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return errorMessage;
    }
}
