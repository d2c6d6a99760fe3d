/*
 * Installs a prebuilt SQLite database that ships in the app's assets. The constructor records the
 * asset name and its target path in the databases directory. copyDatabaseFromAssets then
 * overwrites the database file with the asset. No schema is created or migrated here, because the
 * file itself comes from the asset.
 */
package app.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseCopyHelper extends SQLiteOpenHelper {

    public final Context context;
    /**
     * Static, so the last helper constructed decides which asset and which path every copy uses.
     */
    public static String databaseName;
    public static String databasePath;

    public DatabaseCopyHelper(
            Context context,
            String databaseName,
            SQLiteDatabase.CursorFactory factory,
            int databaseVersion) {
        super(context, databaseName, null, databaseVersion);

        this.context = context;
        DatabaseCopyHelper.databaseName = databaseName;
        DatabaseCopyHelper.databasePath = context.getDatabasePath(databaseName).getAbsolutePath();

    }

    public boolean copyDatabaseFromAssets() {
        // Opening and closing once makes SQLiteOpenHelper create the databases directory and the
        // file, so the FileOutputStream below has a place to write.
        getReadableDatabase();
        close();

        try
        {
            InputStream databaseInputStream = context.getAssets().open(databaseName);

            OutputStream outputStream = new FileOutputStream(databasePath);

            byte[] buffer = new byte[1024];

            int bytesRead = 0;

            // read returns -1 at the end of the asset, which ends the loop. Each chunk of up to
            // 1024 bytes is written as soon as it is read.
            while ((bytesRead = databaseInputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, bytesRead);
            }

            outputStream.flush();

            outputStream.close();

            databaseInputStream.close();

            return true;
        }
        catch(IOException ex)
        {
            // Any read or write failure ends in a false return after this log line.
            Log.d("DB", "Error copying database");
        }

        return false;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        /*
            vacío, ya que es una base de datos existente
       */
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase,
                          int oldVersion,
                          int newVersion) {
        // Upgrades only log a message; the stored data stays as it was.
        if(newVersion > oldVersion)
        {
            Log.v("Database Upgrade", "Database version higher than old.");
        }
    }

}
