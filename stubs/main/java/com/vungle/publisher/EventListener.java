// Stand-in for Vungle's event listener.
package com.vungle.publisher;

public interface EventListener {
    void onAdEnd(boolean wasSuccessfulView);

    void onAdStart();

    void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);

    void onAdUnavailable(String reason);

    void onAdPlayableChanged(boolean isAdPlayable);
}
