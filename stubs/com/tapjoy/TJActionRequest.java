/* Stand-in for the Tapjoy ad SDK (an ad service these machines can't reach): a request from content. */
package com.tapjoy;

public interface TJActionRequest {
    void completed();
}
