/*
 * Reads LineAttack's static Music fields by name and, through each field's MediaPlayer, the data
 * source that track was given. One test puts files into the external MeanMachinesTracks folder and
 * runs initGamePlayMusic again to see which files are taken. The other follows the stored
 * last-played index from the first track to the third, then checks that stopping silences all
 * three and that playing needs sound on.
 */
package net.lordavel.lineattack.android;

import android.media.MediaPlayer;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.cynorix.la.LineAttack;
import com.cynorix.la.services.PreferenceHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gameplay music: the user's own tracks, which track plays, and the move to the next one. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    /**
     * Reads a static field of LineAttack by name and casts it to libGDX Music.
     */
    private static Music track(String name) {
        return (Music) GameHarness.get(LineAttack.class, name);
    }

    /**
     * Goes one step further, into the Music object's field named player, and asks Robolectric's
     * shadow which data source that MediaPlayer was set to.
     */
    private static DataSource source(String name) {
        return shadowOf((MediaPlayer) GameHarness.get(track(name), "player")).getDataSource();
    }

    @Test
    public void userMp3sReplaceTheBundledTracksInListingOrder() {
        GameHarness harness = new GameHarness().startGame();
        FileHandle folder = Gdx.files.external("/MeanMachinesTracks");
        // startGame leaves the folder in place, and while it is empty no UserMusicLoaded event is
        // sent.
        assertTrue(folder.isDirectory());
        assertFalse(harness.events().contains("UserMusicLoaded"));

        // Two mp3 files, one with an upper-case extension, plus a text file. Afterwards the first
        // track plays mine.mp3 and the two other tracks play none of the three files, so neither
        // LOUD.MP3 nor notes.txt replaces a bundled track here.
        folder.child("mine.mp3").writeString("mp3", false);
        folder.child("notes.txt").writeString("text", false);
        folder.child("LOUD.MP3").writeString("mp3", false);
        // Run again so that the files just written are picked up.
        harness.game().initGamePlayMusic();

        assertTrue(harness.events().contains("UserMusicLoaded"));
        assertEquals(DataSource.toDataSource(folder.child("mine.mp3").file().getPath()), source("gameplayMusicDramaticRock"));
        for (String bundled : new String[]{"gameplayMusicDomenicRock", "gameplayMusicThird"})
            for (String name : new String[]{"mine.mp3", "notes.txt", "LOUD.MP3"})
                assertNotEquals(DataSource.toDataSource(folder.child(name).file().getPath()), source(bundled));
    }

    @Test
    public void theStoredTrackPlaysOnlyWithSoundOnAndAFinishedTrackHandsOn() {
        GameHarness harness = GameHarness.menu();
        assertTrue(track("gameplayMusicDramaticRock").isPlaying());
        assertFalse(track("gameplayMusicThird").isPlaying());

        // The first track ends: the index moves to 2 and the third track plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        harness.frame(0.02f);
        assertEquals(2, PreferenceHandler.getLastMusicPlayedIndex());
        assertTrue(track("gameplayMusicThird").isPlaying());

        // Stopping silences all three tracks, not only the one playing.
        LineAttack.stopGameplayMusic();
        for (String name : new String[]{"gameplayMusicDramaticRock", "gameplayMusicDomenicRock", "gameplayMusicThird"})
            assertFalse(track(name).isPlaying());

        PreferenceHandler.putSoundOn(false);
        // With sound off, playing starts nothing, not even the stored third track.
        LineAttack.playGameplayMusic();
        assertFalse(track("gameplayMusicThird").isPlaying());

        PreferenceHandler.putSoundOn(true);
        PreferenceHandler.putLastMusicPlayedIndex(3);
        LineAttack.playGameplayMusic();
        assertTrue(track("gameplayMusicDomenicRock").isPlaying());
        // With DomenicRock started by index 3, storing 1 and playing again does not start
        // DramaticRock.
        PreferenceHandler.putLastMusicPlayedIndex(1);
        LineAttack.playGameplayMusic();
        assertFalse(track("gameplayMusicDramaticRock").isPlaying());
    }
}
