/*
 * Runs when the purchase dialog is accepted for the item at a fixed adapter position. It subtracts
 * the item's rank from the stored coin count. A negative result shows an insufficient-coins alert.
 * Otherwise the adapter's listener handles the purchase and the item's unlocked flag is cleared,
 * so the row redraws without the lock and price.
 */
package app.avatar;

import android.app.AlertDialog;
import android.content.DialogInterface;

import evdavik.pasatiempos.complementos.GameDataStore;

public class BuyItemListener implements DialogInterface.OnClickListener {

    public final AvatarAdapter adapter;
    public final int position;

    public BuyItemListener(AvatarAdapter adapter, int p){
        this.adapter = adapter;
        this.position = p;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AvatarAdapter thisAdapter = this.adapter;
        int position = this.position;

        int rango = GameDataStore.getCoins(
                thisAdapter.activity
        );

        int newRango = rango - thisAdapter.items
                .get(position)
                .rank;
        // An exact balance is enough: with 120 coins and a rank of 120, newRango is 0 and the
        // purchase goes ahead.
        if (newRango < 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(thisAdapter.activity);
            builder.setTitle(evdavik.pasatiempos.R.string.atencion);
            builder.setMessage(evdavik.pasatiempos.R.string.monedas_insuficientes);
            builder.setPositiveButton(evdavik.pasatiempos.R.string.aceptar,
                    new DismissOkListener(thisAdapter));
            builder.show();
        }
        else {
            thisAdapter.listener.onItemSelected(
                    thisAdapter.items.get(position)
            );
            thisAdapter
                    .items
                    .get(position)
                    .unlocked = false;
            thisAdapter.notifyDataSetChanged();
        }
    }
}
