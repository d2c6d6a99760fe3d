/*
 * On tap, opens a ScoreDialog for the memory game with the value 2, the game's achievementUnlocked
 * value and a one-item list holding the memory achievement text, where the help listener passes 1
 * and nulls.
 */
package app.callbacks;

import android.view.View;

import evdavik.pasatiempos.JuegoMemoria;
import evdavik.pasatiempos.R;
import app.ui.ScoreDialog;

import java.util.ArrayList;
import java.util.Collections;

public class MemoriaAchievementClickListener implements View.OnClickListener {
    public final JuegoMemoria memoria;

    public MemoriaAchievementClickListener(JuegoMemoria memoria) {
        this.memoria = memoria;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> achievements = new ArrayList<>(Collections.singletonList(memoria.getString(R.string.logro_memoria)));
        new ScoreDialog().show(memoria, memoria.gameKey, false, true, 2, memoria.achievementUnlocked, achievements);
    }
}
