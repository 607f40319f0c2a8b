// Stand-in for the AppLovin SDK, which can't be had here: no network, no real ads.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static boolean initialized;

    public static void initializeSdk(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
