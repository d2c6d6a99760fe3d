/*
 * Plays one of three looping raw audio tracks in a bound Android service, picking the track from
 * the "num_cancion" shared preference. Clients bind, get the instance through LocalBinder and
 * drive playback through the MediaPlayerControl methods. The one mediaPlayer field is shared
 * state. onCreate builds it, while onError and onDestroy stop it, release it and set it to null.
 * start builds it again when it is null, so playback can resume after an error. The pause, seekTo
 * and start calls swallow any exception.
 */
package evdavik.pasatiempos.complementos;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.widget.MediaController;
import android.widget.Toast;

import evdavik.pasatiempos.R;

public class MusicService extends Service implements MediaPlayer.OnErrorListener, MediaController.MediaPlayerControl,  MediaPlayer.OnBufferingUpdateListener
{

    /**
     * A single binder instance is handed to every client in onBind.
     */
    public final IBinder binder = new LocalBinder();

    /**
     * Binding clients reach the service through getService.
     */
    public class LocalBinder extends Binder
    {
        public MusicService getService()
        {
            return MusicService.this;
        }
    }

    public MediaPlayer mediaPlayer;

    /**
     * Holds the last percent (0 to 100) given to onBufferingUpdate, reported by
     * getBufferPercentage.
     */
    public int bufferPercent = 0;


    public void preparePlayer()
    {

    final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    // Defaults to "1" when the preference was never set. A non-numeric value makes parseInt throw
    // NumberFormatException.
    String cancionActual = preferences.getString("num_cancion","1");

            int numeroCancion = Integer.parseInt(cancionActual);

            // For a number other than 1, 2 or 3, no player is created and mediaPlayer keeps its
            // previous value. If that value is null, the setLooping call below throws
            // NullPointerException.
            if ( numeroCancion == 1)
            {
                mediaPlayer  = MediaPlayer.create(MusicService.this,R.raw.cancion1);


            }
            else if ( numeroCancion == 2)
            {
                mediaPlayer  = MediaPlayer.create(MusicService.this,R.raw.cancion2);

            }
            else if ( numeroCancion == 3)
            {
                mediaPlayer  = MediaPlayer.create(MusicService.this,R.raw.cancion3);

            }


    mediaPlayer.setLooping(true);
    mediaPlayer.setOnErrorListener(this);
    // Forwards to onError and returns true, so MediaPlayer treats the error as handled. onError
    // has already released the player and set the field to null by then.
    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra)
        {
            MusicService.this.onError(mediaPlayer,what,extra);
            return true;
        }
    });
    }


    @Override
    public boolean canPause()

    {
        return true;
    }

    @Override
    public boolean canSeekBackward()
    {
        return true;
    }

    @Override
    public boolean canSeekForward()
    {
        return true;
    }

    @Override
    public int getAudioSessionId()
    {
        return 0;
    }

    @Override
    public int getBufferPercentage()
    {
        return bufferPercent;
    }

    @Override
    public int getCurrentPosition()
    {
        // Needs a prepared player. While mediaPlayer is null, as after onError or a failed
        // onCreate, this throws NullPointerException, and so do getDuration and isPlaying.
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration()
    {
        return mediaPlayer.getDuration();
    }

    @Override
    public boolean isPlaying()
    {
        return mediaPlayer.isPlaying();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return binder;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent)
    {
        this.bufferPercent = percent;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        try
        {
            // Any failure is ignored and leaves mediaPlayer unset. start later retries
            // preparation, reading the preference again.
            preparePlayer();
        }
        catch (Exception ignored)
        {

        }

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        try
        {
            if (mediaPlayer != null)
            {
                try
                {
                    // The finally below sets the field to null even if stop throws, for example
                    // IllegalStateException from a player that was never started.
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
                finally
                {
                    mediaPlayer = null;
                }
            }
        }
        catch (Exception ignored) {}

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        Toast.makeText(this, "music player failed", Toast.LENGTH_SHORT).show();
        if (mediaPlayer != null)
        {
            try
            {
                mediaPlayer.stop();
                mediaPlayer.release();
            } finally
            {
                mediaPlayer = null;
            }
        }
        // Returning false lets MediaPlayer go on to call any completion listener.
        return false;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // START_STICKY asks the system to recreate the service if it kills the process while
        // started.
        return Service.START_STICKY;
    }

    @Override
    public void pause()
    {
        try
        {
            // The null check covers a player already released by onError or onDestroy.
            if (mediaPlayer != null)
            {
                if (isPlaying())
                {
                    mediaPlayer.pause();
                }
            }
        }
        catch (Exception ignored) {}

    }

    @Override
    public void seekTo(int pos)
    {
        try
        {
            mediaPlayer.seekTo(pos);
        } catch (Exception ignored)
        {
        }
    }

    @Override
    public void start()
    {
        try
        {
            if (mediaPlayer == null)
            {
                // Builds a fresh player when none exists, so the song chosen in preferences since
                // the last release takes effect.
                preparePlayer();
            }

            // Playback begins on the calling thread, so a pause() or release that follows finds
            // the player started, and a failure stays inside this try block.
            mediaPlayer.start();
        }
        catch (Exception ignored)
        {
        }
    }

    }
