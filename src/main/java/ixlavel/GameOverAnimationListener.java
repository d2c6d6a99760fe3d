/*
 * Subclass that only passes the JuegoCincoDice game on to IxlaVelRoundFinishedListener, so that
 * this type name can be used.
 */
package ixlavel;

import app.ixlavel.listeners.IxlaVelRoundFinishedListener;
import evdavik.pasatiempos.JuegoCincoDice.JuegoCincoDice;

/**
 * The name the option adapter uses for the round-end flow of Cinco dados.
 */
public class GameOverAnimationListener extends IxlaVelRoundFinishedListener {
    public GameOverAnimationListener(JuegoCincoDice dice) {
        super(dice);
    }
}
