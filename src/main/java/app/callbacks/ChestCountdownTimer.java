/*
 * Counts down until the chest on the main screen can be opened again, writing the remaining time
 * into the activity's timer label on each tick. At the end, onFinish returns the chest to its
 * openable state. It cancels the activity's stored timer, clears chestOpening, resets the chest
 * image and swaps the timer views for the tap-to-open text. It then starts an endless pulse
 * animation kept in the activity's chestAnimator field.
 */
package app.callbacks;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageButton;

import evdavik.pasatiempos.MainActivity;
import evdavik.pasatiempos.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ChestCountdownTimer extends CountDownTimer {
    /**
     * Activity whose views and chest-state fields both callbacks read and overwrite.
     */
    public final MainActivity activity;
    /**
     * Prefix placed before the formatted time on every tick.
     */
    public final String suffix;

    public ChestCountdownTimer(MainActivity activity, long millisInFuture, long countDownInterval, String suffix) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.suffix = suffix;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole hours and whole minutes remaining; they only pick which format branch runs.
        long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
        String timeLeft;
        if (hours > 0) {
            // Example: 5,400,000 ms gives 1 hour and 90 total minutes, shown as 01 hours and 30
            // minutes (90 minus 60); seconds are not shown in this branch.
            timeLeft = String.format(Locale.getDefault(), "%02d" + activity.getString(R.string.hours) + " %02d" + activity.getString(R.string.minutes),
                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)));
            activity.chestTimerText.setText(suffix + timeLeft);
        } else if (minutes > 0) {
            // Example: 125,000 ms gives 2 minutes and 5 seconds (125 minus 120).
            timeLeft = String.format(Locale.getDefault(), "%02d" + activity.getString(R.string.minutes) + " %02d" + activity.getString(R.string.seconds),
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
            activity.chestTimerText.setText(suffix + timeLeft);
        } else {
            // Under one minute only the seconds show, from 59 down to 0.
            timeLeft = String.format(Locale.getDefault(), "%02d" + activity.getString(R.string.seconds),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished));
            activity.chestTimerText.setText(suffix + timeLeft);
        }

    }

    @Override
    public void onFinish() {
        if (activity.chestTimer != null) {
            activity.chestTimer.cancel();
        }
        activity.chestOpening = false;
        ImageButton imgCofre = activity.findViewById(R.id.btnCofre);
        imgCofre.setImageResource(R.drawable.cofre);
        activity.refreshChestLayout.setVisibility(View.GONE);
        activity.chestTimerText.setVisibility(View.GONE);
        activity.tapToOpenText.setVisibility(View.VISIBLE);
        // The chest scales to 1.1 and back, forever, because REVERSE repeat mode plays each cycle
        // backwards.
        activity.chestAnimator = ObjectAnimator.ofPropertyValuesHolder(activity.chestLayout,
                PropertyValuesHolder.ofFloat("scaleX", 1.1f),
                PropertyValuesHolder.ofFloat("scaleY", 1.1f));
        activity.chestAnimator.setDuration(1500);
        activity.chestAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        activity.chestAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        activity.chestAnimator.start();
    }
}
