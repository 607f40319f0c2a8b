/*
 * Feeds reward codes to the static LineAttack.performAction. Unlock codes set a boolean preference
 * and toast a restart notice; cash codes add a fixed amount to the stored basic currency and toast
 * "Success!". Each code is tried as written and upper-cased. The second test shows that
 * mixed-case, unknown and empty codes neither toast nor write any preference.
 */
package net.lordavel.lineattack.android;

import com.cynorix.la.LineAttack;
import com.cynorix.la.services.PreferenceHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** LineAttack.performAction: each reward code in either case, and codes it does not know. */
@RunWith(RobolectricTestRunner.class)
public class RewardCodeTest {
    @Test
    public void eachCodeGivesItsRewardAndToast() {
        GameHarness harness = new GameHarness();
        // Columns: code, preference key that must become true, toast text. Some codes share a key,
        // such as us and ug, so a check can only tell that the key was set.
        String[][] unlocks = {{"ra", "noads", "Ads removed! Please restart the app."},
                {"ui", "yellowPlayerPurchased", "Inferno unlocked! Please restart the app."},
                {"ur", "hcBluePlayerPurchased", "Ranger unlocked! Please restart the app."},
                {"ud", "darkPlayerPurchased", "Eclipse unlocked! Please restart the app."},
                {"uh", "hcYellowPlayerPurchased", "Hyper-X unlocked! Please restart the app."},
                {"us", "skeletonPlayerPurchased", "Spectre unlocked! Please restart the app."},
                {"ug", "skeletonPlayerPurchased", "Viper unlocked! Please restart the app."},
                {"ua", "rollcage1PlayerPurchased", "Atom unlocked! Please restart the app."},
                {"ut", "rollcage1PlayerPurchased", "Torrent unlocked! Please restart the app."},
                {"uc", "rollcage2PlayerPurchased", "Wasp unlocked! Please restart the app."},
                {"pk", "iapKits", "Reward unlocked! Please restart the app."},
                {"dr", "iapDouble", "Reward unlocked! Please restart the app."}};
        for (String[] unlock : unlocks) {
            for (String code : new String[]{unlock[0], unlock[0].toUpperCase()}) {
                // Cleared first, so a key left true by an earlier code that shares it cannot make
                // this check pass.
                harness.preferences.clear();
                LineAttack.performAction(code);
                assertTrue(code, harness.preferences.getBoolean(unlock[1]));
                assertEquals(unlock[2], ShadowToast.getTextOfLatestToast());
            }
        }

        // Currency accumulates across codes, so each step compares with the balance read just
        // before. Upper-casing "50" leaves it unchanged, so that code is simply applied twice.
        String[] cash = {"50", "1h", "2h", "3h", "de"};
        // Matched to cash by index: 1h gives 100 and de gives 3000.
        int[] amounts = {50, 100, 200, 300, 3000};
        for (int i = 0; i < cash.length; i++) {
            for (String code : new String[]{cash[i], cash[i].toUpperCase()}) {
                int before = PreferenceHandler.getBasicCurrency();
                LineAttack.performAction(code);
                assertEquals(code, before + amounts[i], PreferenceHandler.getBasicCurrency());
                assertEquals("Success!", ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void anUnknownOrMixedCaseCodeChangesNothing() {
        GameHarness harness = new GameHarness();
        // Ra and uI mix cases and 5O ends in the letter O, so none matches the all-lower or
        // all-upper forms accepted above, and the empty code matches nothing either.
        for (String code : new String[]{"zz", "Ra", "uI", "5O", ""}) {
            LineAttack.performAction(code);
        }
        assertEquals(0, ShadowToast.shownToastCount());
        // No preference of any kind was written by any of the five calls.
        assertEquals(0, harness.preferences.get().size());
    }
}
