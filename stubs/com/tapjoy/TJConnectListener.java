/* Stand-in for the Tapjoy ad SDK (an ad service these machines can't reach). */
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure(int code, String message);
}
