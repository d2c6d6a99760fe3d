/*
 * Releases each MediaPlayer as soon as its playback completes, so a finished sound effect does not
 * keep holding player resources.
 */
package app.menu;

import android.media.MediaPlayer;

/**
 * Frees the player of a finished sound effect (BaseActivity.playSound).
 */
public class SoundReleaseListener implements MediaPlayer.OnCompletionListener {

    public final BaseActivity activity;

    public SoundReleaseListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // After release the player cannot be used again, so a new one is needed for each sound.
        mp.release();
    }
}
