/*
 * Wraps the AppLovin SDK for a rewarded video and a plain interstitial. initAppLovinAd must run
 * before preload, show or the ready check, because it creates the incentivized interstitial those
 * methods use. The manager acts as its own load listener, which only logs the result. A verified
 * reward adds 70 basic currency. Hiding an ad preloads the next one, so a load is requested after
 * each showing. The stored context is cast to Activity for showing, so it has to be an Activity.
 */
package net.lordavel.lineattack.android;

import android.app.Activity;
import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.cynorix.la.LineAttack;
import com.cynorix.la.services.PreferenceHandler;

import java.util.Map;

/**
 * AppLovin ad implementation. Has callback that calculates reward for the player
 */
public class AppLovinAdManager implements AppLovinAdLoadListener{
    private Context context;
    private AppLovinIncentivizedInterstitial incentivizedInterstitial;

    /**
     * Only verified rewards and quota overruns have an effect. Rejections, declines and failed
     * validations grant nothing and show nothing.
     */
    private AppLovinAdRewardListener appLovinRewardListener = new AppLovinAdRewardListener() {
        @Override
        public void userOverQuota(AppLovinAd appLovinAd, Map map) {
            // The toast goes through the game's action resolver, which the launcher registers, and
            // the launcher posts it on the UI thread.
            LineAttack.getActionResolver().showToastAndroid("Ad quota exceeded. No reward will be granted :(");
        }

        @Override
        public void userRewardRejected(AppLovinAd appLovinAd, Map map) {

        }

        @Override
        public void userRewardVerified(AppLovinAd appLovinAd, Map map) {
            PreferenceHandler.addToBasicCurrency(70);
        }

        @Override
        public void userDeclinedToViewAd(AppLovinAd appLovinAd) {

        }

        @Override
        public void validationRequestFailed(AppLovinAd appLovinAd, int i) {

        }
    };

    private AppLovinAdDisplayListener appLovinAdDisplayListener = new AppLovinAdDisplayListener() {
        @Override
        public void adDisplayed(AppLovinAd appLovinAd) {

        }

        @Override
        public void adHidden(AppLovinAd appLovinAd) {
            // The next ad is preloaded on hide whether or not a reward was granted.
            preloadIncentivizedAd();
        }
    };

    private AppLovinAdVideoPlaybackListener appLovinPlaybackListener = new AppLovinAdVideoPlaybackListener() {
        @Override
        public void videoPlaybackBegan(AppLovinAd appLovinAd) {

        }

        @Override
        public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {

        }
    };

    public AppLovinAdManager(Context ctx){
        this.context = ctx;
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        System.out.println("App Lovin Manager: ad loaded");
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        System.out.println("App Lovin Manager: ad failed to load " + errorCode);
    }

    public void initAppLovinAd(){
        AppLovinSdk.initializeSdk(context);
        incentivizedInterstitial = AppLovinIncentivizedInterstitial.create(context);
        preloadIncentivizedAd();
    }

    public void preloadIncentivizedAd(){
        incentivizedInterstitial.preload(this);
    }

    public void showAppLovinAd(){
        incentivizedInterstitial.show((Activity)context, appLovinRewardListener, appLovinPlaybackListener, appLovinAdDisplayListener);
    }

    /**
     * Uses the SDK's static interstitial rather than the incentivized one, and shows nothing when
     * no ad is ready.
     */
    public void showApplovinInterstitialAd(){
        if (AppLovinInterstitialAd.isAdReadyToDisplay((Activity)context)) {
            AppLovinInterstitialAd.show((Activity)context);
        }
    }

    public boolean getIsAppLovinLoaded(){
        return incentivizedInterstitial.isAdReadyToDisplay();
    }
}
