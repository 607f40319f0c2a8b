/*
 * Drives the main menu through GameHarness taps at fixed points, letting time run with play after
 * a tap before positions or stages are read. modes() opens the mode buttons that two tests start
 * from. The other tests cover the social dialog and its links, the download pop-up of the locked
 * modes, BACK from level selection, the double-BACK exit and the balance label. Menu widgets are
 * read by field name through screenField, so renaming a field in MainMenuScreen breaks these
 * tests.
 */
package net.lordavel.lineattack.android;

import android.os.Looper;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.cynorix.la.Screens.LevelSelectionScreen;
import com.cynorix.la.Screens.MainMenuScreen;
import com.cynorix.la.services.PreferenceHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main menu's own controls: play and the modes, social links, BACK and the balance. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Taps Play at (374, 681) and lets 0.4 s run, so the season, online and locked-mode buttons
     * are on stage for the caller.
     */
    private static GameHarness modes() {
        GameHarness harness = GameHarness.menu();
        harness.tap(374, 681);
        harness.play(0.4f);
        return harness;
    }

    @Test
    public void playBringsInTheModesAndSeasonOpensTheLevelsUntilBack() {
        GameHarness harness = modes();
        Button season = (Button) harness.screenField("seasonStartButton");
        assertNotNull(season.getStage());
        assertEquals(0, season.getX(), 0.01f);
        assertEquals(436, ((Button) harness.screenField("onlineButton")).getX(), 0.01f);
        assertNull(((com.badlogic.gdx.scenes.scene2d.Actor) harness.screenField("playButton")).getStage());
        // (376.5, 37.8) opens the social dialog; (376.5, 412) is its close button, which removes
        // the group without any play time.
        harness.tap(376.5f, 37.8f);
        harness.play(0.6f);
        Group social = (Group) harness.screenField("socialDialogGroup");
        assertNotNull(social);
        harness.tap(376.5f, 412);
        assertNull(social.getStage());

        // Kept so the test can show that BACK from level selection builds a new MainMenuScreen
        // instead of returning to this one.
        Screen menu = harness.game().getScreen();
        // (161, 770) is the season button; the screen switches without any play time.
        harness.tap(161, 770);
        assertTrue(harness.game().getScreen() instanceof LevelSelectionScreen);
        harness.frame(0.02f);
        harness.key(Input.Keys.BACK);
        assertTrue(harness.game().getScreen() instanceof MainMenuScreen);
        assertNotSame(menu, harness.game().getScreen());
    }

    @Test
    public void theLockedModesOfferTheDownload() {
        GameHarness harness = modes();
        float[][] modes = {{213, 477}, {541, 770}, {593, 477}};
        for (int i = 0; i < modes.length; i++) {
            harness.tap(modes[i][0], modes[i][1]);
            harness.play(0.6f);
            Group popUp = (Group) harness.screenField("downloadPopUpGroup");
            assertNotNull(popUp.getStage());
            // The first pass taps x 267, which opens the download link. The later passes tap x
            // 520, which closes the pop-up without opening anything. Either way the pop-up leaves
            // the stage at once.
            harness.tap(i == 0 ? 267 : 520, 372);
            assertNull(popUp.getStage());
            // The null expected in the later passes shows that the link opened in the first pass
            // is not reported again.
            assertEquals(i == 0 ? "https://download.example/app" : null, harness.openedUri());
        }
    }

    @Test
    public void socialLinksOpenTheirPagesAndOkCloses() {
        GameHarness harness = GameHarness.menu();
        // Each row pairs a tracker event with the page its button opens; the buttons sit 130 apart
        // at y 508.5, so x is 246.5, 376.5 and 506.5 in row order.
        String[][] links = {{"userClickedFbSocial", "https://www.facebook.com/examplestudio/"},
                {"userClickedTwitterSocial", "https://twitter.com/example_studio"},
                {"userClickedGPlaySocial", "https://play.google.com/store/apps/details?id=com.example.app"}};
        for (int i = 0; i < links.length; i++) {
            // The dialog is reopened on every pass, as following a link closes it, which the last
            // check in the loop confirms.
            harness.tap(376.5f, 37.8f);
            harness.play(0.6f);
            harness.tap(246.5f + 130 * i, 508.5f);
            assertEquals(links[i][1], harness.openedUri());
            assertEquals(links[i][0], harness.events().get(harness.events().size() - 1));
            assertNull(((Group) harness.screenField("socialDialogGroup")).getStage());
        }
        harness.tap(376.5f, 37.8f);
        harness.play(0.6f);
        harness.tap(376.5f, 412);
        assertNull(((Group) harness.screenField("socialDialogGroup")).getStage());
        assertNull(harness.openedUri());
    }

    @Test
    public void backTwiceWithinThreeSecondsExits() {
        GameHarness harness = GameHarness.menu();
        harness.key(Input.Keys.BACK);
        assertEquals("Press BACK again to exit.", ShadowToast.getTextOfLatestToast());
        // Letting 3.2 s run puts the next BACK outside the three-second window, so it counts as a
        // first press again: a second toast appears and the activity keeps running.
        harness.play(3.2f);
        harness.key(Input.Keys.BACK);
        // Runs the tasks queued on the main looper so that the toast and any finish are visible to
        // the checks that follow.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(harness.launcher.isFinishing());

        // This time the second BACK comes 2 s after the first, inside the window, so the launcher
        // finishes.
        harness.play(2f);
        harness.key(Input.Keys.BACK);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(harness.launcher.isFinishing());
    }

    @Test
    public void theBalanceShownFollowsTheStoredOne() {
        GameHarness harness = GameHarness.menu();
        assertEquals("0", harness.balanceShown());
        // Adding 250 to a starting balance of 0 gives 250, and the label shows it after one frame.
        PreferenceHandler.addToBasicCurrency(250);
        harness.frame(0.02f);
        assertEquals("250", harness.balanceShown());
    }
}
