/*
 * Keeps the game's stored progress in one SQLite database and also provides screen, image and
 * locale helpers for the menus. Each database method opens its own writable handle through
 * ScoreDatabaseHelper, builds its SQL from string resources and closes the handle before it
 * returns, so no connection is shared between calls. Names and values are written through encrypt,
 * and rows are found by comparing encrypt of a plain string with the stored column; this relies on
 * encrypt giving the same text for the same input. Table puntuaciones holds a row per played game
 * plus the mon, pts and pruebaJuego rows; tiemposdb holds timer start times; items holds avatar
 * parts with a plain-text selected flag. getGames also sets the process default locale, which
 * getPointsRecord and formatTime then read, and the methods at the end only forward to the ones
 * above.
 */
package evdavik.pasatiempos.complementos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import evdavik.pasatiempos.R;

import app.ui.ScoreDatabaseHelper;

import app.menu.CursorUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.RoundingMode;
import java.security.GeneralSecurityException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import timers.TimerSlots;

import app.state.Achievement;
import app.state.Player;
import app.state.ScoreFormatter;

import text.StringFormatter;

import crypto.CryptoUtils;

public class GameDataStore {

    /**
     * Each constant carries the key string an achievement is stored under. These are the same
     * literals getGames passes to the Achievement constructor, so a key changed here must also
     * change there for the two to match.
     */
    public enum AchievementId {
        SOPALETRAS_EASY("logro_sopaletras_facil"),
        SOPALETRAS_MEDIUM("logro_sopaletras_medio"),
        SOPALETRAS_HARD("logro_sopaletras_dificil"),
        BANDERAS_EASY("logro_encuentra_bandera_facil"),
        BANDERAS_MEDIUM("logro_encuentra_bandera_medio"),
        BANDERAS_HARD("logro_encuentra_bandera_dificil"),
        DOSMIL_EASY("logro_juego_dosmil_facil"),
        DOSMIL_MEDIUM("logro_juego_dosmil_medio"),
        DOSMIL_HARD("logro_juego_dosmil_dificil"),
        COLORGRID_EASY("logro_cambio_color_facil"),
        COLORGRID_MEDIUM("logro_cambio_color_medio"),
        COLORGRID_HARD("logro_cambio_color_dificil"),
        CAPITALES_EASY("logro_capitales_paises_facil"),
        CAPITALES_MEDIUM("logro_capitales_paises_medio"),
        CAPITALES_HARD("logro_capitales_paises_dificil"),
        CINCODICE_EASY("logro_cinco_dice_facil"),
        CINCODICE_MEDIUM("logro_cinco_dice_medio"),
        CINCODICE_HARD("logro_cinco_dice_dificil"),
        SUDOKU_EASY("logro_sudoku_facil"),
        SUDOKU_MEDIUM("logro_sudoku_medio"),
        SUDOKU_HARD("logro_sudoku_dificil"),
        PANEL_OCULTO_EASY("logro_panel_oculto_facil"),
        PANEL_OCULTO_MEDIUM("logro_panel_oculto_medio"),
        PANEL_OCULTO_HARD("logro_panel_oculto_dificil"),
        CINCODICEPRO_EASY("logro_cinco_dice_pro_facil"),
        CINCODICEPRO_MEDIUM("logro_cinco_dice_pro_medio"),
        CINCODICEPRO_HARD("logro_cinco_dice_pro_dificil"),
        TORRES_LOGRO("logro_torres"),
        CUATRO_ESQUINAS_EASY("logro_cuatro_esquinas_facil"),
        CUATRO_ESQUINAS_MEDIUM("logro_cuatro_esquinas_medio"),
        CUATRO_ESQUINAS_HARD("logro_cuatro_esquinas_dificil"),
        PAREJAS_EASY("logro_parejas_facil"),
        PAREJAS_MEDIUM("logro_parejas_medio"),
        PAREJAS_HARD("logro_parejas_dificil"),
        PASAR_RIO_LOGRO("logro_pasar_rio"),
        MEMORIA_LOGRO("logro_memoria");

        /**
         * Set once by the constructor. The Achievement constants copy it into their id when
         * GameDataStore.Achievement is initialised.
         */
        public String achievementKey;

        AchievementId(String key) {
            achievementKey = key;
        }
    }

    /**
     * An achievement of the game list (getGames). The constants give the games the stored key of
     * each AchievementId through getValue().
     */
    public static class Achievement extends app.state.Achievement {
        /**
         * There is one constant per AchievementId, and each is built through the package-private
         * constructor with no description and not unlocked. getGames builds its own instances with
         * resource descriptions and does not use these.
         */
        public static final Achievement SOPALETRAS_EASY = new Achievement(AchievementId.SOPALETRAS_EASY);
        public static final Achievement SOPALETRAS_MEDIUM = new Achievement(AchievementId.SOPALETRAS_MEDIUM);
        public static final Achievement SOPALETRAS_HARD = new Achievement(AchievementId.SOPALETRAS_HARD);
        public static final Achievement BANDERAS_EASY = new Achievement(AchievementId.BANDERAS_EASY);
        public static final Achievement BANDERAS_MEDIUM = new Achievement(AchievementId.BANDERAS_MEDIUM);
        public static final Achievement BANDERAS_HARD = new Achievement(AchievementId.BANDERAS_HARD);
        public static final Achievement DOSMIL_EASY = new Achievement(AchievementId.DOSMIL_EASY);
        public static final Achievement DOSMIL_MEDIUM = new Achievement(AchievementId.DOSMIL_MEDIUM);
        public static final Achievement DOSMIL_HARD = new Achievement(AchievementId.DOSMIL_HARD);
        public static final Achievement COLORGRID_EASY = new Achievement(AchievementId.COLORGRID_EASY);
        public static final Achievement COLORGRID_MEDIUM = new Achievement(AchievementId.COLORGRID_MEDIUM);
        public static final Achievement COLORGRID_HARD = new Achievement(AchievementId.COLORGRID_HARD);
        public static final Achievement CAPITALES_EASY = new Achievement(AchievementId.CAPITALES_EASY);
        public static final Achievement CAPITALES_MEDIUM = new Achievement(AchievementId.CAPITALES_MEDIUM);
        public static final Achievement CAPITALES_HARD = new Achievement(AchievementId.CAPITALES_HARD);
        public static final Achievement CINCODICE_EASY = new Achievement(AchievementId.CINCODICE_EASY);
        public static final Achievement CINCODICE_MEDIUM = new Achievement(AchievementId.CINCODICE_MEDIUM);
        public static final Achievement CINCODICE_HARD = new Achievement(AchievementId.CINCODICE_HARD);
        public static final Achievement SUDOKU_EASY = new Achievement(AchievementId.SUDOKU_EASY);
        public static final Achievement SUDOKU_MEDIUM = new Achievement(AchievementId.SUDOKU_MEDIUM);
        public static final Achievement SUDOKU_HARD = new Achievement(AchievementId.SUDOKU_HARD);
        public static final Achievement PANEL_OCULTO_EASY = new Achievement(AchievementId.PANEL_OCULTO_EASY);
        public static final Achievement PANEL_OCULTO_MEDIUM = new Achievement(AchievementId.PANEL_OCULTO_MEDIUM);
        public static final Achievement PANEL_OCULTO_HARD = new Achievement(AchievementId.PANEL_OCULTO_HARD);
        public static final Achievement CINCODICEPRO_EASY = new Achievement(AchievementId.CINCODICEPRO_EASY);
        public static final Achievement CINCODICEPRO_MEDIUM = new Achievement(AchievementId.CINCODICEPRO_MEDIUM);
        public static final Achievement CINCODICEPRO_HARD = new Achievement(AchievementId.CINCODICEPRO_HARD);
        public static final Achievement TORRES_LOGRO = new Achievement(AchievementId.TORRES_LOGRO);
        public static final Achievement CUATRO_ESQUINAS_EASY = new Achievement(AchievementId.CUATRO_ESQUINAS_EASY);
        public static final Achievement CUATRO_ESQUINAS_MEDIUM = new Achievement(AchievementId.CUATRO_ESQUINAS_MEDIUM);
        public static final Achievement CUATRO_ESQUINAS_HARD = new Achievement(AchievementId.CUATRO_ESQUINAS_HARD);
        public static final Achievement PAREJAS_EASY = new Achievement(AchievementId.PAREJAS_EASY);
        public static final Achievement PAREJAS_MEDIUM = new Achievement(AchievementId.PAREJAS_MEDIUM);
        public static final Achievement PAREJAS_HARD = new Achievement(AchievementId.PAREJAS_HARD);
        public static final Achievement PASAR_RIO_LOGRO = new Achievement(AchievementId.PASAR_RIO_LOGRO);
        public static final Achievement MEMORIA_LOGRO = new Achievement(AchievementId.MEMORIA_LOGRO);

        /**
         * Used by getGames, which passes the key literal, a description read from resources after
         * the locale switch, and false for unlocked.
         */
        public Achievement(String id, String description, boolean unlocked) {
            super(id, description, unlocked);
        }

        /**
         * Copies the enum key into id. The description stays null, so these constants carry only
         * their key.
         */
        Achievement(AchievementId key) {
            super(key.achievementKey, null, false);
        }

        /**
         * Returns the id field inherited from app.state.Achievement. For the constants this is the
         * AchievementId key, for example "logro_sudoku_facil" for SUDOKU_EASY.
         */
        public String getValue() {
            return id;
        }
    }

    /**
     * Decrypts with the password String.valueOf(ScoreFormatter.prefix), the same one encrypt uses.
     * When decryption throws, the caller gets the stored text back as it was and cannot tell it
     * from a decrypted value.
     */
    public static String decrypt(String encrypted) {
        String decrypted = encrypted;

        try {
            decrypted = CryptoUtils.decrypt(String.valueOf(ScoreFormatter.prefix), encrypted);
        } catch (GeneralSecurityException exception) {
            // on failure the input is returned unchanged
        }
        return decrypted;
    }

    /**
     * Has the same fallback as decrypt, but the password is String.valueOf(ScoreFormatter.suffix).
     * encrypt in this class never writes with that password.
     */
    public static String decryptWithAltKey(String encrypted) {
        String decrypted = encrypted;

        try {
            decrypted = CryptoUtils.decrypt(String.valueOf(ScoreFormatter.suffix), encrypted);
        } catch (GeneralSecurityException exception) {
            // on failure the input is returned unchanged
        }
        return decrypted;
    }

    /**
     * Builds the cipher from a key made by CryptoUtils.generateKey on the fixed prefix password
     * and from the IV array CryptoUtils.ivBytes, so equal inputs give equal output. That
     * repeatability is what lets every WHERE clause in this class find a row by comparing
     * encrypt(plain) with the stored column.
     */
    public static String encrypt(String plainText) {
        String encrypted = plainText;

        try {
            String password = String.valueOf(ScoreFormatter.prefix);
            try {
                SecretKeySpec key = CryptoUtils.generateKey(password);
                byte[] iv = CryptoUtils.ivBytes;
                byte[] bytes = plainText.getBytes("UTF-8");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
                // NO_WRAP leaves out line breaks, and the Base64 alphabet contains no single
                // quote. The result can therefore sit inside the '...' literals of the SQL built
                // in this class and match stored values exactly.
                encrypted = Base64.encodeToString(cipher.doFinal(bytes), Base64.NO_WRAP);
            } catch (UnsupportedEncodingException e) {
                // The checked encoding exception is rewrapped so that the single outer catch
                // handles it like a cipher failure and returns the plain text.
                throw new GeneralSecurityException(e);
            }
        } catch (GeneralSecurityException exception) {
            // on failure the input is returned unchanged
        }
        return encrypted;
    }

    /**
     * Returns the fixed menu list of fourteen games, each with its achievements. It first switches
     * the locale so titles and descriptions are read in the chosen language. It then reads which
     * games have a record row, and uses that only for the last constructor argument of torres,
     * cinco_dice_pro, pasar_rio and sudoku.
     */
    public static ArrayList<Player> getGames(Context context) {
        try {
            String systemLanguage = getChosenLanguage(context);
            Locale newLocale = new Locale(systemLanguage);
            // Locale.setDefault changes the default for the whole process. From then on,
            // getPointsRecord and formatTime, which format with the default locale, follow the
            // language chosen here.
            Locale.setDefault(newLocale);
            Configuration resourcesConfiguration = new Configuration();
            resourcesConfiguration.locale = newLocale;
            // Updating the resources' configuration is what makes the context.getString calls
            // below return text in the new language.
            context.getResources().updateConfiguration(resourcesConfiguration, context.getResources().getDisplayMetrics());
        } catch (Exception e) {
            // the current locale is kept
        }

        ArrayList<String> playedGames = new ArrayList<String>();
        // Opens its own handle to the database named by R.string.puntuacionesdb at schema version
        // 1, like every database method here. The handle is closed as soon as the played games are
        // read.
        SQLiteDatabase scoresDb = new ScoreDatabaseHelper(context, context.getString(R.string.puntuacionesdb), null, 1).getWritableDatabase();
        StringBuilder playedGamesQuery = new StringBuilder("SELECT * FROM ");
        // Selects game rows only. The pruebaJuego, mon and pts rows are excluded by their
        // encrypted names, and tipo must equal encrypt of juego, which is the tipo every
        // puntuaciones insert in this class writes.
        playedGamesQuery.append(context.getString(R.string.puntuaciones)).append(" WHERE ").append(context.getString(R.string.nom_juego)).append("!='").append(encrypt(context.getString(R.string.pruebaJuego))).append("' AND ").append(context.getString(R.string.nom_juego)).append("!='").append(encrypt(context.getString(R.string.mon))).append("' AND ").append(context.getString(R.string.nom_juego)).append("!='").append(encrypt(context.getString(R.string.pts))).append("' AND ").append(context.getString(R.string.tipo)).append("='").append(encrypt(context.getString(R.string.juego))).append("'");

        Cursor playedGamesCursor = scoresDb.rawQuery(playedGamesQuery.toString(), null);
        if (playedGamesCursor.moveToFirst()) {
            do {
                // SELECT * makes index 1 depend on the table's column order, and getGameInfo reads
                // the game name from the same index. The decrypted name, for example "sudoku", is
                // what the contains checks below compare against.
                String gameIdentifier = decrypt(playedGamesCursor.getString(1));
                playedGames.add(gameIdentifier);
            } while (playedGamesCursor.moveToNext());
        }
        playedGamesCursor.close();
        scoresDb.close();
        // Juego sopaletras
        ArrayList<Achievement> sopaletrasAchievements = new ArrayList<Achievement>(Arrays.asList(
                new Achievement("logro_sopaletras_facil", context.getString(R.string.logro_sopaletras_facil), false),
                new Achievement("logro_sopaletras_medio", context.getString(R.string.logro_sopaletras_medio), false),
                new Achievement("logro_sopaletras_dificil", context.getString(R.string.logro_sopaletras_dificil), false)));
        // Each Player gets a plain-string first argument, a title from resources, a menu drawable,
        // two fixed flags, its achievement list and a last flag. The last flag is a literal false
        // for the first ten games.
        Player sopaletras = new Player("sopaletras", context.getString(R.string.juego_sopaletras), R.drawable.menu_juego_sopaletras, true, false, sopaletrasAchievements, false);
        // Encuentra bandera
        ArrayList<Achievement> banderaAchievements = new ArrayList<Achievement>(Arrays.asList(
                new Achievement("logro_encuentra_bandera_facil", context.getString(R.string.logro_banderas_facil), false),
                new Achievement("logro_encuentra_bandera_medio", context.getString(R.string.logro_banderas_medio), false),
                new Achievement("logro_encuentra_bandera_dificil", context.getString(R.string.logro_banderas_dificil), false)));
        Player encontrarBandera = new Player("encuentra_bandera", context.getString(R.string.juego_encontrar_bandera), R.drawable.menu_juego_encuentra_bandera, true, false, banderaAchievements, false);

        // Juego dosmil
        ArrayList<Achievement> dosmilAchievements = new ArrayList<Achievement>(Arrays.asList(
                new Achievement("logro_juego_dosmil_facil", context.getString(R.string.logro_dosmil_facil), false),
                new Achievement("logro_juego_dosmil_medio", context.getString(R.string.logro_dosmil_medio), false),
                new Achievement("logro_juego_dosmil_dificil", context.getString(R.string.logro_dosmil_dificil), false)));
        Player dosmil = new Player("juego_dosmil", context.getString(R.string.juego_dosmil), R.drawable.menu_juego_dosmil, false, false, dosmilAchievements, false);


        // Cambio color
        // Juego cambio_color
        ArrayList<Achievement> colorgridAchievements = new ArrayList<Achievement>(Arrays.asList(
                new Achievement("logro_cambio_color_facil", context.getString(R.string.logro_colorgrid_facil), false),
                new Achievement("logro_cambio_color_medio", context.getString(R.string.logro_colorgrid_medio), false),
                new Achievement("logro_cambio_color_dificil", context.getString(R.string.logro_colorgrid_dificil), false)));
        Player cambioColor = new Player("cambio_color", context.getString(R.string.juego_cambio_color), R.drawable.menu_juego_cambio_color, false, false, colorgridAchievements, false);
        // Juego capitales_paises
        ArrayList<Achievement> capitalesAchievements = new ArrayList<Achievement>(Arrays.asList(
                new Achievement("logro_capitales_paises_facil", context.getString(R.string.logro_capitales_facil), false),
                new Achievement("logro_capitales_paises_medio", context.getString(R.string.logro_capitales_medio), false),
                new Achievement("logro_capitales_paises_dificil", context.getString(R.string.logro_capitales_dificil), false)));
        Player capitalesPaises = new Player("capitales_paises", context.getString(R.string.juego_capitales_paises), R.drawable.menu_juego_capital_paises, true, false, capitalesAchievements, false);
        // Cinco dice
        // Juego cinco_dice
        ArrayList<Achievement> cincoDiceAchievements = new ArrayList<Achievement>(Arrays.asList(
                new Achievement("logro_cinco_dice_facil", context.getString(R.string.logro_5dice_facil), false),
                new Achievement("logro_cinco_dice_medio", context.getString(R.string.logro_5dice_medio), false),
                new Achievement("logro_cinco_dice_dificil", context.getString(R.string.logro_5dice_dificil), false)));
        Player cinco_dice = new Player("cinco_dice", context.getString(R.string.juego_cinco_dice), R.drawable.menu_juego_cinco_dice, false, false, cincoDiceAchievements, false);
        // Juego memoria
        ArrayList<Achievement> memoriaAchievements = new ArrayList<Achievement>(Collections.singletonList(
                new Achievement("logro_memoria", context.getString(R.string.logro_memoria), false)));
        // singletonList is wrapped in an ArrayList, as Arrays.asList is for the other games. Each
        // achievement list is therefore a resizable copy rather than a fixed-size view.
        Player memoria = new Player("memoria", context.getString(R.string.juego_memoria), R.drawable.menu_juego_memoria, false, true, memoriaAchievements, false);

        // Juego panel_oculto
        ArrayList<Achievement> panelAchievements = new ArrayList<Achievement>(Arrays.asList(
                new Achievement("logro_panel_oculto_facil", context.getString(R.string.logro_panel_oculto_facil), false),
                new Achievement("logro_panel_oculto_medio", context.getString(R.string.logro_panel_oculto_medio), false),
                new Achievement("logro_panel_oculto_dificil", context.getString(R.string.logro_panel_oculto_dificil), false)));
        Player panel_oculto = new Player("panel_oculto", context.getString(R.string.juego_panel_oculto), R.drawable.menu_juego_panel_oculto, true, true, panelAchievements, false);
        // Juego cuatro_esquinas
        ArrayList<Achievement> cuatroEsquinasAchievements = new ArrayList<Achievement>(Arrays.asList(
                new Achievement("logro_cuatro_esquinas_facil", context.getString(R.string.logro_juego_cuatro_esquinas_facil), false),
                new Achievement("logro_cuatro_esquinas_medio", context.getString(R.string.logro_juego_cuatro_esquinas_medio), false),
                new Achievement("logro_cuatro_esquinas_dificil", context.getString(R.string.logro_juego_cuatro_esquinas_dificil), false)));
        Player cuatroEsquinas = new Player("cuatro_esquinas", context.getString(R.string.juego_cuatro_esquinas), R.drawable.menu_juego_cuatro_esquinas, false, false, cuatroEsquinasAchievements, false);

        // Juego parejas
        ArrayList<Achievement> parejasAchievements = new ArrayList<Achievement>(Arrays.asList(
                new Achievement("logro_parejas_facil", context.getString(R.string.logro_juego_parejas_facil), false),
                new Achievement("logro_parejas_medio", context.getString(R.string.logro_juego_parejas_medio), false),
                new Achievement("logro_parejas_dificil", context.getString(R.string.logro_juego_parejas_dificil), false)));
        Player parejas = new Player("parejas", context.getString(R.string.juego_parejas), R.drawable.menu_juego_parejas, false, false, parejasAchievements, false);
        // Juego torres
        ArrayList<Achievement> torresAchievements = new ArrayList<Achievement>(Collections.singletonList(
                new Achievement("logro_torres", context.getString(R.string.logro_torres), false)));
        // The last flag is true only while playedGames has no "torres" entry, that is, until a row
        // of tipo juego with that name exists. The same rule applies to cinco_dice_pro, pasar_rio
        // and sudoku below.
        Player torres = new Player("torres", context.getString(R.string.juego_torres), R.drawable.menu_juego_torres, false, true, torresAchievements, !playedGames.contains("torres"));

        // Juego cinco_dice_pro
        ArrayList<Achievement> cincoDiceProAchievements = new ArrayList<Achievement>(Arrays.asList(
                new Achievement("logro_cinco_dice_pro_facil", context.getString(R.string.logro_5dice_pro_facil), false),
                new Achievement("logro_cinco_dice_pro_medio", context.getString(R.string.logro_5dice_pro_medio), false),
                new Achievement("logro_cinco_dice_pro_dificil", context.getString(R.string.logro_5dice_pro_dificil), false)));
        Player cinco_dice_pro = new Player("cinco_dice_pro", context.getString(R.string.juego_cinco_dice_pro), R.drawable.menu_juego_cinco_dice_pro, false, false, cincoDiceProAchievements, !playedGames.contains("cinco_dice_pro"));

        // Juego pasar_rio
        ArrayList<Achievement> pasarRioAchievements = new ArrayList<Achievement>(Collections.singletonList(
                new Achievement("logro_pasar_rio", context.getString(R.string.logro_pasar_rio), false)));

        Player pasar_rio = new Player("pasar_rio", context.getString(R.string.juego_pasar_rio), R.drawable.menu_juego_pasar_rio, false, true, pasarRioAchievements, !playedGames.contains("pasar_rio"));
        // Juego sudoku
        ArrayList<Achievement> sudokuAchievements = new ArrayList<Achievement>(Arrays.asList(
                new Achievement("logro_sudoku_facil", context.getString(R.string.logro_sudoku_facil), false),
                new Achievement("logro_sudoku_medio", context.getString(R.string.logro_sudoku_medio), false),
                new Achievement("logro_sudoku_dificil", context.getString(R.string.logro_sudoku_dificil), false)));
        Player sudoku = new Player("sudoku", context.getString(R.string.juego_sudoku), R.drawable.menu_sudoku, true, true, sudokuAchievements, !playedGames.contains("sudoku"));
        // Creamos el array de Players
        List<Player> gameList = Arrays.asList(sopaletras, encontrarBandera, dosmil, cambioColor, capitalesPaises, cinco_dice, memoria, panel_oculto, cuatroEsquinas, parejas, torres, cinco_dice_pro, pasar_rio, sudoku);

        // Creamos el ArrayList de Players
        return new ArrayList<Player>(gameList);
    }

    /**
     * Returns the milliseconds left on timer index. That value is the stored start time plus the
     * duration from TimerSlots, minus now, and never less than zero. It returns 0 when no start
     * time has been saved.
     */
    public static long getRemainingTime(Activity actividad, int index) {
        long currTotalEncrypted;
        SQLiteDatabase db = new ScoreDatabaseHelper(actividad, actividad.getString(R.string.puntuacionesdb), null, 1).getWritableDatabase();

        // The duration comes from TimerSlots, not from the dif_min column, so a changed duration
        // applies to timers already running. Example: "5" gives 5 * 60 * 1000 = 300000 ms.
        long dif_min = Long.parseLong(TimerSlots.getDurationMinutes(index)) * 60 * 1000;
        long totalTime;

        // The row is found by the encrypted timer name, so the name from TimerSlots must encrypt
        // to the same text that saveStartTime wrote.
        Cursor cursor = db.rawQuery("SELECT " + actividad.getString(R.string.tiempo_inic) + " FROM " + actividad.getString(R.string.tiemposdb) + " WHERE " + actividad.getString(R.string.nom_tiempo) + "='" + encrypt(TimerSlots.getTimerName(index)) + "'", null);
        if (cursor.moveToFirst()) {
            // Only the first matching row is read. The stored start time is decrypted and parsed
            // as milliseconds, and the cursor and database are closed before the arithmetic
            // because nothing more is read.
            long dbTime2 = Long.parseLong(decrypt(cursor.getString(0)));
            cursor.close();
            db.close();
            currTotalEncrypted = System.currentTimeMillis();
            // new Date(ms).getTime() returns ms unchanged, so currTotal is simply the current
            // time.
            long currTotal = new Date(currTotalEncrypted).getTime();
            // Example: a start of 1000000 and a 5-minute slot give 1000000 + 300000 - now. With
            // now at 1200000 that leaves 100000 ms; with now at 1400000 it would be -100000.
            totalTime = (dbTime2 + dif_min) - currTotal;
            // An expired timer reports 0, the same value as a timer never started, so the result
            // alone does not tell the two apart.
            if (totalTime < 0) {
                totalTime = 0;
            }
            return totalTime;
        }
        cursor.close();
        db.close();
        return 0;
    }

    /**
     * Records now as the start time of timer index and replaces any earlier start, so calling it
     * again restarts the countdown that getRemainingTime measures. The duration is stored as well,
     * although getRemainingTime reads it from TimerSlots instead.
     */
    public static void saveStartTime(Activity actividad, int index) {
        SQLiteDatabase db = new ScoreDatabaseHelper(actividad, actividad.getString(R.string.puntuacionesdb), null, 1).getWritableDatabase();
        StringBuilder stringBuilder;
        long currTotalEncrypted = System.currentTimeMillis();
        // This is the same value as currTotalEncrypted, because new Date(ms).getTime() returns ms
        // unchanged.
        long currTotal = new Date(currTotalEncrypted).getTime();
        //Compruebo que el juego no esté iniciado ya
        Cursor cursor = db.rawQuery("SELECT " + actividad.getString(R.string.tiempo_inic) + " FROM " + actividad.getString(R.string.tiemposdb) + " WHERE " + actividad.getString(R.string.nom_tiempo) + "='" + encrypt(TimerSlots.getTimerName(index)) + "'", null);
        // An existing row is updated rather than inserted again, which keeps a single row per
        // timer name for getRemainingTime's lookup.
        if (cursor.moveToFirst()) {//El juego está iniciado. UPDATE
            stringBuilder = new StringBuilder();
            stringBuilder.append("UPDATE ").append(actividad.getString(R.string.tiemposdb)).append(" SET ").append(actividad.getString(R.string.tiempo_inic)).append("='").append(encrypt(String.valueOf(currTotal))).append("',").append(actividad.getString(R.string.dif_min)).append("='").append(encrypt(TimerSlots.getDurationMinutes(index))).append("' WHERE ").append(actividad.getString(R.string.nom_tiempo)).append("='").append(encrypt(TimerSlots.getTimerName(index))).append("'");
        } else {// El juego no está iniciado. INSERT
            stringBuilder = new StringBuilder();
            // Name, start time and duration are all encrypted, matching the encrypted name lookups
            // in getRemainingTime and in the query above.
            stringBuilder.append("INSERT INTO ").append(actividad.getString(R.string.tiemposdb)).append(" (").append(actividad.getString(R.string.nom_tiempo)).append(",").append(actividad.getString(R.string.tiempo_inic)).append(",").append(actividad.getString(R.string.dif_min)).append(") VALUES ").append("('").append(encrypt(String.valueOf(TimerSlots.getTimerName(index)))).append("','").append(encrypt(String.valueOf(currTotal))).append("','").append(encrypt(TimerSlots.getDurationMinutes(index))).append("')");
        }
        db.execSQL(stringBuilder.toString());
        db.close();
    }

    /**
     * Returns the mon total formatted for display. A missing mon row is created here with "0", so
     * later UPDATEs in updateScores and subtractMon have a row to change. If several rows match,
     * the loop keeps the last value.
     */
    public static String getMonRecord(Context context) {
        String dbRecord = "0";
        SQLiteDatabase db = new ScoreDatabaseHelper(context, context.getString(R.string.puntuacionesdb), null, 1).getWritableDatabase();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT ").append(context.getString(R.string.nom_juego)).append(",").append(context.getString(R.string.max_punt)).append(" FROM ").append(context.getString(R.string.puntuaciones)).append(" WHERE ").append(context.getString(R.string.nom_juego)).append("='").append(encrypt(context.getString(R.string.mon))).append("'");
        Cursor cursor = db.rawQuery(stringBuilder.toString(), null);
        if (cursor.moveToFirst()) {
            do {
                dbRecord = decrypt(cursor.getString(1));
            } while (cursor.moveToNext());
        } else {//Si el juego no está en la base de datos. INSERT
            stringBuilder = new StringBuilder();
            // The new row gets tipo juego like a game record, but getGames leaves it out by its
            // name.
            stringBuilder.append("INSERT INTO ").append(context.getString(R.string.puntuaciones)).append(" (").append(context.getString(R.string.nom_juego)).append(",").append(context.getString(R.string.max_punt)).append(",").append(context.getString(R.string.tipo)).append(") VALUES ").append("('").append(encrypt(context.getString(R.string.mon))).append("','").append(encrypt("0")).append("','").append(encrypt(context.getString(R.string.juego))).append("')");
            db.execSQL(stringBuilder.toString());
        }
        db.close();

        try {
            // ScoreFormatter.formatter does the display formatting, and the raw int is also saved
            // in ScoreFormatter.maxScore. If the stored text does not parse as an int, parseInt
            // throws before either happens, so maxScore keeps its old value and the unformatted
            // text is returned.
            String score = ScoreFormatter.formatter.format(Integer.parseInt(dbRecord));
            ScoreFormatter.maxScore = Integer.parseInt(dbRecord);
            return score;
        } catch (Exception e) {
            // the unformatted value is returned
        }
        return dbRecord;
    }

    /**
     * Follows the same flow as getMonRecord, but for the pts row. It creates the row with "0" if
     * missing, keeps the last matching value and returns it formatted.
     */
    public static String getPointsRecord(Context context) {
        String dbRecord = "0";
        SQLiteDatabase db = new ScoreDatabaseHelper(context, context.getString(R.string.puntuacionesdb), null, 1).getWritableDatabase();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT ").append(context.getString(R.string.nom_juego)).append(",").append(context.getString(R.string.max_punt)).append(" FROM ").append(context.getString(R.string.puntuaciones)).append(" WHERE ").append(context.getString(R.string.nom_juego)).append("='").append(encrypt(context.getString(R.string.pts))).append("'");
        Cursor cursor = db.rawQuery(stringBuilder.toString(), null);
        if (cursor.moveToFirst()) {
            do {
                dbRecord = decrypt(cursor.getString(1));
            } while (cursor.moveToNext());
        } else {//Si el juego no está en la base de datos. INSERT
            stringBuilder = new StringBuilder();
            stringBuilder.append("INSERT INTO ").append(context.getString(R.string.puntuaciones)).append(" (").append(context.getString(R.string.nom_juego)).append(",").append(context.getString(R.string.max_punt)).append(",").append(context.getString(R.string.tipo)).append(") VALUES ").append("('").append(encrypt(context.getString(R.string.pts))).append("','").append(encrypt("0")).append("','").append(encrypt(context.getString(R.string.juego))).append("')");
            db.execSQL(stringBuilder.toString());
        }
        db.close();
        // Grouping follows the default locale that getGames set. For example, 12345 becomes
        // "12,345" under English and "12.345" under German.
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.getDefault());
        formatter.setGroupingUsed(true);
        try {
            String score = formatter.format(Integer.parseInt(dbRecord));
            // The parsed value is kept in ScoreFormatter.elapsedTime. A value that does not parse
            // leaves elapsedTime unchanged and is returned as stored.
            ScoreFormatter.elapsedTime = Integer.parseInt(dbRecord);
            return score;
        } catch (Exception e) {
            // the unformatted value is returned
        }
        return dbRecord;
    }

    /**
     * Returns a Player holding the decrypted name and stored value of gameName's row, or null when
     * no row matches. If several rows match, the last one read wins. gameName must be the same
     * plain string saveRecord was given, since both go through encrypt.
     */
    public static Player getGameInfo(Context context, String gameName) {
        Player juego = null;
        SQLiteDatabase db = new ScoreDatabaseHelper(context, context.getString(R.string.puntuacionesdb), null, 1).getWritableDatabase();
        // The table is named here by the literal "puntuaciones" rather than R.string.puntuaciones,
        // so changing that resource alone would leave this query on the old name.
        Cursor cursor = db.rawQuery("SELECT * FROM puntuaciones WHERE " + context.getString(R.string.nom_juego) + "='" + encrypt(gameName) + "'", null);
        if (cursor.moveToFirst()) {
            do {
                juego = new Player();
                // Column 1 is the game name and column 2 its stored value, read by position as in
                // getGames. playerName and wins receive them as they stand.
                juego.playerName = decrypt(cursor.getString(1));
                juego.wins = decrypt(cursor.getString(2));

            } while (cursor.moveToNext());

        }
        db.close();
        return juego;
    }

    /**
     * Shows a dialog with one positive button labelled by R.string.aceptar. The empty listener
     * adds no action, because an AlertDialog button dismisses the dialog by itself. The context
     * must be able to host a window, such as an Activity.
     */
    public static void showDialog(Context context, String header, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog);

        builder.setTitle(header);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.aceptar, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();
    }

    /**
     * Turns milliseconds into "s<sep>ff" under one minute and "m:ss<sep>ff" from one minute on,
     * where <sep> is the default locale's decimal separator. Whole seconds come from integer
     * division, and only the fraction is taken from the DecimalFormat text.
     */
    public static String formatTime(long time) {
        // Integer division drops the milliseconds. For example, 75340 gives 75 seconds, which is 1
        // minute with 15 seconds left over.
        long seconds = time / 1000;
        int minutes = (int)(seconds / 60);
        int secondsLeft = (int)(seconds - (minutes * 60));
        // "#.##" keeps at most two decimals and drops trailing zeros. Example: 75340 ms gives
        // "75.34", and 75300 ms gives "75.3". The decimals are cut like the seconds, so 999 ms
        // gives "0.99" and not a rounded "1" whose fraction would be lost.
        Double doubleNumber = (double) time / (double) 1000;
        // The pattern "#.##" has no grouping, so the only separator in the output is the decimal
        // one. That is what lets lastIndexOf find the fraction below.
        DecimalFormat format = new DecimalFormat("#.##");
        format.setRoundingMode(RoundingMode.DOWN);
        // Lo formateamos a la cadena correspondiente.
        String formated = format.format(doubleNumber);

        // Hacemos una ramdon sola para saber el patron de este lenguage.
        String sampleFormatted = format.format(Double.valueOf("10.15"));

        String timeString;
        // Example in a dot locale: 9500 ms formats as "9.5", so the result is "9" + ".5" = "9.5",
        // and the fraction is not padded to two digits. 5000 ms formats as "5" with no separator,
        // so ".00" is appended instead.
        if (minutes < 1) {
            // The probe text decides the branch rather than formated itself, because a
            // whole-second value such as "5" carries no separator to show which one the locale
            // uses.
            if (sampleFormatted.contains(",")) {//compruebo si el formateo se hizo con coma ","
                if (formated.contains(",")) {
                    timeString = String.valueOf(secondsLeft).toString() + formated.substring(formated.lastIndexOf(","));
                } else {
                    timeString = String.valueOf(secondsLeft).toString() + ",00";
                }
            } else {
                // con el punto "."
                if (formated.contains(".")) {
                    timeString = String.valueOf(secondsLeft).toString() + formated.substring(formated.lastIndexOf("."));
                } else {
                    timeString = String.valueOf(secondsLeft).toString() + ".00";
                }
            }

        } else if (sampleFormatted.contains(",")) {//compruebo si el formateo se hizo con coma ","

            // From one minute on, the seconds are padded to two digits. For example, 65000 ms
            // gives minutes 1, secondsLeft 5 and formated "65", so the result is "1:05" followed
            // by ",00" or ".00".
            if (secondsLeft < 10) {
                if (formated.contains(",")) {
                    timeString = String.valueOf(minutes).toString() + ":0" + String.valueOf(secondsLeft).toString() + formated.substring(formated.lastIndexOf(","));

                } else {
                    timeString = String.valueOf(minutes).toString() + ":0" + String.valueOf(secondsLeft).toString() + ",00";
                }

            } else {
                if (formated.contains(",")) {
                    // Example in a comma locale: 75340 ms formats as "75,34". The text from the
                    // last comma, ",34", follows "1:15", giving "1:15,34".
                    timeString = String.valueOf(minutes).toString() + ":" + String.valueOf(secondsLeft).toString() + formated.substring(formated.lastIndexOf(","));
                } else {
                    timeString = String.valueOf(minutes).toString() + ":" + String.valueOf(secondsLeft).toString() + ",00";
                }

            }


        } else {
            // con el punto "."
            if (secondsLeft < 10) {
                if (formated.contains(".")) {
                    timeString = String.valueOf(minutes).toString() + ":0" + String.valueOf(secondsLeft).toString() + formated.substring(formated.lastIndexOf("."));

                } else {
                    timeString = String.valueOf(minutes).toString() + ":0" + String.valueOf(secondsLeft).toString() + ".00";
                }

            } else {

                if (formated.contains(".")) {
                    timeString = String.valueOf(minutes).toString() + ":" + String.valueOf(secondsLeft).toString() + formated.substring(formated.lastIndexOf("."));
                } else {
                    timeString = String.valueOf(minutes).toString() + ":" + String.valueOf(secondsLeft).toString() + ".00";
                }

            }

        }

        return timeString;
    }

    /**
     * Converts dp to pixels using xdpi, the physical horizontal pixels per inch, divided by the
     * 160 dpi baseline of one dp, and rounds to the nearest int. For example, xdpi 320 and 10 dp
     * give 320 / 160 * 10 = 20 px. The result follows the measured dpi, not
     * DisplayMetrics.density.
     */
    public static int dpToPixels(Activity activity, int dp) {
        Resources r = activity.getApplicationContext().getResources();
        int px = Math.round(r.getDisplayMetrics().xdpi / 160.0F * dp);
        return px;
    }

    /**
     * Returns the language code that getGames applies. It is the "Idioma" preference when set,
     * otherwise the default locale's language, and "en" for any code outside the eight listed
     * ones.
     */
    public static String getChosenLanguage(Context context) {
        String languageToLoad = "";
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        languageToLoad = preferences.getString("Idioma", "").toString();
        if (languageToLoad.equals("")) {
            // After getGames has run once, Locale.getDefault is the language it applied. An empty
            // preference therefore keeps that language rather than reading the device setting
            // again.
            languageToLoad = Locale.getDefault().getLanguage();
        }

        // The match is exact. For example, "ru" fails every check and becomes "en", while "de"
        // passes; a stored value with a region, such as "es_ES", also becomes "en".
        if (!languageToLoad.equals("es") && !languageToLoad.equals("fr") && !languageToLoad.equals("it") && !languageToLoad.equals("pt") && !languageToLoad.equals("de") && !languageToLoad.equals("ja") && !languageToLoad.equals("ko") && !languageToLoad.equals("zh")) {
            languageToLoad = "en";// default language
        }

        return languageToLoad;
    }

    /**
     * Loads imgCreatedLogo.png from the private directory imgLogoDir, which getDir creates when
     * absent. A missing or unreadable file raises an IOException, and the R.drawable.icono
     * resource is returned instead.
     */
    public static Bitmap loadLogoBitmap(Context context) {
        Bitmap thumbnail;
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir("imgLogoDir", Context.MODE_PRIVATE);
        try {
            File f = new File(directory, "imgCreatedLogo.png");
            FileInputStream inputStream = new FileInputStream(f);
            // decodeStream returns null, without throwing, for a file it cannot decode. In that
            // case null is returned rather than the fallback icon.
            thumbnail = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            thumbnail = BitmapFactory.decodeResource(context.getResources(), R.drawable.icono);
        }
        return thumbnail;
    }

    /**
     * Works like loadLogoBitmap, but reads from img2playerDir the file named by
     * StringFormatter.concat of "img_user_" and playerName, with ".png" added. It uses the same
     * icon fallback on IOException.
     */
    public static Bitmap loadPlayerImage(Context context, String playerName) {
        Bitmap thumbnail = null;
        String imgName = StringFormatter.concat("img_user_", playerName);
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir("img2playerDir", Context.MODE_PRIVATE);
        try {
            File f = new File(directory, imgName + ".png");
            FileInputStream inputStream = new FileInputStream(f);
            thumbnail = BitmapFactory.decodeStream(inputStream);
            inputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
            thumbnail = BitmapFactory.decodeResource(context.getResources(), R.drawable.icono);
        }
        return thumbnail;
    }

    /**
     * Returns the display height in pixels. From API 30 the real metrics of the display are used.
     * Below that, the resources' heightPixels is used, and the navigation bar height may be added
     * to it.
     */
    public static int getScreenHeight(Activity activity) {
        int displayHeight = 0;
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();

        if (Build.VERSION.SDK_INT >= 30) {

                // Activity.getDisplay exists only from API 30, which is why this branch sits
                // behind the version check.
                activity.getDisplay().getRealMetrics(displayMetrics);
                displayHeight = displayMetrics.heightPixels;


        } else {

                int screenHeight = displayMetrics.heightPixels;
                // Example: heightPixels 1794 with no permanent menu key and a
                // navigation_bar_height of 126 gives 1920. heightPixels is returned unchanged only
                // when both keys are present.
                boolean hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
                boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
                // without hardware keys the navigation bar height is added
                displayHeight = !hasMenuKey || !hasBackKey ? screenHeight + activity.getResources().getDimensionPixelSize(
                        activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android")) : screenHeight;

        }

        return displayHeight;
    }

    /**
     * This is the width counterpart of getScreenHeight. It uses the real metrics from API 30, and
     * otherwise the resources' widthPixels with nothing added for a navigation bar.
     */
    public static int getScreenWidth(Activity activity) {
        int displayWidth = 0;
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();

        if (Build.VERSION.SDK_INT >= 30) {

                activity.getDisplay().getRealMetrics(displayMetrics);
                displayWidth = displayMetrics.widthPixels;

        } else {

                displayWidth = displayMetrics.widthPixels;

        }

        return displayWidth;
    }

    /**
     * Returns every item name grouped under the four tipo values cabeza, ojos, boca and cuerpo.
     * Both columns are stored encrypted, so the grouping happens here after decrypt rather than in
     * SQL, and rows of any other tipo are skipped.
     */
    public static HashMap<String, ArrayList<String>> getItemsByCategory(Context context) {
        HashMap<String, ArrayList<String>> itemCategories = new HashMap<String, ArrayList<String>>();
        ArrayList<String> heads = new ArrayList<String>();
        ArrayList<String> eyes = new ArrayList<String>();
        ArrayList<String> mouths = new ArrayList<String>();
        ArrayList<String> bodies = new ArrayList<String>();
        SQLiteDatabase db = new ScoreDatabaseHelper(context, context.getString(R.string.puntuacionesdb), null, 1).getWritableDatabase();
        // Preguntamos por todos los items disponibles.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT ").append(context.getString(R.string.nom_item)).append(",").append(context.getString(R.string.tipo)).append(" FROM ").append(context.getString(R.string.items));
        Cursor cursor = db.rawQuery(stringBuilder.toString(), null);
        if (cursor.moveToFirst()) {
            do {
                // decrypt runs again for each comparison. The chain stops at the first match, so a
                // row is added to at most one list.
                if (decrypt(cursor.getString(1)).equals("cabeza")) {
                    heads.add(decrypt(cursor.getString(0)));
                } else if (decrypt(cursor.getString(1)).equals("ojos")) {
                    eyes.add(decrypt(cursor.getString(0)));
                } else if (decrypt(cursor.getString(1)).equals("boca")) {
                    mouths.add(decrypt(cursor.getString(0)));
                } else if (decrypt(cursor.getString(1)).equals("cuerpo")) {
                    bodies.add(decrypt(cursor.getString(0)));
                }

            } while (cursor.moveToNext());
        }
        db.close();
        // All four keys are put even when their lists are empty, so callers can read any category
        // without checking for null.
        itemCategories.put("cabeza", heads);
        itemCategories.put("ojos", eyes);
        itemCategories.put("boca", mouths);
        itemCategories.put("cuerpo", bodies);
        return itemCategories;
    }

    /**
     * Returns one item name per category among the items marked selected. The selected column
     * holds plain 'true' or 'false', written by insertItem and selectItems without encryption,
     * which is why it can be compared in SQL directly.
     */
    public static HashMap<String, String> getSelectedItems(Context context) {
        HashMap<String, String> selectedItems = new HashMap<String, String>();
        SQLiteDatabase db = new ScoreDatabaseHelper(context, context.getString(R.string.puntuacionesdb), null, 1).getWritableDatabase();
        // Preguntamos por los items seleccionados.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT ").append(context.getString(R.string.nom_item)).append(",").append(context.getString(R.string.tipo)).append(" FROM ").append(context.getString(R.string.items)).append(" WHERE ").append("selected").append(" = 'true'");
        Cursor cursor = db.rawQuery(stringBuilder.toString(), null);
        if (cursor.moveToFirst()) {
            do {
                // If two rows of one category are selected, the later row overwrites the earlier
                // one in the map. Unlike getItemsByCategory, a category with nothing selected has
                // no key, so get returns null for it.
                if (decrypt(cursor.getString(1)).equals("cabeza")) {
                    selectedItems.put("cabeza", decrypt(cursor.getString(0)));
                } else if (decrypt(cursor.getString(1)).equals("ojos")) {
                    selectedItems.put("ojos", decrypt(cursor.getString(0)));
                } else if (decrypt(cursor.getString(1)).equals("boca")) {
                    selectedItems.put("boca", decrypt(cursor.getString(0)));
                } else if (decrypt(cursor.getString(1)).equals("cuerpo")) {
                    selectedItems.put("cuerpo", decrypt(cursor.getString(0)));
                }

            } while (cursor.moveToNext());
        }
        db.close();
        return selectedItems;
    }

    /**
     * Applies a game result to the mon and pts rows. A win adds monPoints to mon and ptsPoints to
     * pts; a loss subtracts monPoints from mon and leaves pts alone. When neither row exists, both
     * are inserted with the given points, whatever win is.
     */
    public static void updateScores(Context context, boolean win, int monPoints, int ptsPoints) {
        String encryptedMon = encrypt(context.getString(R.string.mon));
        String encryptedPts = encrypt(context.getString(R.string.pts));
        SQLiteDatabase db = new ScoreDatabaseHelper(context, context.getString(R.string.puntuacionesdb), null, 1).getWritableDatabase();
        // Preguntamos por los mon y las pts
        StringBuilder stringBuilder = new StringBuilder();
        // Both special rows are fetched in one query with OR, and the loop then tells them apart
        // by their encrypted name.
        stringBuilder.append("SELECT ").append(context.getString(R.string.nom_juego)).append(",").append(context.getString(R.string.max_punt)).append(" FROM ").append(context.getString(R.string.puntuaciones)).append(" WHERE ").append(context.getString(R.string.nom_juego)).append("='").append(encryptedMon).append("' OR ").append(context.getString(R.string.nom_juego)).append("='").append(encryptedPts).append("'");
        Cursor cursor = db.rawQuery(stringBuilder.toString(), null);
        if (cursor.moveToFirst()) {
            int mon = 0;
            int pts = 0;
            do {
                // Column 0 still holds the encrypted name, so it is compared with encryptedMon
                // directly. Any other row this query returns can only be the pts row.
                if (cursor.getString(0).equals(encryptedMon)) {
                    mon = CursorUtils.readInt(cursor, 1);

                } else {
                    pts = CursorUtils.readInt(cursor, 1);
                }

            } while (cursor.moveToNext());
            // If only one of the two rows exists, the other stays at 0 here and its UPDATE matches
            // no row, so this call does not create it.
            if (win) {
                stringBuilder = new StringBuilder();
                stringBuilder.append("UPDATE ").append(context.getString(R.string.puntuaciones)).append(" SET ").append(context.getString(R.string.max_punt)).append("='").append(encrypt(String.valueOf(mon + monPoints))).append("' WHERE ").append(context.getString(R.string.nom_juego)).append("='").append(encryptedMon).append("'");
                db.execSQL(stringBuilder.toString());

                stringBuilder = new StringBuilder();
                stringBuilder.append("UPDATE ").append(context.getString(R.string.puntuaciones)).append(" SET ").append(context.getString(R.string.max_punt)).append("='").append(encrypt(String.valueOf(pts + ptsPoints))).append("' WHERE ").append(context.getString(R.string.nom_juego)).append("='").append(encryptedPts).append("'");
                db.execSQL(stringBuilder.toString());

            } else {
                // Example: mon 50 and monPoints 20 on a loss store 30. The subtraction has no
                // lower bound, so mon 10 with monPoints 20 stores -10.
                stringBuilder = new StringBuilder();
                stringBuilder.append("UPDATE ").append(context.getString(R.string.puntuaciones)).append(" SET ").append(context.getString(R.string.max_punt)).append("='").append(encrypt(String.valueOf(mon - monPoints))).append("' WHERE ").append(context.getString(R.string.nom_juego)).append("='").append(encryptedMon).append("'");
                db.execSQL(stringBuilder.toString());
            }
        } else {
            // The first result is inserted as the starting totals. On a loss, monPoints is stored
            // as a positive amount rather than subtracted from zero.
            stringBuilder = new StringBuilder();
            stringBuilder.append("INSERT INTO ").append(context.getString(R.string.puntuaciones)).append(" (").append(context.getString(R.string.nom_juego)).append(",").append(context.getString(R.string.max_punt)).append(",").append(context.getString(R.string.tipo)).append(") VALUES ").append("('").append(encryptedMon).append("','").append(encrypt(String.valueOf(monPoints))).append("','").append(encrypt(context.getString(R.string.juego))).append("')");
            db.execSQL(stringBuilder.toString());

            stringBuilder = new StringBuilder();
            stringBuilder.append("INSERT INTO ").append(context.getString(R.string.puntuaciones)).append(" (").append(context.getString(R.string.nom_juego)).append(",").append(context.getString(R.string.max_punt)).append(",").append(context.getString(R.string.tipo)).append(") VALUES ").append("('").append(encryptedPts).append("','").append(encrypt(String.valueOf(ptsPoints))).append("','").append(encrypt(context.getString(R.string.juego))).append("')");
            db.execSQL(stringBuilder.toString());
        }
        cursor.close();
        db.close();
    }

    /**
     * Adds an avatar item row with encrypted name and tipo and a plain 'false' selected flag.
     * There is no existence check, so calling it twice for the same item leaves two rows, and
     * getItemsByCategory then lists the name twice.
     */
    public static void insertItem(Context context, String item, String type) {
        SQLiteDatabase db = new ScoreDatabaseHelper(context, context.getString(R.string.puntuacionesdb), null, 1).getWritableDatabase();
        StringBuilder stringBuilder = new StringBuilder();
        // append(false) writes the text false, which matches the 'false' literal that selectItems
        // uses when clearing selections.
        stringBuilder.append("INSERT INTO ").append(context.getString(R.string.items)).append(" (").append(context.getString(R.string.nom_item)).append(",").append(context.getString(R.string.tipo)).append(",").append("selected").append(") VALUES ").append("('").append(encrypt(item)).append("','").append(encrypt(type)).append("','").append(false).append("')");
        db.execSQL(stringBuilder.toString());
        db.close();
    }

    /**
     * plainGameName goes through encrypt here. It must therefore be the same plain string that a
     * lookup such as getGameInfo would encrypt. recordExists false inserts a row and true updates
     * one. A flag that does not match the table either adds a second row for the game or updates
     * nothing.
     */
    public static void saveRecord(Context context, boolean recordExists, String plainGameName, String recordVal) {
        SQLiteDatabase db = new ScoreDatabaseHelper(context, context.getString(R.string.puntuacionesdb), null, 1).getWritableDatabase();
        // Si hay record, entonces UPDATE.
        StringBuilder stringBuilder;
        if (!recordExists) {//nuevo record
            stringBuilder = new StringBuilder();
            // tipo is set to encrypt of juego, which is what getGames filters on, so a game saved
            // here counts as played in its list.
            stringBuilder.append("INSERT INTO ").append(context.getString(R.string.puntuaciones)).append(" (").append(context.getString(R.string.nom_juego)).append(",").append(context.getString(R.string.max_punt)).append(",").append(context.getString(R.string.tipo)).append(") VALUES ").append("('").append(encrypt(plainGameName)).append("','").append(encrypt(recordVal)).append("','").append(encrypt(context.getString(R.string.juego))).append("')");
            db.execSQL(stringBuilder.toString());
        } else {//nuevo record
            stringBuilder = new StringBuilder();
            // Only max_punt changes; tipo keeps the value written at insert.
            stringBuilder.append("UPDATE ").append(context.getString(R.string.puntuaciones)).append(" SET ").append(context.getString(R.string.max_punt)).append("='").append(encrypt(recordVal)).append("' WHERE ").append(context.getString(R.string.nom_juego)).append("='").append(encrypt(plainGameName)).append("'");
            db.execSQL(stringBuilder.toString());
        }
        db.close();
    }

    /**
     * Sets the pruebaJuego row's max_punt to "1-" plus the current milliseconds while active, or
     * to "0" otherwise, and creates the row on first use. getGames excludes this row by name, so
     * it never counts as a played game.
     */
    public static void updateTestGame(Context context, boolean activo) {
        SQLiteDatabase db = new ScoreDatabaseHelper(context, context.getString(R.string.puntuacionesdb), null, 1).getWritableDatabase();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT ").append(context.getString(R.string.max_punt)).append(" FROM ").append(context.getString(R.string.puntuaciones)).append(" WHERE ").append(context.getString(R.string.nom_juego)).append("='").append(encrypt(context.getString(R.string.pruebaJuego))).append("'");
        Cursor cursor = db.rawQuery(stringBuilder.toString(), null);
        String mins;
        if (activo) {
            long currTotalEncrypted = System.currentTimeMillis();
            long currTotal = new Date(currTotalEncrypted).getTime();
            // Example: activating at 123456789 ms stores the text "1-123456789" before encryption,
            // so the flag and the time share one string joined by the dash.
            mins = "1-" + String.valueOf(currTotal);
        } else {
            mins = "0";
        }

        // The cursor only tests whether the row exists; its value is never read.
        if (cursor.moveToFirst()) {//Ya existe el registro, entonces updateamos
            stringBuilder = new StringBuilder();
            stringBuilder.append("UPDATE ").append(context.getString(R.string.puntuaciones)).append(" SET ").append(context.getString(R.string.max_punt)).append("='").append(encrypt(mins)).append("' WHERE ").append(context.getString(R.string.nom_juego)).append("='").append(encrypt(context.getString(R.string.pruebaJuego))).append("'");
            db.execSQL(stringBuilder.toString());
        } else {//No existe el registro, entonces insertamos
            stringBuilder = new StringBuilder();
            stringBuilder.append("INSERT INTO ").append(context.getString(R.string.puntuaciones)).append(" (").append(context.getString(R.string.nom_juego)).append(",").append(context.getString(R.string.max_punt)).append(",").append(context.getString(R.string.tipo)).append(") VALUES ").append("('").append(encrypt(context.getString(R.string.pruebaJuego))).append("','").append(encrypt(mins)).append("','").append(encrypt(context.getString(R.string.juego))).append("')");
            db.execSQL(stringBuilder.toString());
        }
        db.close();
    }

    /**
     * This is the integer form of getMonRecord. It reads the last mon value, creates the row with
     * "0" when missing, and parses the stored text.
     */
    public static int getMonMaxScore(Context context) {
        String dbRecord = "0";
        SQLiteDatabase db = new ScoreDatabaseHelper(context, context.getString(R.string.puntuacionesdb), null, 1).getWritableDatabase();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT ").append(context.getString(R.string.nom_juego)).append(",").append(context.getString(R.string.max_punt)).append(" FROM ").append(context.getString(R.string.puntuaciones)).append(" WHERE ").append(context.getString(R.string.nom_juego)).append("='").append(encrypt(context.getString(R.string.mon))).append("'");
        Cursor cursor = db.rawQuery(stringBuilder.toString(), null);
        if (cursor.moveToFirst()) {
            do {
                dbRecord = decrypt(cursor.getString(1));
            } while (cursor.moveToNext());
        } else {//Si el juego no está en la base de datos. INSERT
            stringBuilder = new StringBuilder();
            stringBuilder.append("INSERT INTO ").append(context.getString(R.string.puntuaciones)).append(" (").append(context.getString(R.string.nom_juego)).append(",").append(context.getString(R.string.max_punt)).append(",").append(context.getString(R.string.tipo)).append(") VALUES ").append("('").append(encrypt(context.getString(R.string.mon))).append("','").append(encrypt("0")).append("','").append(encrypt(context.getString(R.string.juego))).append("')");
            db.execSQL(stringBuilder.toString());
        }
        db.close();

        // This parse is not guarded, so stored text that is not an int throws
        // NumberFormatException to the caller. ScoreFormatter.maxScore is not touched here.
        return Integer.parseInt(dbRecord);
    }

    /**
     * Reads the pts total as an int. Unlike getMonMaxScore, it does not create a missing row and
     * returns 0 instead. A stored value that does not parse throws NumberFormatException from the
     * final parseInt.
     */
    public static int getPointsMaxScore(Context context) {
        String dbRecord = "0";
        SQLiteDatabase db = new ScoreDatabaseHelper(context, context.getString(R.string.puntuacionesdb), null, 1).getWritableDatabase();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT ").append(context.getString(R.string.max_punt)).append(" FROM ").append(context.getString(R.string.puntuaciones)).append(" WHERE ").append(context.getString(R.string.nom_juego)).append("='").append(encrypt(context.getString(R.string.pts))).append("'");
        Cursor cursor = db.rawQuery(stringBuilder.toString(), null);
        if (cursor.moveToFirst()) {
            do {
                dbRecord = decrypt(cursor.getString(0));
            } while (cursor.moveToNext());
        } else {//Si el juego no está en la base de datos
            dbRecord = "0";
        }
        db.close();

        return Integer.parseInt(dbRecord);
    }

    /**
     * Lowers the mon total by monsToSubtract when the mon row exists, and does nothing when it is
     * missing. No lower bound is applied, so 30 minus 50 stores -20.
     */
    public static void subtractMon(Context context, int monsToSubtract) {
        String encryptedMon = encrypt(context.getString(R.string.mon));
        SQLiteDatabase db = new ScoreDatabaseHelper(context, context.getString(R.string.puntuacionesdb), null, 1).getWritableDatabase();
        // Preguntamos por los mon
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT ").append(context.getString(R.string.nom_juego)).append(",").append(context.getString(R.string.max_punt)).append(" FROM ").append(context.getString(R.string.puntuaciones)).append(" WHERE ").append(context.getString(R.string.nom_juego)).append("='").append(encryptedMon).append("'");
        Cursor cursor = db.rawQuery(stringBuilder.toString(), null);
        // The loop keeps the value of the last matching row. The single UPDATE then writes the new
        // total to every row with the mon name.
        if (cursor.moveToFirst()) {
            int mon = 0;
            do {
                mon = CursorUtils.readInt(cursor, 1);
            } while (cursor.moveToNext());
            stringBuilder = new StringBuilder();
            stringBuilder.append("UPDATE ").append(context.getString(R.string.puntuaciones)).append(" SET ").append(context.getString(R.string.max_punt)).append("='").append(encrypt(String.valueOf(mon - monsToSubtract))).append("' WHERE ").append(context.getString(R.string.nom_juego)).append("='").append(encryptedMon).append("'");
            db.execSQL(stringBuilder.toString());

        }
        cursor.close();
        db.close();
    }

    /**
     * Replaces the current avatar with the four named items. All selections are cleared first and
     * then each name is marked; the order matters, because clearing after marking would leave
     * nothing selected.
     */
    public static void selectItems(Context context, String cabeza, String ojos, String boca, String cuerpo) {
        SQLiteDatabase db = new ScoreDatabaseHelper(context, context.getString(R.string.puntuacionesdb), null, 1).getWritableDatabase();
        // Primero deseleccionamos *todo* comparando con el valor 'true'.
        db.execSQL("UPDATE " + context.getString(R.string.items) + " SET " + "selected" + " = 'false' WHERE selected = 'true'");
        // Ahora seleccionamos los nuevos items.
        db.execSQL("UPDATE " + context.getString(R.string.items) + " SET " + "selected" + " = 'true' WHERE " + context.getString(R.string.nom_item) + "='" + encrypt(cabeza) + "'");
        // Items are matched by encrypted name only, not by tipo. A name with no row marks nothing,
        // so getSelectedItems then has no key for that category; a name present in two rows marks
        // both.
        db.execSQL("UPDATE " + context.getString(R.string.items) + " SET " + "selected" + " = 'true' WHERE " + context.getString(R.string.nom_item) + "='" + encrypt(ojos) + "'");
        db.execSQL("UPDATE " + context.getString(R.string.items) + " SET " + "selected" + " = 'true' WHERE " + context.getString(R.string.nom_item) + "='" + encrypt(boca) + "'");
        db.execSQL("UPDATE " + context.getString(R.string.items) + " SET " + "selected" + " = 'true' WHERE " + context.getString(R.string.nom_item) + "='" + encrypt(cuerpo) + "'");
        db.close();
    }

    // The same operations under the names other screens call them by.

    public static int dpToPx(Activity activity, int dp) {
        // From here on the methods only forward to the ones above and add no logic, so a change in
        // behaviour belongs in the target method.
        return dpToPixels(activity, dp);
    }

    /**
     * Forwards to updateScores. A win adds both amounts; a loss subtracts monPoints from mon only.
     */
    public static void addRewards(Context context, boolean win, int monPoints, int ptsPoints) {
        updateScores(context, win, monPoints, ptsPoints);
    }

    /**
     * Reads rather than writes. It returns getMonRecord's formatted mon total and creates the row
     * with "0" if missing.
     */
    public static String saveRewards(Context context) {
        return getMonRecord(context);
    }

    /**
     * Returns getPointsRecord's formatted pts total and records it in ScoreFormatter.elapsedTime;
     * nothing else is written.
     */
    public static String updatePlayStats(Context context) {
        return getPointsRecord(context);
    }

    /**
     * Widens getPointsMaxScore's int to long. A missing pts row gives 0.
     */
    public static long getTotalPoints(Context context) {
        return getPointsMaxScore(context);
    }

    /**
     * Returns getGameInfo's Player for gameName, or null when no row exists.
     */
    public static Player getBestRecord(Context context, String gameName) {
        return getGameInfo(context, gameName);
    }

    /**
     * Forwards to insertItem, so each call adds a row even for an item already present.
     */
    public static void unlockItem(Context context, String item, String type) {
        insertItem(context, item, type);
    }

    /**
     * Forwards to subtractMon, which applies no lower bound and changes nothing when the mon row
     * is missing.
     */
    public static void spendCoins(Context context, int monsToSubtract) {
        subtractMon(context, monsToSubtract);
    }

    /**
     * Makes the same call as saveRewards and returns the formatted mon total from getMonRecord.
     */
    public static String getCoinsText(Context context) {
        return getMonRecord(context);
    }

    /**
     * Returns getMonMaxScore's int mon total and creates the row with "0" when missing.
     */
    public static int getCoins(Context context) {
        return getMonMaxScore(context);
    }

    /**
     * Returns getItemsByCategory's map, which always has all four category keys.
     */
    public static HashMap<String, ArrayList<String>> loadAvatarItems(Context context) {
        return getItemsByCategory(context);
    }

    /**
     * Forwards to selectItems, which clears every selection and then marks the four names.
     */
    public static void saveAvatar(Context context, String cabeza, String ojos, String boca, String cuerpo) {
        selectItems(context, cabeza, ojos, boca, cuerpo);
    }

    /**
     * Returns the logo image from imgLogoDir through loadLogoBitmap; the per-player image comes
     * from loadPlayerImage instead.
     */
    public static Bitmap getAvatarBitmap(Context context) {
        return loadLogoBitmap(context);
    }
}
