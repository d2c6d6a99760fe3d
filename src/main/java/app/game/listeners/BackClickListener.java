package app.game.listeners;

import android.view.View;

import evdavik.pasatiempos.SyteTix.Juegos.JuegoParejas2Jugadores;

// Listener for back click
public class BackClickListener implements View.OnClickListener {
    public final JuegoParejas2Jugadores game;

    public BackClickListener(JuegoParejas2Jugadores game) {
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        // Takes the same path as the system back button, so the game's back handling applies here
        // too.
        game.onBackPressed();
    }
}
