/*
 * Stops and releases a MediaPlayer when playback completes, then passes it on to the wrapped
 * listener.
 */
package app.ui;

import android.media.MediaPlayer;

public class CompletionListenerWrapper implements MediaPlayer.OnCompletionListener {

    public final MediaPlayer.OnCompletionListener originalListener;

    public CompletionListenerWrapper(WheelDialog dialog, MediaPlayer.OnCompletionListener original) {
        this.originalListener = original;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.stop();
        mediaPlayer.release();

        // The wrapped listener must be non-null and receives a player that has already been
        // released.
        originalListener.onCompletion(mediaPlayer);
    }
}
