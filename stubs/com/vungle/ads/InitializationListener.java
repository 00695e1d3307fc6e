/* Stand-in for the Vungle ad SDK (an ad service these machines can't reach). */
package com.vungle.ads;

public interface InitializationListener {
    void onSuccess();

    void onError(VungleError error);
}
