/*
 * Opens the settings bar from the main menu and taps along its row at y 1295: x 76.5 cycles
 * notifications, 199.5 toggles sound, 322.5 toggles the viewport choice and 446.5 closes the bar.
 * Each choice is checked three ways: the toast shown, the last tracker event and the value
 * PreferenceHandler now returns. The second test shows that a saved viewport choice is picked up
 * by a newly built MainMenuScreen.
 */
package net.lordavel.lineattack.android;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.cynorix.la.LineAttack;
import com.cynorix.la.Screens.MainMenuScreen;
import com.cynorix.la.services.PreferenceHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The settings bar: sound, notifications, aspect ratio and its exit. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Taps x on the settings row, then checks the latest toast and the most recent tracker event
     * that the tap produced.
     */
    private static void tapAndExpect(GameHarness harness, float x, String toast, String event) {
        harness.tap(x, 1295);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(event, harness.events().get(harness.events().size() - 1));
    }

    @Test
    public void theSettingsBarSavesEachChoice() {
        GameHarness harness = GameHarness.menu();
        Button settingsButton = (Button) harness.screenField("settingsButton");
        harness.tap(55, 1277);
        harness.play(0.6f);
        assertNull(settingsButton.getStage());
        assertEquals(0, ((Group) harness.screenField("parentSettingsGroup")).getX(), 0.01f);

        // Each tap moves to the next of three states, in the order silent (on, no sound), off,
        // then on with sound.
        tapAndExpect(harness, 76.5f, "Silent notifications enabled.", "SilentNotifications");
        assertTrue(PreferenceHandler.getNotificationOn());
        assertFalse(PreferenceHandler.getNotificationSound());
        tapAndExpect(harness, 76.5f, "Notifications disabled.", "NotificationsOFF");
        assertFalse(PreferenceHandler.getNotificationOn());
        tapAndExpect(harness, 76.5f, "Notifications enabled.", "NotificationsON");
        assertTrue(PreferenceHandler.getNotificationOn());
        assertTrue(PreferenceHandler.getNotificationSound());

        // The saved choice is applied only when a menu is built later, as
        // theNextMenuUsesTheSavedViewport shows.
        tapAndExpect(harness, 322.5f, "Fixed Aspect Ratio enabled : Please Restart", "SelectedFit");
        assertTrue(PreferenceHandler.getFitViewport());
        tapAndExpect(harness, 322.5f, "Fit Screen enabled : Please Restart", "SelectedStretch");
        assertFalse(PreferenceHandler.getFitViewport());

        // The first bundled track, playing since the menu opened, follows the sound toggle at
        // once.
        Music track = (Music) GameHarness.get(LineAttack.class, "gameplayMusicDramaticRock");
        harness.tap(199.5f, 1295);
        assertFalse(PreferenceHandler.getSoundOn());
        assertFalse(track.isPlaying());
        harness.tap(199.5f, 1295);
        assertTrue(PreferenceHandler.getSoundOn());
        assertTrue(track.isPlaying());
        // After sound comes back on, a notice about adding your own tracks is on stage after 0.6
        // s; (374, 552) closes it.
        harness.play(0.6f);
        Group notice = (Group) harness.screenField("addOwnTracks");
        assertNotNull(notice.getStage());
        harness.tap(374, 552);
        assertNull(notice.getStage());

        // Play keeps the open bar and its exit above the blur, and no second settings button.
        harness.tap(374, 681);
        assertNull(settingsButton.getStage());
        // (446.5, 1295) is the bar's exit. After 0.7 s the settings button is back, and the bar's
        // group field is set to null rather than only removed from the stage.
        harness.tap(446.5f, 1295);
        harness.play(0.7f);
        assertNotNull(settingsButton.getStage());
        assertNull(harness.screenField("parentSettingsGroup"));
    }

    @Test
    public void theNextMenuUsesTheSavedViewport() {
        GameHarness harness = GameHarness.menu();
        // The first menu's stage uses a StretchViewport.
        assertTrue(harness.stage().getViewport() instanceof StretchViewport);
        PreferenceHandler.putFitViewport(true);
        // A newly built menu reads the saved choice and uses a FitViewport.
        harness.game().setScreen(new MainMenuScreen(harness.game()));
        assertTrue(harness.stage().getViewport() instanceof FitViewport);
    }
}
