package app.game.listeners;

import android.view.View;

import app.menu.MainActivity2;
import evdavik.pasatiempos.SyteTix.Juegos.JuegoParejas2Jugadores;

// Listener for back click
public class BackClickListener implements View.OnClickListener {
    public final MainActivity2 game;

    public BackClickListener(MainActivity2 game) {
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        // Takes the same path as the system back button, so the game's back handling applies here
        // too.
        game.onBackPressed();
    }
}
