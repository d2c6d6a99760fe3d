package ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.ui.ScoreDatabaseHelper;

/**
 * The database helper under the name JuegoCapitalesPaises uses.
 */
public class DataBase extends ScoreDatabaseHelper {

    public DataBase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
