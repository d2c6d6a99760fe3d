package app.callbacks;

import android.view.View;

import evdavik.pasatiempos.JuegoCapitalesPaises;

/**
 * Click listener bound to a text value.
 *
 * <p>Each instance keeps the text it was created with and passes it to
 * {@code JuegoCapitalesPaises.showLeaderboard(text)} when clicked.
 */
public class CapitalesOptionClickListener implements View.OnClickListener {

    public final JuegoCapitalesPaises activity;
    public final String text;

    /**
     * text is fixed at construction, so each option view needs its own listener instance.
     */
    public CapitalesOptionClickListener(JuegoCapitalesPaises activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        activity.showLeaderboard(text);
    }
}
