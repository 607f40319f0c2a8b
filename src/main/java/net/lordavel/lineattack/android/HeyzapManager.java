/*
 * Starts the Heyzap SDK with the given activity, fetches an incentivized ad and registers a result
 * listener, so init must run before any ad is shown. A completed incentivized view adds 100 basic
 * currency and shows a toast. An incomplete view shows an error toast. Both outcomes fetch the
 * next ad. Rewarded display is skipped when no ad is available, while the static interstitial is
 * displayed without any check.
 */
package net.lordavel.lineattack.android;

import android.app.Activity;

import com.cynorix.la.LineAttack;
import com.cynorix.la.services.PreferenceHandler;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.IncentivizedAd;
import com.heyzap.sdk.ads.InterstitialAd;

/**
 * Manager that interfaces with Heyzap
 *
 */
public class HeyzapManager{

    private Activity activity;



    public HeyzapManager(Activity activity){
        this.activity =activity;
    }

    public void init(){
        HeyzapAds.start("YOUR_HEYZAP_PUBLISHER_ID", activity);
        IncentivizedAd.fetch();

        IncentivizedAd.setOnIncentiveResultListener(new HeyzapAds.OnIncentiveResultListener(){

            @Override
            public void onComplete(String tag) {
                PreferenceHandler.addToBasicCurrency(100);
                IncentivizedAd.fetch();

                LineAttack.getActionResolver().showToastAndroid("Cash received!");
            }

            @Override
            public void onIncomplete(String tag) {
                IncentivizedAd.fetch();
                LineAttack.getActionResolver().showToastAndroid("Verification error: cash NOT received.");
            }
        });
    }

    public void showStaticInterstitial(){
        InterstitialAd.display(activity);

    }
    public void showRewardedInterstitial(){
        if(IncentivizedAd.isAvailable())
            IncentivizedAd.display(activity);
    }
}
