/*
 * Handles the accept button of the unlock dialog: it checks the coins against a fixed price, then
 * charges them, stores the game's record row and reloads the game list and the coin label on the
 * menu activity.
 */
package listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;

import evdavik.pasatiempos.Menu.MenuJuegosActivity;
import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

/**
 * Accept button of the unlock dialog of a locked game. It takes the price from the coins and
 * stores the game's row, which is what unlocks it for good.
 */
public class BuyGameListener implements DialogInterface.OnClickListener
{
    //Precio de un juego bloqueado
    public static final int PRICE = 10000;

    public final MenuJuegosActivity activity;
    public final String gameName;

    public BuyGameListener(MenuJuegosActivity activity, String gameName)
    {
        this.activity = activity;
        this.gameName = gameName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // When the coins are short, only an information dialog is shown and nothing is charged or
        // stored.
        if (GameDataStore.getMonMaxScore(activity) < PRICE)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.atencion);
            builder.setMessage(R.string.monedas_insuficientes);
            builder.setPositiveButton(R.string.aceptar, null);
            builder.show();
            return;
        }

        // The coins are charged before the record is written, so a game is never unlocked without
        // paying.
        GameDataStore.subtractMon(activity, PRICE);
        // A game row with no record ("0") marks the game as unlocked in getGames
        GameDataStore.saveRecord(activity, false, gameName, "0");

        //Recargamos los juegos y las monedas
        activity.games = GameDataStore.getGames(activity);
        activity.gameAdapter.games = activity.games;
        activity.gameAdapter.notifyDataSetChanged();
        activity.monedasText.setText(GameDataStore.getMonRecord(activity));
    }
}
