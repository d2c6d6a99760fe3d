/*
 * Turns an encrypted text column into an int by decrypting it with GameDataStore and parsing the
 * result, which throws NumberFormatException if the text is not a decimal int.
 */
package app.menu;

import android.database.Cursor;

import evdavik.pasatiempos.complementos.GameDataStore;

/**
 * Reads a number stored encrypted in column i.
 */
public class CursorUtils {

    public static int readInt(Cursor c, int i) {
        return Integer.parseInt(GameDataStore.decrypt(c.getString(i)));
    }
}
