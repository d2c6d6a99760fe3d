package app.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The score database helper under the name SnapshotManager uses.
 */
public class GameDatabaseLoader extends ScoreDatabaseHelper {

    public GameDatabaseLoader(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
