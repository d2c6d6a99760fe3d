package app.menu;

import android.media.MediaPlayer;

/**
 * Frees the player of a finished sound effect (BaseActivity.playSound).
 */
public class whenSoundComplete implements MediaPlayer.OnCompletionListener {

    public final BaseActivity activity;

    public whenSoundComplete(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
    }
}
