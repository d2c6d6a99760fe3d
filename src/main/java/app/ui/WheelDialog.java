/*
 * Runs a non-cancelable prize-wheel dialog. show() fills the views from the given counts, and the
 * spin button starts a decelerating rotation. When the rotation ends, the stop angle becomes a
 * multiplier stored in prizeIndex, an optional sound plays, and animateCount counts coins (and
 * heads in heads mode) up to the new totals. Dismissal reports prizeIndex to resultListener.
 * spinAngle and lastAngle persist between spins so each rotation starts where the previous one
 * stopped.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.state.ScoreFormatter;
import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Random;

public class WheelDialog {

    public Activity activity;
    public Dialog dialog;
    public TextView coinsText;
    public TextView headsText;
    /**
     * Called with prizeIndex when the dialog is dismissed; it must be set before dismissal or the
     * result is not delivered.
     */
    public ResultListener resultListener = null;
    /**
     * Multiplier from 1 to 4, set when a spin ends; it keeps its default 0 until then.
     */
    public int prizeIndex;
    public int coins;
    public int heads;
    /**
     * Degrees turned by the latest spin; after snapping it is always 1080 plus a multiple of 36.
     */
    public int spinAngle;
    /**
     * Resting angle left by the previous spin, from spinAngle modulo 360; it is the start angle of
     * the next rotation.
     */
    public int lastAngle;
    public boolean headsMode;

    public WheelDialog() {
    }

    public interface ResultListener {
        void onResult(int selectedIndex);
    }

    /**
     * coins must be a decimal integer string, and so must heads in heads mode, or Integer.parseInt
     * throws NumberFormatException; outside heads mode heads is never read.
     */
    public void show(Activity activity, String coins, String heads, boolean headsMode) {
        this.activity = activity;
        this.headsMode = headsMode;
        this.dialog = new Dialog(activity);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses cannot close the dialog, so it closes only through the dismiss calls in the
        // spin flow.
        this.dialog.setCancelable(false);
        this.dialog.setContentView(R.layout.mult_recompensa_screen);
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (resultListener != null) {
                    resultListener.onResult(prizeIndex);
                }
            }
        });

        ImageView logo = (ImageView) this.dialog.findViewById(R.id.imgLogo);
        logo.setImageBitmap(GameDataStore.loadLogoBitmap(this.activity));

        ImageView ruleta = this.dialog.findViewById(R.id.imgRuleta);
        Button btnGirar = this.dialog.findViewById(R.id.btnGirar);
        coinsText = this.dialog.findViewById(R.id.txtMonedasGanados);

        this.coinsText.setText(ScoreFormatter.formatter.format(Integer.parseInt(coins)));
        this.coins = Integer.parseInt(coins);

        if (headsMode) {
            ruleta.setImageResource(R.drawable.ruleta);
            this.headsText = this.dialog.findViewById(R.id.txtPtsCabezaGanados);
            this.coinsText.setText(coins);
            this.headsText.setText(heads);
            this.heads = Integer.parseInt(heads);
        } else {
            ruleta.setImageResource(R.drawable.ruleta_premio);

            // Without the heads row, the coin row's start margin is removed so it does not sit
            // offset.
            LinearLayout llCabeza = this.dialog.findViewById(R.id.llCabeza);
            llCabeza.setVisibility(View.GONE);

            LinearLayout llMonedas = this.dialog.findViewById(R.id.llMonedas);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llMonedas.getLayoutParams();
            lp.setMarginStart(0);
            llMonedas.setLayoutParams(lp);
        }

        // Resets the spin state so each show starts with the wheel at 0 degrees.
        this.spinAngle = 0;
        this.lastAngle = 0;

        class SpinClickListener implements View.OnClickListener {
            private final Button button;
            private final boolean headsMode;
            private final ImageView wheelImage;

            public SpinClickListener(Button button, boolean headsMode, ImageView wheelImage) {
                this.button = button;
                this.headsMode = headsMode;
                this.wheelImage = wheelImage;
            }

            @Override
            public void onClick(View v) {
                // Disabling the button stops a second spin from starting while the rotation and
                // count animation run.
                this.button.setEnabled(false);

                Random random = new Random();

                // Carries the previous stop angle forward; on the first spin it is 0.
                lastAngle = spinAngle % 360;
                // Three full turns (1080) plus a random 0 to 359 degrees.
                spinAngle = 1080 + random.nextInt(360);

                // The wheel is treated as ten 36-degree sectors centred on multiples of 36.
                // Example: random 100 gives 1180, 1180 % 360 = 100, so invertedAngle = 260, which
                // falls in [234, 270) and snaps spinAngle to 1080 + 252. A remainder of 0 gives
                // 360, which falls to the else branch.
                int invertedAngle = 360 - spinAngle % 360;

                // Snap the stop angle to the centre of the sector it falls in
                if (invertedAngle >= 18 && invertedAngle < 54)
                    spinAngle = 1080 + 36;
                else if (invertedAngle >= 54 && invertedAngle < 90)
                    spinAngle = 1080 + 72;
                else if (invertedAngle >= 90 && invertedAngle < 126)
                    spinAngle = 1080 + 108;
                else if (invertedAngle >= 126 && invertedAngle < 162)
                    spinAngle = 1080 + 144;
                else if (invertedAngle >= 162 && invertedAngle < 198)
                    spinAngle = 1080 + 180;
                else if (invertedAngle >= 198 && invertedAngle < 234)
                    spinAngle = 1080 + 216;
                else if (invertedAngle >= 234 && invertedAngle < 270)
                    spinAngle = 1080 + 252;
                else if (invertedAngle >= 270 && invertedAngle < 306)
                    spinAngle = 1080 + 288;
                else if (invertedAngle >= 306 && invertedAngle < 342)
                    spinAngle = 1080 + 324;
                else
                    spinAngle = 1080;

                // Rotates about the image centre from the resting angle through the snapped spin,
                // so the wheel stops exactly on a sector centre.
                RotateAnimation rotate = new RotateAnimation(lastAngle, lastAngle + spinAngle, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);

                // Decelerates over 3.6 s; fill-after keeps the wheel at its stop angle instead of
                // jumping back.
                rotate.setDuration(3600);
                rotate.setFillAfter(true);
                rotate.setInterpolator(new DecelerateInterpolator());

                class SpinAnimationListener implements Animation.AnimationListener {
                    /**
                     * Runs after the sound finishes. In heads mode a multiplier of 1 gains
                     * nothing, so it dismisses straight away; every other case animates the count.
                     */
                    class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            if (headsMode) {
                                if (prizeIndex == 1) {
                                    dialog.dismiss();
                                } else {
                                    animateCount(WheelDialog.this, prizeIndex);
                                }
                            } else {
                                animateCount(WheelDialog.this, prizeIndex);
                            }
                        }
                    }

                    class DismissDialogTask implements Runnable {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Uses the snapped spinAngle, so angle is always a multiple of 36 lying
                        // well inside one range. Continuing the example, 1080 + 252 gives angle
                        // 108, which maps to prizeIndex 1; a snap to 1080 gives 360, which reaches
                        // the else branch and maps to 1.
                        int angle = 360 - spinAngle % 360;

                        // Map the sector the wheel stopped on to its prize multiplier
                        if (angle >= 18 && angle < 54)
                            prizeIndex = 2;
                        else if (angle >= 54 && angle < 90)
                            prizeIndex = 3;
                        else if (angle >= 90 && angle < 126)
                            prizeIndex = 1;
                        else if (angle >= 126 && angle < 162)
                            prizeIndex = 2;
                        else if (angle >= 162 && angle < 198)
                            prizeIndex = 3;
                        else if (angle >= 198 && angle < 234)
                            prizeIndex = 1;
                        else if (angle >= 234 && angle < 270)
                            prizeIndex = 2;
                        else if (angle >= 270 && angle < 306)
                            prizeIndex = 3;
                        else if (angle >= 306 && angle < 342)
                            prizeIndex = 4;
                        else
                            prizeIndex = 1;

                        // The "Sonido" preference defaults to on. Heads mode passes the real
                        // multiplier, so 1 plays the fail sound; otherwise it passes 2, so the win
                        // sound always plays.
                        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("Sonido", true)) {
                            play_ganar_sound(headsMode ? prizeIndex : 2, new SoundCompletionListener());
                        } else {
                            if (headsMode) {
                                if (prizeIndex == 1) {
                                    // With sound off, a losing heads-mode spin still waits a
                                    // second before dismissing, instead of closing at once.
                                    new Handler(Looper.getMainLooper()).postDelayed(new DismissDialogTask(), 1000);
                                } else {
                                    animateCount(WheelDialog.this, prizeIndex);
                                }
                            } else {
                                animateCount(WheelDialog.this, prizeIndex);
                            }
                        }

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                }
                rotate.setAnimationListener(new SpinAnimationListener());

                wheelImage.startAnimation(rotate);
            }
        }
        btnGirar.setOnClickListener(new SpinClickListener(btnGirar, headsMode, ruleta));

        // Shows the dialog only while the activity is alive. Any exception from show() is
        // swallowed, so the dialog may simply not appear.
        if (!this.activity.isFinishing()) {
            try {
                this.dialog.show();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Heads mode multiplies: coins 120 with index 3 gives total 360, gained 240. Otherwise it adds
     * 50 per index step: index 4 gives gained 200, total coins + 200.
     */
    public static void animateCount(final WheelDialog dialog, final int index) {
        int total;
        int gained;
        if (dialog.headsMode) {
            total = dialog.coins * index;
            gained = total - dialog.coins;
        } else {
            gained = index * 50;
            total = dialog.coins + gained;
        }

        long duration;
        // Sets duration from the gain. Outside heads mode gained is at least 50, so it is always
        // 3000 ms.
        if (gained <= 20)
            duration = 1500L;
        else if (gained <= 30)
            duration = 2000L;
        else if (gained <= 40)
            duration = 2500L;
        else
            duration = 3000L;

        // A default-locale formatter with grouping, shared by both count animators.
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.getDefault());
        formatter.setGroupingUsed(true);

        // Counts from the old coin total to the new one; CoinCountUpdater writes each frame to
        // coinsText.
        ValueAnimator animator = ValueAnimator.ofInt(dialog.coins, total);
        animator.setDuration(duration);
        animator.addUpdateListener(new CoinCountUpdater(dialog, formatter));
        animator.addListener(new CountAnimationListener(dialog));
        animator.start();

        if (dialog.headsMode) {
            // Heads are multiplied by the same index and counted in half the coin duration, so
            // they finish first.
            ValueAnimator animation = ValueAnimator.ofInt(dialog.heads, dialog.heads * index);
            animation.setDuration(duration / 2L);
            animation.addUpdateListener(new AnimatedNumberUpdater(dialog, formatter));
            animation.start();
        }
    }

    /**
     * Index 1 plays the fail sound and any other value plays the win sound. The completion
     * callback is attached only when the player was created, and any exception is swallowed.
     */
    void play_ganar_sound(int index, MediaPlayer.OnCompletionListener listener) {
        try {
            MediaPlayer mp;

            if (index == 1) {
                mp = MediaPlayer.create(activity, R.raw.fail_sound);
            } else {
                mp = MediaPlayer.create(activity, R.raw.win_sound);
            }
            if (mp != null) {
                mp.start();
                // The callback is wrapped together with this dialog and runs when playback
                // completes.
                mp.setOnCompletionListener(new CompletionListenerWrapper(this, listener));
            }
        } catch (Exception ignored) {
        }
    }
}
