/*
 * Decides from a purchase query whether the main activity runs ad-free and publishes that
 * decision. On success, any purchase carrying one of the three no-ads SKUs sets the activity's
 * initialized flag; if none matches, the trial record in the scores database is checked. The
 * resulting flag is copied to ScoreFormatter.enabled and passed to GameDataStore.updateTestGame.
 */
package app.callbacks;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import app.state.ScoreFormatter;
import app.ui.ScoreDatabaseHelper;
import evdavik.pasatiempos.MainActivity;
import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

import java.util.Date;
import java.util.List;

public class PurchaseResponseListener implements PurchasesResponseListener {

    public final MainActivityBillingListener host;

    public PurchaseResponseListener(MainActivityBillingListener host) {
        this.host = host;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {

        // Code 0 is BillingResponseCode.OK; on any other code nothing is changed.
        if (billingResult.getResponseCode() == 0) {

            for (Purchase purchase : purchases) {

                if (purchase.getSkus().contains("noads1") || purchase.getSkus().contains("noads2") || purchase.getSkus().contains("noads3")) {
                    host.activity.initialized = true;
                }

            }

            // The database is opened only when no purchase matched, so buyers skip the trial
            // check.
            if (!host.activity.initialized) {

                String bd_name = host.activity.getString(R.string.puntuacionesdb);
                ScoreDatabaseHelper dbHelper = new ScoreDatabaseHelper(host.activity, bd_name, null, 1);
                SQLiteDatabase db = dbHelper.getWritableDatabase();

                String SQL_GET_TEST = "SELECT " + host.activity.getString(R.string.max_punt) + " FROM " + host.activity.getString(R.string.puntuaciones) + " WHERE " + host.activity.getString(R.string.nom_juego) + "='" + GameDataStore.encrypt(host.activity.getString(R.string.pruebaJuego)) + "'";
                Cursor c = db.rawQuery(SQL_GET_TEST, null);

                if (c.moveToFirst()) {

                    // A stored value equal to the encrypted "0" means no trial start was recorded,
                    // so nothing is parsed.
                    if (!c.getString(0)
                            .equals(GameDataStore.encrypt("0"))) {

                        String test = GameDataStore.decrypt(c.getString(0));
                        // The decrypted value holds the start time in milliseconds after its first
                        // dash.
                        long getTime = Long.parseLong(test.substring(test.indexOf("-") + 1));

                        Date date = new Date(System.currentTimeMillis());
                        long purchaseTime = date.getTime() - getTime;

                        long intervalMilis = 172800000; // 48 horas en milisegundos
                        long timeLeft = intervalMilis - purchaseTime;

                        // Example: a start 50 hours ago gives 180000000 elapsed, so timeLeft is
                        // -7200000 and the flag stays false.
                        if (timeLeft < 0) {
                            host.activity.initialized = false;
                        }

                    }

                }

                db.close();

            }

            ScoreFormatter.enabled = host.activity.initialized;
            GameDataStore.updateTestGame(host.activity.getApplicationContext(), host.activity.initialized);
        }

    }
}
