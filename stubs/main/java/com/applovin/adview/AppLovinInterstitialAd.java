// Stand-in for AppLovin's interstitial: one is ready once the SDK is initialized; show counts each
// ad it shows.
package com.applovin.adview;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {
    private static int shown;

    public static boolean isAdReadyToDisplay(Activity activity) {
        return AppLovinSdk.isInitialized();
    }

    public static void show(Activity activity) {
        // Displays nothing, unlike AppLovin; it only counts.
        shown++;
    }

    public static int getShownCount() {
        return shown;
    }
}
