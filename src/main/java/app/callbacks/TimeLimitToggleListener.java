/*
 * Toggles the time limit for the flag game or the word search from one shared click handler. The
 * constructor used sets a mode that decides which activity type the stored target is cast to. Each
 * click flips the activity's gameActive flag, updates the label text and clock icon, and then
 * calls updateGameKey so the activity picks up the new setting.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import evdavik.pasatiempos.JuegoEncuentraBanderaActivity;
import evdavik.pasatiempos.R;
import evdavik.pasatiempos.Sopaletras.SopaLetrasActivity;

public final class TimeLimitToggleListener implements View.OnClickListener {
    // 0: flag game, 1: word search
    public final int mode;
    /**
     * Typed as Object so one field can hold either activity; onClick casts it back by mode.
     */
    public final Object target;
    public final TextView label;
    public final ImageView icon;

    public TimeLimitToggleListener(JuegoEncuentraBanderaActivity target, TextView label, ImageView icon) {
        this.mode = 0;
        this.target = target;
        this.label = label;
        this.icon = icon;
    }

    public TimeLimitToggleListener(SopaLetrasActivity target, TextView label, ImageView icon) {
        this.mode = 1;
        this.target = target;
        this.label = label;
        this.icon = icon;
    }

    @Override
    public final void onClick(View v) {
        // The plain clock icon is the default. Only the switch to gameActive true replaces it with
        // the no-limit icon.
        int icon = R.drawable.reloj_icon;
        switch (mode) {
            case 0: {
                JuegoEncuentraBanderaActivity flagTarget = (JuegoEncuentraBanderaActivity) this.target;
                // gameActive true pairs with the no-time-limit label and icon, and false pairs
                // with the time-limited ones.
                if (!flagTarget.gameActive) {
                    flagTarget.gameActive = true;
                    label.setText(flagTarget.getString(R.string.no_tiempo_limitado));
                    icon = R.drawable.reloj_icon_no_time_limit;
                } else {
                    flagTarget.gameActive = false;
                    label.setText(flagTarget.getString(R.string.tiempo_limitado));
                }
                this.icon.setImageResource(icon);
                // Called after the flag changes, so the key is built from the new value.
                flagTarget.updateGameKey();
                return;
            }
            // Mode 1, and any other value, lands here and casts the target to the word search
            // activity.
            default: {
                SopaLetrasActivity wordSearchTarget = (SopaLetrasActivity) this.target;
                if (!wordSearchTarget.gameActive) {
                    wordSearchTarget.gameActive = true;
                    label.setText(wordSearchTarget.getString(R.string.no_tiempo_limitado));
                    icon = R.drawable.reloj_icon_no_time_limit;
                } else {
                    wordSearchTarget.gameActive = false;
                    label.setText(wordSearchTarget.getString(R.string.tiempo_limitado));
                }
                this.icon.setImageResource(icon);
                wordSearchTarget.updateGameKey();
                return;
            }
        }
    }
}
