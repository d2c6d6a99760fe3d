/*
 * Drives two Android CountDownTimers that write into TextViews: a three-second countdown before a
 * round, and a game timer shown as minutes and seconds. The game timer updates either once per
 * second or every 1 ms. Both notify a TimerFinishListener when done and keep the running timer in
 * a field. startGameTimer and startPreciseTimer share gameTimer, so starting one replaces the
 * reference to the other. remainingMillis records the time left at the latest game tick.
 */
package app.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Управляет таймерами: обратный отсчет перед началом раунда
 * и общий таймер на всю игру.
 */
public class CountdownTimerManager {

    /**
     * Колбэк для уведомления о завершении таймера
     */
    public interface TimerFinishListener {
        void onFinished();
    }

    public CountDownTimer startTimer;   // таймер обратного отсчета перед стартом
    public CountDownTimer gameTimer;    // глобальный таймер всей игры
    /**
     * Written only by the two game timers, never by the countdown before the round.
     */
    public long remainingMillis;        // оставшееся время на последнем тике

    public CountdownTimerManager() { }

    /**
     * Запускает обратный отсчет 3..2..1..
     */
    public void startCountdown(final TextView label, final TimerFinishListener listener) {
        // 2999 ms with 1 s ticks shows 3, 2, 1. Ticks at about 2999, 1999 and 999 ms left give
        // 2+1, 1+1 and 0+1.
        startTimer = new CountDownTimer(2999, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                label.setText(String.valueOf(millisUntilFinished / 1000 + 1));
            }

            @Override
            public void onFinish() {
                if (startTimer != null) startTimer.cancel();
                if (listener != null) listener.onFinished();
            }
        }.start();
    }

    /**
     * Запускает игровой таймер с точностью до секунд
     */
    public void startGameTimer(long duration, final TextView label, final TimerFinishListener listener) {
        gameTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 125000 ms left gives 125 s, which is 2 minutes and 5 seconds, shown
                // as "02:05". Seconds below 10 get an extra leading zero.
                long seconds = millisUntilFinished / 1000;
                int minutes = (int) (seconds / 60);
                seconds -= minutes * 60;

                if (seconds < 10) {
                    // With under one second left, the tick shows "00:00" and calls onFinish itself
                    // rather than waiting for the timer's own finish.
                    if (millisUntilFinished / 1000 < 1) {
                        label.setText("0" + minutes + ":0" + String.valueOf(seconds));
                        this.onFinish();
                    } else {
                        label.setText("0" + minutes + ":0" + String.valueOf(seconds));
                    }
                } else {
                    label.setText("0" + minutes + ":" + String.valueOf(seconds));
                }

                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // Cancelling here stops further ticks when onFinish is reached from the final
                // tick. The listener may be null.
                if (gameTimer != null) gameTimer.cancel();
                if (listener != null) listener.onFinished();
            }
        }.start();
    }

    /**
     * Запускает игровой таймер с интервалом обновления 1 мс
     */
    public void startPreciseTimer(long duration, final TextView label, final TimerFinishListener listener) {
        // A 1 ms interval refreshes the label as often as the main thread allows. The text still
        // changes only once per second, formatted as in startGameTimer.
        gameTimer = new CountDownTimer(duration, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                int minutes = (int) (seconds / 60);
                seconds -= minutes * 60;

                if (seconds < 10) {
                    if (millisUntilFinished / 1000 < 1) {
                        label.setText("0" + minutes + ":0" + String.valueOf(seconds));
                        this.onFinish();
                    } else {
                        label.setText("0" + minutes + ":0" + String.valueOf(seconds));
                    }
                } else {
                    label.setText("0" + minutes + ":" + String.valueOf(seconds));
                }

                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (gameTimer != null) gameTimer.cancel();
                if (listener != null) listener.onFinished();
            }
        }.start();
    }
}
