/*
 * Stand-in for the Tapjoy ad SDK (an ad service these machines can't reach): a placement's
 * content. A request fails before the SDK is connected, or without a placement name; content is
 * shown once, over the Activity given to Tapjoy.setActivity, and grants the placement's reward.
 */
package com.tapjoy;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TJPlacement {

    private final String name;
    private final TJPlacementListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean contentReady;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    /** Where the content is shown from, which only the network's reports use. */
    public void setEntryPoint(TJEntryPoint entryPoint) {
    }

    public void requestContent() {
        handler.post(() -> {
            if (!Tapjoy.isConnected()) {
                listener.onRequestFailure(this, new TJError(0, "Tapjoy is not connected"));
            } else if (TextUtils.isEmpty(name)) {
                listener.onRequestFailure(this, new TJError(0, "Placement name is empty"));
            } else {
                contentReady = true;
                listener.onRequestSuccess(this);
                listener.onContentReady(this);
            }
        });
    }

    public boolean isContentAvailable() {
        return contentReady;
    }

    public boolean isContentReady() {
        return contentReady && Tapjoy.getActivity() != null;
    }

    public void showContent() {
        if (!isContentReady()) {
            return;
        }
        contentReady = false;
        handler.post(() -> {
            listener.onContentShow(this);
            listener.onRewardRequest(this, () -> { }, name, 1);
            listener.onContentDismiss(this);
        });
    }
}
