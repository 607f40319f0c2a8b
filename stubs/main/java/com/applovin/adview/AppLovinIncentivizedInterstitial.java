// Stand-in for AppLovin's rewarded interstitial: preload loads an ad at once; show plays a loaded
// ad through display, playback and reward, then hides it. A test may have the next reward answer
// over quota.
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial {
    private static boolean nextOverQuota;
    private AppLovinAd loadedAd;

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    public static void answerNextOverQuota() {
        nextOverQuota = true;
    }

    public void preload(AppLovinAdLoadListener listener) {
        loadedAd = new AppLovinAd();
        // Always succeeds at once, where AppLovin may call failedToReceiveAd instead.
        listener.adReceived(loadedAd);
    }

    public boolean isAdReadyToDisplay() {
        return loadedAd != null;
    }

    public void show(Activity activity, AppLovinAdRewardListener rewardListener,
                     AppLovinAdVideoPlaybackListener playbackListener, AppLovinAdDisplayListener displayListener) {
        AppLovinAd ad = loadedAd;
        if (ad == null) return;
        loadedAd = null;
        displayListener.adDisplayed(ad);
        playbackListener.videoPlaybackBegan(ad);
        // Always reports 100 percent, fully watched, where AppLovin reports how much was actually
        // viewed.
        playbackListener.videoPlaybackEnded(ad, 100, true);
        if (nextOverQuota) rewardListener.userOverQuota(ad, new HashMap());
        else rewardListener.userRewardVerified(ad, new HashMap());
        nextOverQuota = false;
        displayListener.adHidden(ad);
    }
}
