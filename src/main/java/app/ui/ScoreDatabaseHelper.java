package app.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's databases. For the scores database (puntuacionesdb) it creates the tables on
 * first use; the copied data database (datadb) already holds its own tables, so every table is
 * created only if it does not exist.
 */
public class ScoreDatabaseHelper extends SQLiteOpenHelper {

    public static int defaultFlags;

    public ScoreDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS puntuaciones (id_jug INTEGER PRIMARY KEY AUTOINCREMENT, nom_juego TEXT, max_punt TEXT, tipo TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS puntDosJug (id_jug INTEGER PRIMARY KEY AUTOINCREMENT, nom_jugador TEXT, ganados TEXT, empatados TEXT, perdidos TEXT, avatar TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS duelos (id_duelo INTEGER PRIMARY KEY AUTOINCREMENT, id_jug1 TEXT, id_jug2 TEXT, ganados_jug1 TEXT, empatados_jug1 TEXT, perdidos_jug1 TEXT, ganados_jug2 TEXT, empatados_jug2 TEXT, perdidos_jug2 TEXT, nom_juego TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS tiempos (id INTEGER PRIMARY KEY AUTOINCREMENT, nom_tiempo TEXT, tiempo_inic TEXT, dif_min TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS items (id INTEGER PRIMARY KEY AUTOINCREMENT, nom_item TEXT, tipo TEXT, selected TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
