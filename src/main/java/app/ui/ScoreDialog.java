/*
 * Builds and shows a dialog with a game's results. In mode 1 it reads stored maxima from the
 * "puntuaciones" table, compares game names in their GameDataStore.encrypt form, decrypts what
 * comes back, and fills either three difficulty rows or a single row. Any other mode hides that
 * section and shows up to three trophy images from the medals map, with descriptions taken from
 * meaning. The fields keep the keys and scores of the latest call.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ScoreDialog {

    /**
     * The per-difficulty keys are set only when show runs in mode 1 with levels; otherwise they
     * keep whatever values they had before.
     */
    public String easyKey;
    public String mediumKey;
    public String hardKey;
    /**
     * Maps each plain game key to its plain score text and is rebuilt on every mode-1 call.
     */
    public HashMap<String, String> scores;
    public Activity activity;

    public boolean hasLevels;
    public String gameName;

    /**
     * mode picks scores (1) or trophies (any other value), and asTime chooses time formatting.
     * medals and meaning are read only outside mode 1.
     */
    public void show(Activity activity, String gameName, boolean hasLevels, boolean asTime, int mode, HashMap<String, Boolean> medals, ArrayList<String> meaning){
        this.activity = activity;
        this.gameName = gameName;
        this.hasLevels = hasLevels;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.max_puntuaciones_screen);

        dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;

        TextView txtFacil;
        TextView txtMedio;
        TextView txtDificil;
        TextView txtPuntFacil;
        TextView txtPuntMedio;
        TextView txtPuntDificil;

        // The font is loaded from assets on every call and is applied only to the three row
        // labels.
        Typeface comicTypeface = Typeface.createFromAsset(this.activity.getResources().getAssets(), "fonts/HVD_Comic_Serif_Pro.otf");

        if(mode == 1) {
            txtFacil = dialog.findViewById(R.id.txtFacil);
            txtFacil.setTypeface(comicTypeface);

            txtMedio = dialog.findViewById(R.id.txtMedio);
            txtMedio.setTypeface(comicTypeface);

            txtDificil = dialog.findViewById(R.id.txtDificil);
            txtDificil.setTypeface(comicTypeface);

            txtPuntFacil = dialog.findViewById(R.id.txtPuntFacil);
            txtPuntMedio = dialog.findViewById(R.id.txtPuntMedio);
            txtPuntDificil = dialog.findViewById(R.id.txtPuntDificil);

            // Games with levels keep one row per difficulty; for a game "x" the keys are "x_facil",
            // "x_medio" and "x_dificil". Other games hide the easy and medium rows and use only
            // the hard row.
            if (hasLevels) {
                easyKey = gameName + "_facil";
                mediumKey = gameName + "_medio";
                hardKey = gameName + "_dificil";
            } else {
                LinearLayout llFacil = dialog.findViewById(R.id.llFacil);
                LinearLayout llMedio = dialog.findViewById(R.id.llMedio);

                llFacil.setVisibility(View.GONE);
                llMedio.setVisibility(View.GONE);
            }

            scores = new HashMap<>();

            String selectQuery;

            // Column names come from string resources. The game name is compared only after
            // GameDataStore.encrypt, because the rows read back below are decrypted in both
            // columns.
            selectQuery = "SELECT " +
                    this.activity.getString(R.string.nom_juego) +
                    ",";
            selectQuery += this.activity.getString(R.string.max_punt) +
                    " FROM " +
                    "puntuaciones" +
                    " WHERE " +
                    this.activity.getString(R.string.nom_juego) +
                    "='" +
                    GameDataStore.encrypt(this.gameName) +
                    "'";

            // For games with levels this query replaces the one built above.
            if (hasLevels) {
                selectQuery = "SELECT " +
                        this.activity.getString(R.string.nom_juego) +
                        ",";
                selectQuery += this.activity.getString(R.string.max_punt) +
                        " FROM " +
                        "puntuaciones" +
                        " WHERE " +
                        this.activity.getString(R.string.nom_juego) +
                        "='" +
                        GameDataStore.encrypt(easyKey) +
                        "' OR " +
                        this.activity.getString(R.string.nom_juego) +
                        "='" +
                        GameDataStore.encrypt(mediumKey) +
                        "' OR " +
                        this.activity.getString(R.string.nom_juego) +
                        "='" +
                        GameDataStore.encrypt(hardKey) +
                        "'";
                // Seeding "0" gives each row a value when no stored row has that key; any matching
                // row read below overwrites it.
                scores.put(easyKey, "0");
                scores.put(mediumKey, "0");
                scores.put(hardKey, "0");
            } else {
                scores.put(gameName, "0");
            }

            // Opens the scores database at version 1. The database and the cursor are closed as
            // soon as the rows have been copied into scores.
            ScoreDatabaseHelper dbHelper = new ScoreDatabaseHelper(this.activity, this.activity.getString(R.string.puntuacionesdb), null, 1);
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            Cursor c = db.rawQuery(selectQuery, null);

            if (c.moveToFirst()) {
                do {
                    // Column 0 holds the game name and column 1 the max score. Decrypting both
                    // makes the map keys line up with easyKey, mediumKey, hardKey or gameName.
                    scores.put(GameDataStore.decrypt(c.getString(0)), GameDataStore.decrypt(c.getString(1)));
                } while (c.moveToNext());
            }
            c.close();

            db.close();

            String timeValue;

            // With asTime, values are times in a long and are formatted; otherwise
            // the raw text is shown. A stored value that is not an integer makes parseLong throw.
            if (hasLevels) {
                // Example with levels and asTime false: if only "x_facil" has a row, with value
                // "12", the rows show 12, 0 and 0.
                timeValue = scores.get(easyKey);
                if (!asTime) {
                    txtPuntFacil.setText(timeValue);
                    txtPuntMedio.setText(scores.get(mediumKey));
                    txtPuntDificil.setText(scores.get(hardKey));
                } else {
                    txtPuntFacil.setText(GameDataStore.formatTime(Long.parseLong(timeValue)));
                    txtPuntMedio.setText(GameDataStore.formatTime(Long.parseLong(scores.get(mediumKey))));
                    txtPuntDificil.setText(GameDataStore.formatTime(Long.parseLong(scores.get(hardKey))));
                }
            } else {
                // Other scores go in the hard row, and its label is switched to points or time
                // to match.
                if (!asTime) {
                    txtPuntDificil.setText(scores.get(gameName));
                    txtDificil.setText(this.activity.getString(R.string.puntos));
                } else {
                    txtDificil.setText(this.activity.getString(R.string.tiempo2));

                    String jugarTime = GameDataStore.formatTime(Long.parseLong(scores.get(gameName)));
                    txtPuntDificil.setText(jugarTime);
                }
            }
        }

        if(mode != 1){
            // Outside mode 1 the score section is hidden. The card gets a left margin of the
            // marginTop10 dimension, with its other margins set to 0.
            LinearLayout llMaxPuntuaciones = (LinearLayout) dialog.findViewById(R.id.llMaxPuntuaciones);
            llMaxPuntuaciones.setVisibility(View.GONE);
            CardView cardView = (CardView) dialog.findViewById(R.id.cardView);
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
            params2.setMargins((int)this.activity.getResources().getDimension(R.dimen.marginTop10), 0, 0, 0);
            cardView.setLayoutParams(params2);
            LinearLayout llCopas = (LinearLayout) dialog.findViewById(R.id.llCopas);
            llCopas.setVisibility(View.VISIBLE);
            TextView txtDescrip1 = (TextView) dialog.findViewById(R.id.txtDescrip1);
            txtDescrip1.setText(meaning.get(0));
            // More than one description means three trophy slots, so meaning must hold entries 0,
            // 1 and 2 for the three description texts.
            if(meaning.size() > 1){
                TextView txtDescrip2 = (TextView) dialog.findViewById(R.id.txtDescrip2);
                txtDescrip2.setText(meaning.get(1));
                TextView txtDescrip3 = (TextView) dialog.findViewById(R.id.txtDescrip3);
                txtDescrip3.setText(meaning.get(2));
                for(Map.Entry<String, Boolean> entry : medals.entrySet()){
                    // The key suffix picks the slot: "_facil" lights cup 1, "_medio" lights cup 2,
                    // and any other key lights cup 3. A slot gets the trophy image only when its
                    // value is true, so a false entry leaves the layout's own image.
                    if(String.valueOf(entry.getKey()).contains("_facil")){
                        if(medals.get(entry.getKey())){
                            ImageView imgCopa1 = (ImageView) dialog.findViewById(R.id.imgCopa1);
                            imgCopa1.setImageResource(R.drawable.trofeo);
                        }
                    }else if(String.valueOf(entry.getKey()).contains("_medio")){
                        if(medals.get(entry.getKey())){
                            ImageView imgCopa2 = (ImageView) dialog.findViewById(R.id.imgCopa2);
                            imgCopa2.setImageResource(R.drawable.trofeo);
                        }
                    }else{
                        if(medals.get(entry.getKey())){
                            ImageView imgCopa3 = (ImageView) dialog.findViewById(R.id.imgCopa3);
                            imgCopa3.setImageResource(R.drawable.trofeo);
                        }
                    }
                }
            }else{
                // With one description only the first cup remains: the trophy area width becomes
                // the imgTrofeoLogro dimension, and cups 2 and 3 are hidden.
                ViewGroup.LayoutParams params = llCopas.getLayoutParams();
                params.width = (int) this.activity.getResources().getDimension(R.dimen.imgTrofeoLogro);
                LinearLayout llCopa2 = (LinearLayout) dialog.findViewById(R.id.llCopa2);
                llCopa2.setVisibility(View.GONE);
                LinearLayout llCopa3 = (LinearLayout) dialog.findViewById(R.id.llCopa3);
                llCopa3.setVisibility(View.GONE);
                // Any true entry in medals lights cup 1, whatever its key.
                for(Map.Entry<String, Boolean> entry : medals.entrySet()){
                    if(medals.get(entry.getKey())){
                        ImageView imgCopa1 = (ImageView) dialog.findViewById(R.id.imgCopa1);
                        imgCopa1.setImageResource(R.drawable.trofeo);
                    }
                }
            }
        }

        // The dialog is shown only while the activity is not finishing. If show throws, the
        // exception is caught and ignored, and the dialog stays hidden.
        if (!this.activity.isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
            }
        }
    }
}
