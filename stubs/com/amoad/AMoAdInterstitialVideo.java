/*
 * Stand-in for the AMoAd ad SDK (an ad service these machines can't reach): one shared video per
 * sid and tag. A load without a sid fails, one with an empty sid finds no ad (Empty); a loaded
 * video plays once.
 */
package com.amoad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class AMoAdInterstitialVideo {

    public interface Listener {
        void onLoad(AMoAdInterstitialVideo interstitialVideo, AdResult adResult);

        void onStart(AMoAdInterstitialVideo interstitialVideo);

        void onComplete(AMoAdInterstitialVideo interstitialVideo);

        void onFailed(AMoAdInterstitialVideo interstitialVideo);

        void onShown(AMoAdInterstitialVideo interstitialVideo);

        void onDismissed(AMoAdInterstitialVideo interstitialVideo);

        void onClick(AMoAdInterstitialVideo interstitialVideo);
    }

    private static final Map<String, AMoAdInterstitialVideo> SHARED = new HashMap<>();

    private final String sid;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private boolean loaded;
    private boolean playing;

    private AMoAdInterstitialVideo(String sid) {
        this.sid = sid;
    }

    public static synchronized AMoAdInterstitialVideo sharedInstance(Context context, String sid, String tag) {
        return SHARED.computeIfAbsent(sid + "/" + tag, key -> new AMoAdInterstitialVideo(sid));
    }

    /** Whether the user may skip the video: nobody skips one here, so this changes nothing. */
    public void setCancellable(boolean cancellable) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Closes the video if it is playing. */
    public void dismiss(Activity activity) {
        if (playing) {
            playing = false;
            handler.post(() -> listener.onDismissed(this));
        }
    }

    public void load(Context context) {
        handler.post(() -> {
            if (sid == null) {
                listener.onLoad(this, AdResult.Failure);
            } else if (sid.isEmpty()) {
                listener.onLoad(this, AdResult.Empty);
            } else {
                loaded = true;
                listener.onLoad(this, AdResult.Success);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Plays the video to its end. */
    public void show(Activity activity) {
        if (!loaded) {
            handler.post(() -> listener.onFailed(this));
            return;
        }
        loaded = false;
        playing = true;
        handler.post(() -> {
            listener.onShown(this);
            listener.onStart(this);
            listener.onComplete(this);
            if (playing) {
                playing = false;
                listener.onDismissed(this);
            }
        });
    }
}
