package app.callbacks;

import android.database.Cursor;

import evdavik.pasatiempos.complementos.GameDataStore;

import java.util.HashMap;

//  Stores the decoded value of a cursor column in the map under the given key.
public final class CursorStringMapper {
    /**
     * The raw HashMap gets the column string after decryptWithAltKey, stored under the given key.
     */
    public static void putColumnValue(Cursor cursor, int columnIndex, HashMap target, String key) {
        target.put(key, GameDataStore.decryptWithAltKey(cursor.getString(columnIndex)));
    }
}
