/*
 * Turns a click on whatever view it is attached to into a call to the held activity's
 * onBackPressed. The clicked view is ignored.
 */
package app.game.listeners;

import android.view.View;

import app.menu.BaseActivity;
import evdavik.pasatiempos.SyteTix.Juegos.JuegoParejas2Jugadores;

// Listener for back click
public class BackClickListener implements View.OnClickListener {
    public final BaseActivity game;

    public BackClickListener(BaseActivity game) {
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        game.onBackPressed();
    }
}
