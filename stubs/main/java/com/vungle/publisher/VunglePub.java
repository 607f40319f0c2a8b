// Stand-in for the Vungle publisher SDK, which can't be had here: init loads an ad at once, and
// playAd plays a loaded ad to its end. A test may have the next load find no ad.
package com.vungle.publisher;

import android.content.Context;

public class VunglePub {
    private static final VunglePub instance = new VunglePub();
    private final AdConfig globalAdConfig = new AdConfig();
    private EventListener[] listeners = new EventListener[0];
    private boolean adPlayable;
    private boolean nextLoadFails;

    public static VunglePub getInstance() {
        return instance;
    }

    /**
     * Marks an ad playable at once; the real SDK loads one in the background.
     */
    public void init(Context context, String appId) {
        adPlayable = !nextLoadFails;
        nextLoadFails = false;
    }

    public void failNextLoad() {
        nextLoadFails = true;
    }

    public void setEventListeners(EventListener... eventListeners) {
        listeners = eventListeners;
    }

    public AdConfig getGlobalAdConfig() {
        return globalAdConfig;
    }

    public boolean isAdPlayable() {
        return adPlayable;
    }

    /**
     * Listeners fire synchronously, without onVideoView.
     */
    public void playAd() {
        if (!adPlayable) {
            for (EventListener listener : listeners) listener.onAdUnavailable("No ad loaded");
            return;
        }
        adPlayable = false;
        for (EventListener listener : listeners) listener.onAdStart();
        for (EventListener listener : listeners) listener.onAdEnd(true);
    }
}
