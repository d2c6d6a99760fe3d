/*
 * Sends a click on a card view to the pairs game's flipCard with the tag fixed at construction, so
 * each card needs its own instance.
 */
package app.callbacks;

import android.view.View;

import evdavik.pasatiempos.JuegoParejas;

public class ParejasCardClickListener implements View.OnClickListener {
    public final JuegoParejas activity;
    public final String cardTag;

    public ParejasCardClickListener(JuegoParejas activity, String cardTag) {
        this.activity = activity;
        this.cardTag = cardTag;
    }

    @Override
    public void onClick(View v) {
        activity.flipCard(cardTag);
    }
}
