// Stand-in for AppLovin's reward listener.
package com.applovin.sdk;

import java.util.Map;

public interface AppLovinAdRewardListener {
    void userOverQuota(AppLovinAd ad, Map response);

    void userRewardRejected(AppLovinAd ad, Map response);

    void userRewardVerified(AppLovinAd ad, Map response);

    void userDeclinedToViewAd(AppLovinAd ad);

    void validationRequestFailed(AppLovinAd ad, int errorCode);
}
