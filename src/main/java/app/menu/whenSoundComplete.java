package app.menu;

import android.media.MediaPlayer;

/**
 * Frees the player of a finished sound effect (MainActivity2.playSound).
 */
public class whenSoundComplete implements MediaPlayer.OnCompletionListener {

    public final MainActivity2 activity;

    public whenSoundComplete(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
    }
}
