/*
 * Builds a GameHarness and checks the wiring before any frame runs: the launcher is the libGDX
 * application, its listener is a LineAttack, it also serves as the game's action resolver, the
 * tracker holds one null event and an incentivized ad is available. After startGame and one second
 * of play the run must stand on MainMenuScreen, with three events added after the null and a shown
 * balance of "0". The printed screen, actors, events and balance are only reported and never
 * checked.
 */
package net.lordavel.lineattack.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.cynorix.la.LineAttack;
import com.cynorix.la.Screens.MainMenuScreen;
import com.heyzap.sdk.ads.IncentivizedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The start: AndroidLauncher, through the splash screen, to the main menu. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherReachesTheMainMenu() {
        GameHarness harness = new GameHarness();
        assertSame(harness.launcher, Gdx.app);
        assertTrue(harness.launcher.getApplicationListener() instanceof LineAttack);
        assertSame(harness.launcher, LineAttack.getActionResolver());
        // Before startGame the null is the only entry, and it must still come first in the list
        // checked at the end.
        assertEquals(Collections.singletonList(null), harness.events());
        assertTrue(IncentivizedAd.isAvailable());
        harness.startGame();
        harness.play(1f);

        System.out.println("Reached screen: " + harness.game().getScreen().getClass().getSimpleName());
        for (Actor actor : harness.stage().getActors())
            System.out.println("  actor: " + actor.getClass().getSimpleName() + (actor.getName() == null ? "" : " " + actor.getName())
                    + " at " + actor.getX() + ", " + actor.getY() + " size " + actor.getWidth() + " x " + actor.getHeight());
        System.out.println("Tracker events: " + harness.events());
        System.out.println("Balance shown: " + harness.balanceShown());

        assertTrue(harness.game().getScreen() instanceof MainMenuScreen);
        assertEquals(Arrays.asList(null, "appLaunched0+to5", "CurrencyBelow50", "HighestCleared0"), harness.events());
        assertEquals("0", harness.balanceShown());
    }
}
