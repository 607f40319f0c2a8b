// Stand-in for Heyzap's rewarded ad: fetch makes one available, display plays it at once and
// reports the result to the listener. A test may have the next one end early.
package com.heyzap.sdk.ads;

import android.app.Activity;

public class IncentivizedAd {
    private static boolean available;
    private static boolean nextEndsEarly;
    private static HeyzapAds.OnIncentiveResultListener listener;

    public static void fetch() {
        // Marks an ad ready at once, where Heyzap loads one over the network.
        available = true;
    }

    public static void setOnIncentiveResultListener(HeyzapAds.OnIncentiveResultListener resultListener) {
        listener = resultListener;
    }

    public static boolean isAvailable() {
        return available;
    }

    public static void display(Activity activity) {
        if (!available) return;
        available = false;
        boolean early = nextEndsEarly;
        nextEndsEarly = false;
        if (listener == null) return;
        if (early) listener.onIncomplete("");
        else listener.onComplete("");
    }

    public static void endNextEarly() {
        nextEndsEarly = true;
    }
}
