/*
 * Calls AndroidLauncher's ActionResolver methods one at a time, each test on a fresh GameHarness,
 * and reads the outcome back through Tracker, IncentivizedAd, InterstitialAd, PreferenceHandler
 * and Robolectric's shadows rather than from the launcher. The rewarded-video test depends on
 * order: two full videos pay, then endNextEarly makes the third fail. The prohibited-app test
 * installs packages step by step, so each check sees everything installed before it.
 */
package net.lordavel.lineattack.android;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.cynorix.la.services.PreferenceHandler;
import com.google.android.gms.analytics.Tracker;
import com.heyzap.sdk.ads.IncentivizedAd;
import com.heyzap.sdk.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AndroidLauncher's side of ActionResolver. */
@RunWith(RobolectricTestRunner.class)
public class LauncherServicesTest {
    @Test
    public void aTrackingEventIsSentAsAnAndroidEvent() {
        GameHarness harness = new GameHarness();
        harness.launcher.sendTrackingEvent("levelCleared3");
        // GameHarness.get reads the launcher's field named tracker; the last hit in its list is
        // the one this call produced.
        Tracker tracker = (Tracker) GameHarness.get(harness.launcher, "tracker");
        Map<String, String> hit = tracker.getHits().get(tracker.getHits().size() - 1);
        assertEquals("LAAndroidEvent", hit.get("category"));
        assertEquals("levelCleared3", hit.get("action"));
    }

    @Test
    public void aToastShowsTheMessage() {
        new GameHarness().launcher.showToastAndroid("Saved!");
        assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRewardedVideoPaysOnlyWhenWatchedToTheEnd() {
        AndroidLauncher launcher = new GameHarness().launcher;
        launcher.showVideoAd();
        // A rise of 100 and then to 200 means each completed video pays 100, starting from a
        // balance of 0.
        assertEquals(100, PreferenceHandler.getBasicCurrency());
        assertEquals("Cash received!", ShadowToast.getTextOfLatestToast());

        launcher.showVideoAd();
        assertEquals(200, PreferenceHandler.getBasicCurrency());
        assertEquals(2, ShadowToast.shownToastCount());

        // The next video is cut short, and the launcher treats it as unverified: the balance stays
        // at 200 and an error toast is shown.
        IncentivizedAd.endNextEarly();
        launcher.showVideoAd();
        assertEquals(200, PreferenceHandler.getBasicCurrency());
        assertEquals("Verification error: cash NOT received.", ShadowToast.getTextOfLatestToast());
        assertTrue(IncentivizedAd.isAvailable());
    }

    @Test
    public void theInterstitialAndAnAlertShow() {
        AndroidLauncher launcher = new GameHarness().launcher;
        // The shown count is read through a static call, so it is compared with its value just
        // before rather than with 1.
        int shown = InterstitialAd.getShownCount();
        launcher.showInterstitial();
        assertEquals(shown + 1, InterstitialAd.getShownCount());

        launcher.showUIAlert("Servers are down for maintenance.");
        assertEquals("Servers are down for maintenance.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aListedAppCountsOnlyWithALaunchableActivity() {
        AndroidLauncher launcher = new GameHarness().launcher;
        ShadowPackageManager packages = shadowOf(launcher.getPackageManager());
        assertFalse(launcher.isProhibitedAppFound());

        // com.example.notes is launchable but not looked for, and the second package has no
        // launcher activity; neither makes the check true.
        install(packages, "com.example.notes", true);
        install(packages, "com.dimonvideo.luckypatcher", false);
        assertFalse(launcher.isProhibitedAppFound());

        install(packages, "com.forpda.lp", true);
        // Adding this launchable package turns the answer to true, so com.forpda.lp is among the
        // packages the launcher looks for.
        assertTrue(launcher.isProhibitedAppFound());
    }

    /**
     * Installs a package under name in Robolectric's package manager and, if launchable, gives it
     * one activity, name + ".Main", whose filter has ACTION_MAIN and CATEGORY_LAUNCHER, the pair a
     * launcher-intent query matches.
     */
    private static void install(ShadowPackageManager packages, String name, boolean launchable) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        packages.installPackage(info);
        // A non-launchable package stops here: it is installed, but has no activity that a
        // launcher intent resolves to.
        if (!launchable) return;
        ComponentName activity = new ComponentName(name, name + ".Main");
        packages.addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(activity, filter);
    }

    @Test
    public void theVersionCodeIsTheManifests() {
        // Robolectric reports version code 1 for the app under test.
        assertEquals(1, new GameHarness().launcher.getAppVersionCode());
    }
}
