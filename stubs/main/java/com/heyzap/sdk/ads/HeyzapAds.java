// Stand-in for the Heyzap ads SDK, which can't be had here: no network, no real ads.
package com.heyzap.sdk.ads;

import android.app.Activity;

public class HeyzapAds {
    public interface OnIncentiveResultListener {
        void onComplete(String tag);

        void onIncomplete(String tag);
    }

    /**
     * Empty here, unlike Heyzap's SDK startup.
     */
    public static void start(String publisherId, Activity activity) {
    }
}
