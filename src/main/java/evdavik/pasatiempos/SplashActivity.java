/*
 * Splash screen that runs the one-time setup before the main screen opens. It fills the static
 * keys and number formatter of ScoreFormatter, then copies the data database out of the assets if
 * it is not on the device yet. It also seeds the avatar's starting items when none are selected,
 * and finally starts MainActivity with the crash flag and closes itself.
 */
package evdavik.pasatiempos;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.state.ScoreFormatter;
import app.ui.DatabaseCopyHelper;

import evdavik.pasatiempos.complementos.GameDataStore;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Launcher. Sets the keys of the stored values and the number format, puts the data database in
 * place on the first start, gives the avatar its free items and opens the main screen. A restart
 * after a crash (extra "crash") is passed on to MainActivity.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These static fields are set on every launch, before any code that reads them runs.
        ScoreFormatter.prefix = "pasatiempos-puntuaciones";
        ScoreFormatter.suffix = "pasatiempos-datos";
        // The formatter follows the device locale and groups digits, so thousands separators match
        // the user's language.
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.getDefault());
        formatter.setGroupingUsed(true);
        ScoreFormatter.formatter = formatter;
        ScoreFormatter.numberFormat = formatter;

        String dataDb = getString(R.string.datadb);
        // The copy only happens when the database file is missing, so data on an existing install
        // is kept.
        if (!getDatabasePath(dataDb).exists()) {
            new DatabaseCopyHelper(this, dataDb, null, 1).copyDatabaseFromAssets();
        }
        // The avatar starts with the first two items of each part; the first ones are worn.
        if (GameDataStore.getSelectedItems(this).isEmpty()) {
            String[] parts = {"cabeza", "ojos", "boca", "cuerpo"};
            for (String part : parts) {
                GameDataStore.insertItem(this, part + "1.png", part);
                GameDataStore.insertItem(this, part + "2.png", part);
            }
            GameDataStore.selectItems(this, "cabeza1.png", "ojos1.png", "boca1.png", "cuerpo1.png");
        }

        Intent intent = new Intent(this, MainActivity.class);
        // The flag defaults to false when the launching intent does not carry it.
        intent.putExtra("crash", getIntent().getBooleanExtra("crash", false));
        startActivity(intent);
        // Finishing removes the splash from the back stack, so going back from the main screen
        // does not return here.
        finish();
    }
}
