/*
 * Calls LineAttack.create through GameHarness and checks what it stores and reports: one more
 * launch and like-dialog count, tracker events for the launch bucket, the balance band and the
 * highest level cleared, the three packs set inactive and the body colour removed. The second test
 * runs create many times on one game and compares only the events that each call adds.
 */
package net.lordavel.lineattack.android;

import com.cynorix.la.Screens.MainMenuScreen;
import com.cynorix.la.services.PreferenceHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** LineAttack.create: the launch and like counts, the start-up events, the cleared packs. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
    @Test
    public void createCountsReportsClearsThePacksAndReachesTheMenu() {
        GameHarness harness = new GameHarness();
        PreferenceHandler.putLaunchCount(5);
        PreferenceHandler.putLikeDialogCount(2);
        PreferenceHandler.addToBasicCurrency(75);
        harness.preferences.putString("controlType", "Tilt").putInteger("highestLevelCleared", 7)
                .putBoolean("powerPackActive", true).putBoolean("shieldPackActive", true)
                .putBoolean("killshotPackActive", true).putString("playerBodySelectedColor", "red").flush();
        harness.startGame();

        assertEquals(6, PreferenceHandler.getLaunchCount());
        assertEquals(3, PreferenceHandler.getLikeDialogCount());
        // The first hit has no action. The launch event joins the bucket of the new count 6 with
        // the control type, and the balance of 75 falls in the 50 to 100 band.
        assertEquals(Arrays.asList(null, "appLaunched5+to10Tilt", "Currency50-100", "HighestCleared7"), harness.events());
        assertFalse(harness.preferences.getBoolean("powerPackActive"));
        assertFalse(harness.preferences.getBoolean("shieldPackActive"));
        assertFalse(harness.preferences.getBoolean("killshotPackActive"));
        assertFalse(harness.preferences.contains("playerBodySelectedColor"));
        assertTrue(harness.game().getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void launchBucketsCurrencyEventsAndTheLikedCount() {
        GameHarness harness = new GameHarness();
        // create adds one before choosing a bucket: 4 becomes 5, still in 0 to 5; 5 becomes 6 and
        // 10 becomes 11, each moving up a bucket; 20 becomes 21, past 20.
        int[] storedCounts = {4, 5, 9, 10, 19, 20};
        String[] buckets = {"appLaunched0+to5", "appLaunched5+to10", "appLaunched5+to10",
                "appLaunched10+to20", "appLaunched10+to20", "appLaunched20+"};
        for (int i = 0; i < storedCounts.length; i++) {
            PreferenceHandler.putLaunchCount(storedCounts[i]);
            assertEquals(buckets[i], create(harness).get(0));
        }

        int[] balances = {49, 50, 99, 100};
        String[] currencyEvents = {"CurrencyBelow50", null, "Currency50-100", null};
        for (int i = 0; i < balances.length; i++) {
            // Adds the difference from the current balance, so the balance lands exactly on the
            // target.
            PreferenceHandler.addToBasicCurrency(balances[i] - PreferenceHandler.getBasicCurrency());
            List<String> sent = create(harness);
            // Balances of 50 and 100 send no currency event, so only two events come back; 49 and
            // 99 add a third.
            assertEquals(currencyEvents[i] == null ? 2 : 3, sent.size());
            if (currencyEvents[i] != null) assertEquals(currencyEvents[i], sent.get(1));
        }

        PreferenceHandler.putUserLiked(true);
        int likeCount = PreferenceHandler.getLikeDialogCount();
        create(harness);
        // Once the user has liked, create leaves the like count unchanged.
        assertEquals(likeCount, PreferenceHandler.getLikeDialogCount());
    }

    /** Runs create again and returns the events it sent. */
    private static List<String> create(GameHarness harness) {
        // The tracker keeps every earlier hit, so counting the hits first lets one harness serve
        // all the runs.
        int before = harness.events().size();
        harness.game().create();
        return new ArrayList<String>(harness.events().subList(before, harness.events().size()));
    }
}
