import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

/**
 * Loops a MIDI resource. A volume of 0 stops playback; any other level starts it.
 */
public final class MusicPlayer implements PlayerListener {
    private VolumeControl volumeControl;

    private Player player;

    /**
     * If the resource is missing, createPlayer fails inside the try and player stays null;
     * setVolume then does nothing.
     */
    public MusicPlayer(String locator) {
        InputStream inputStream;
        if ((inputStream = getClass().getResourceAsStream(locator)) == null)
            System.out.println("Error happens: InputStream not found " + locator);
        try {
            player = Manager.createPlayer(inputStream, "audio/midi");
            player.realize();
            player.addPlayerListener(this);
            // Replays the track 9999 times.
            player.setLoopCount(9999);

            volumeControl = (VolumeControl) player.getControl("VolumeControl");
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * The level uses the VolumeControl range 0..100. Playback follows the level asked for, not
     * the control's reading, which a host may not keep.
     */
    public final void setVolume(int volume) {

        try {
            volumeControl.setLevel(volume);

            if (volume == 0)
                player.stop();
            else if (volume == 0) {
                return;
            } else {
                // Starting an already playing player is skipped.
                if (player.getState() == Player.STARTED)
                    return;
                try {
                    player.start();
                } catch (MediaException mediaException) {
                    mediaException.printStackTrace();
                }
            }
        }
        catch (Exception e) {

            return;
        }
    }

    public final void playerUpdate(Player paramPlayer, String paramString, Object paramObject) {}

}
