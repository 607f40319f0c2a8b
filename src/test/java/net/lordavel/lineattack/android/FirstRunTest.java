/*
 * Drives the main menu's first-run dialogs through GameHarness. Each test sets the shown flags and
 * counts it needs before startGame. It then plays enough 0.05 s frames for the dialog tweens to
 * finish, taps a button in 750 x 1334 world coordinates, and checks the preferences, the tracker
 * events and the screen's fields.
 */
package net.lordavel.lineattack.android;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.cynorix.la.Screens.MainMenuScreen;
import com.cynorix.la.services.PreferenceHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The dialogs that the menu opens by itself: notification sound, own tracks and the like prompt. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    /** Answers the first-run notification sound question with the button at x. */
    private static void answerNotificationSound(float x, boolean soundOn, String event) {
        GameHarness harness = new GameHarness().startGame();
        harness.play(0.6f);
        // getStage is non-null only while the group is attached to a stage, which is how these
        // tests tell that a dialog is showing.
        assertNotNull(((Group) harness.screenField("notificationsSoundDialogGroup")).getStage());
        assertTrue(PreferenceHandler.getNotificationDialogShown());
        // The opposite answer is stored first, so the assert after the tap proves that the tap
        // wrote the value.
        PreferenceHandler.putNotificationSound(!soundOn);
        harness.tap(x, 648);
        assertEquals(soundOn, PreferenceHandler.getNotificationSound());
        assertEquals(event, harness.events().get(harness.events().size() - 1));
        // Answering also drops the screen's reference to the dialog.
        assertNull(harness.screenField("notificationsSoundDialogGroup"));
    }

    @Test
    public void yesToNotificationSoundSavesItOn() {
        answerNotificationSound(278, true, "AcceptedNotificationSound");
    }

    @Test
    public void noToNotificationSoundSavesItOff() {
        answerNotificationSound(469, false, "DeclinedNotificationSound");
    }

    /** Starts the game at the fifth like-dialog count, with the like prompt dropped in. */
    private static GameHarness likePrompt() {
        GameHarness harness = new GameHarness();
        PreferenceHandler.putNotificationDialogShown(true);
        PreferenceHandler.putUserTracksDialogShown(true);
        // A stored 4 becomes 5 at start, the count that shows the prompt; the assert below shows
        // the menu then resets it to 0.
        PreferenceHandler.putLikeDialogCount(4);
        harness.startGame();
        harness.play(1.6f);
        assertNotNull(((Group) harness.screenField("likeDialogGroup")).getStage());
        assertEquals(0, PreferenceHandler.getLikeDialogCount());
        return harness;
    }

    @Test
    public void theOwnTracksNoticeShowsOnTheNextVisitOnce() {
        GameHarness harness = new GameHarness();
        PreferenceHandler.putNotificationDialogShown(true);
        harness.startGame();
        harness.play(0.6f);
        Group notice = (Group) harness.screenField("addOwnTracks");
        assertNotNull(notice.getStage());
        // With the sound question already marked shown, this visit shows the tracks notice
        // instead.
        assertNull(harness.screenField("notificationsSoundDialogGroup"));

        harness.tap(374, 552);
        assertNull(notice.getStage());

        // A fresh menu no longer creates the notice, so it appears on one visit only.
        harness.game().setScreen(new MainMenuScreen(harness.game()));
        assertNull(harness.screenField("addOwnTracks"));
    }

    @Test
    public void theLikePromptShowsAtTheFifthCountAndOkayRatesTheGame() {
        GameHarness harness = likePrompt();
        Group prompt = (Group) harness.screenField("likeDialogGroup");
        harness.tap(229, 664);
        assertNull(prompt.getStage());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app", harness.openedUri());
        // Okay also sends a userLiked event and stores the liked flag.
        assertTrue(harness.events().contains("userLiked"));
        assertTrue(PreferenceHandler.getUserLiked());
    }

    @Test
    public void notNowClosesThePromptAndOtherCountsShowNone() {
        GameHarness harness = likePrompt();
        Group prompt = (Group) harness.screenField("likeDialogGroup");
        harness.tap(469, 664);
        assertNull(prompt.getStage());
        assertNull(harness.openedUri());
        assertFalse(PreferenceHandler.getUserLiked());

        // A stored 5 becomes 6 at the next start: no prompt.
        PreferenceHandler.putLikeDialogCount(5);
        // Runs create again on the same game; one frame then lets the new menu appear.
        harness.game().create();
        harness.frame(0.02f);
        assertNull(harness.screenField("likeDialogGroup"));
        assertEquals(6, PreferenceHandler.getLikeDialogCount());
    }
}
