/*
 * Wraps the Vungle publisher singleton for incentivized video ads. initVungleAd must run first: it
 * initializes the SDK, registers the listener and sets the global ad config to auto-rotate and
 * incentivized. When an ad ends after a successful view, the listener adds 70 basic currency and
 * calls preloadIncentivizedAd. Every other outcome is only logged.
 */
package net.lordavel.lineattack.android;

import android.content.Context;

import com.cynorix.la.services.PreferenceHandler;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.Orientation;
import com.vungle.publisher.VunglePub;

/**
 * Vungle video ad implementation. Has callback that calculates reward for the player
 */
public class VungleAdManager {
    private Context context;
    private AdConfig adConfig;
    private final VunglePub vunglePub = VunglePub.getInstance();


    public VungleAdManager(Context ctx){
        this.context = ctx;
    }

    private final EventListener vungleListener = new EventListener() {
        @Override
        public void onAdEnd(boolean wasSuccessfulView) {
            System.out.println("VungleAdManager: Vungle ads- video add was viewed");
            //if reward was given for ad, pay player
            if(wasSuccessfulView){
                System.out.println("VungleAdManager: Vungle ads- more than 80% viewed- granting reward");
                PreferenceHandler.addToBasicCurrency(70);
                // This is reached only after a successful view, so an ad closed early leads to no
                // preload call here.
                preloadIncentivizedAd(); //load next ad
            }
            else //else playback was closed prematurely
                System.out.println("VungleAdManager: Vungle ads- ad closed prematurely");
        }

        @Override
        public void onAdStart() {

        }

        @Override
        public void onVideoView(boolean b, int i, int i2) {
        }

        @Override
        public void onAdUnavailable(String s) {
            System.out.println("AndroidLauncher: Vungle ads- ad not available");
        }

        @Override
        public void onAdPlayableChanged(boolean b) {

        }
    };

    public void initVungleAd(){
        final String VUNGLE_APP_ID = "YOUR_VUNGLE_APP_ID";

        vunglePub.init(context, VUNGLE_APP_ID);
        vunglePub.setEventListeners(vungleListener);
        adConfig = vunglePub.getGlobalAdConfig();
        adConfig.setOrientation(Orientation.autoRotate);
        adConfig.setIncentivized(true);
    }

    /**
     * Calls init again with the same app id; no separate load call is made.
     */
    public void preloadIncentivizedAd(){
        final String VUNGLE_APP_ID = "YOUR_VUNGLE_APP_ID";
        vunglePub.init(context, VUNGLE_APP_ID);
    }

    public void showVungleAd(){
        vunglePub.playAd();
    }

    /**
     * Reports the SDK's playable state. showVungleAd plays without checking it, so callers need to
     * check first.
     */
    public boolean isAdLoaded(){
        return vunglePub.isAdPlayable();
    }
}
