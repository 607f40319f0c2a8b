// Stand-in for Heyzap's interstitial ad: display counts each ad it shows.
package com.heyzap.sdk.ads;

import android.app.Activity;

public class InterstitialAd {
    private static int shown;

    /**
     * Only counts; no ad shown.
     */
    public static void display(Activity activity) {
        shown++;
    }

    public static int getShownCount() {
        return shown;
    }
}
