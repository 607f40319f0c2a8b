/*
 * Runs the AppLovin and Vungle ad managers on a launcher started by GameHarness. The tests steer
 * the SDK classes through their hooks answerNextOverQuota, getShownCount and failNextLoad. The
 * harness empties the preferences, so the balance starts at 0 and each paid view shows as 70.
 */
package net.lordavel.lineattack.android;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.cynorix.la.services.PreferenceHandler;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.Orientation;
import com.vungle.publisher.VunglePub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The AppLovin and Vungle ad managers and their rewards. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    @Test
    public void appLovinPaysAVerifiedRewardAndPreloadsTheNext() {
        AppLovinAdManager appLovin = new AppLovinAdManager(new GameHarness().launcher);
        appLovin.initAppLovinAd();
        assertTrue(appLovin.getIsAppLovinLoaded());

        appLovin.showAppLovinAd();
        // One reward from a balance of 0.
        assertEquals(70, PreferenceHandler.getBasicCurrency());
        // Still loaded after showing, which shows that showing also requests the next ad.
        assertTrue(appLovin.getIsAppLovinLoaded());

        AppLovinIncentivizedInterstitial.answerNextOverQuota();
        appLovin.showAppLovinAd();
        // An over-quota answer pays nothing, and a toast tells the player instead.
        assertEquals(70, PreferenceHandler.getBasicCurrency());
        assertEquals("Ad quota exceeded. No reward will be granted :(", ShadowToast.getTextOfLatestToast());

        int shown = AppLovinInterstitialAd.getShownCount();
        appLovin.showApplovinInterstitialAd();
        // The count is compared with its own earlier value rather than with a fixed number.
        assertEquals(shown + 1, AppLovinInterstitialAd.getShownCount());
    }

    @Test
    public void vunglePaysAFullViewAndNothingWithoutAnAd() {
        VungleAdManager vungle = new VungleAdManager(new GameHarness().launcher);
        vungle.initVungleAd();
        AdConfig config = VunglePub.getInstance().getGlobalAdConfig();
        assertTrue(config.isIncentivized());
        assertEquals(Orientation.autoRotate, config.getOrientation());
        assertTrue(vungle.isAdLoaded());

        vungle.showVungleAd();
        assertEquals(70, PreferenceHandler.getBasicCurrency());
        assertTrue(vungle.isAdLoaded());

        VunglePub.getInstance().failNextLoad();
        vungle.preloadIncentivizedAd();
        // A failed preload clears the loaded flag, and showing with no ad loaded leaves the
        // balance at 70.
        assertFalse(vungle.isAdLoaded());
        vungle.showVungleAd();
        assertEquals(70, PreferenceHandler.getBasicCurrency());
    }
}
