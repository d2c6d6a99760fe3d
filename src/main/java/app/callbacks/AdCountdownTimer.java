/*
 * Drives the countdown text on the activity's watch-ad button and restores the button when time
 * runs out. Each tick rewrites the label with the largest non-zero unit and the unit below it.
 * onFinish cancels the timer stored on the activity and re-enables the button, so the activity's
 * public button and timer fields are shared state.
 */
package app.callbacks;

import android.os.CountDownTimer;

import evdavik.pasatiempos.DialogCompraActivity;
import evdavik.pasatiempos.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AdCountdownTimer extends CountDownTimer {
    public final DialogCompraActivity activity;

    public AdCountdownTimer(DialogCompraActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Both are whole, truncated totals; minutes is the full count, not the remainder past the
        // hour, so it only chooses the branch.
        long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
        // Over an hour shows hours and leftover minutes: 5,430,000 ms gives 1 hour and 90 − 60 =
        // 30 minutes, printed as 01 and 30 with the localized unit strings.
        if (hours > 0L) {
            activity.watchAdButton.setText(String.format(
                    Locale.getDefault(),
                    "%02d" + activity.getString(R.string.hours) + " %02d" + activity.getString(R.string.minutes),
                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                            - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))
            ));
            return;
        }
        // Under an hour but at least a minute shows minutes and leftover seconds: 125,000 ms gives
        // 02 and 125 − 120 = 05.
        if (minutes > 0L) {
            activity.watchAdButton.setText(String.format(
                    Locale.getDefault(),
                    "%02d" + activity.getString(R.string.minutes) + " %02d" + activity.getString(R.string.seconds),
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                            - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
            ));
            return;
        }
        // Under a minute shows only truncated seconds, so 999 ms shows 00.
        activity.watchAdButton.setText(String.format(
                Locale.getDefault(),
                "%02d" + activity.getString(R.string.seconds),
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
        ));
    }

    @Override
    public void onFinish() {
        // The activity's timer may be this one or null; it is cancelled before the button becomes
        // pressable again.
        CountDownTimer countDownTimer = activity.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        activity.watchAdButton.setEnabled(true);
        activity.watchAdButton.setText(activity.getString(R.string.ver_anuncio));
    }
}
