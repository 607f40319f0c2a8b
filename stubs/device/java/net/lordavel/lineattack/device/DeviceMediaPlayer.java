// Stand-in for the device's media player under Robolectric: every data source counts as a
// playable track, as Robolectric's media player refuses a source it has no media info for.
package net.lordavel.lineattack.device;

import org.robolectric.shadows.ShadowMediaPlayer;

public class DeviceMediaPlayer {
    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }
}
