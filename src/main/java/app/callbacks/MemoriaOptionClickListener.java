/*
 * On every tap, passes the string given at construction to the memory game's showLeaderboard.
 */
package app.callbacks;

import android.view.View;

import evdavik.pasatiempos.JuegoMemoria;

public class MemoriaOptionClickListener implements View.OnClickListener {
    public final JuegoMemoria memoria;
    public final String word;

    public MemoriaOptionClickListener(JuegoMemoria memoria, String word) {
        this.memoria = memoria;
        this.word = word;
    }

    @Override
    public void onClick(View v) {
        memoria.showLeaderboard(word);
    }
}
