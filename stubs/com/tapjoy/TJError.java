/* Stand-in for the Tapjoy ad SDK (an ad service these machines can't reach): an error. */
package com.tapjoy;

public class TJError {

    public final int code;
    public final String message;

    public TJError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
