package app.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import app.menu.SnapshotTaskListener;
import app.state.SaveData;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

import games.metadata.ContentMetadata;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import snapshot.SnapshotContents;

/**
 * OnCompleteListener of the restore: puts the tables saved in the snapshot back into the local
 * database, rebuilds the logo from the restored items, then discards and closes the snapshot.
 */
public class SnapshotRestoreHandler implements OnCompleteListener<SnapshotsClient.DataOrConflict<ContentMetadata>> {

    public final SnapshotManager owner;
    public final SnapshotTaskListener listener;

    public SnapshotRestoreHandler(SnapshotManager owner, SnapshotTaskListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onComplete(Task<SnapshotsClient.DataOrConflict<ContentMetadata>> task) {
        ContentMetadata snapshot = null;
        Exception failure = null;
        try {
            snapshot = task.getResult().getData();
            SaveData data = new SaveData(((SnapshotContents) snapshot.getContents()).readFully());
            // A save that did not parse leaves its lists null; the local data then stays as it is.
            if (data.scores == null || data.twoPlayerScores == null || data.duels == null
                    || data.times == null || data.items == null) {
                throw new IOException("No saved data in the snapshot");
            }
            restoreTables(owner.context, data);
            rebuildLogo(owner.context, data);
        } catch (Exception e) {
            failure = e;
        }
        if (snapshot == null) {
            listener.onComplete(Tasks.forException(failure));
            return;
        }
        // The snapshot was only read, so it is discarded to close it.
        SnapshotLatches store = SnapshotLatches.instance;
        Task<Void> discardTask = store.markClosing(snapshot.getGame().getDisplayName())
                .continueWithTask(new DiscardAndCloseTask(store, owner.snapshotsClient, snapshot));
        discardTask.addOnFailureListener(new SnapshotDiscardFailureListener(this));
        final Exception readFailure = failure;
        discardTask.addOnCompleteListener(discarded ->
                listener.onComplete(readFailure == null ? discarded : Tasks.forException(readFailure)));
    }

    /** Replaces the five tables with the saved rows, in the column order SnapshotManager reads them. */
    public static void restoreTables(Context context, SaveData data) {
        SQLiteDatabase db = new ScoreDatabaseHelper(context, context.getString(R.string.puntuacionesdb), null, 1).getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(context.getString(R.string.puntuaciones), null, null);
            for (SaveData.ScoreEntry e : data.scores) {
                db.execSQL("INSERT INTO " + context.getString(R.string.puntuaciones) + " VALUES (?,?,?,?)",
                        new Object[]{e.id, e.gameName, e.maxScore, e.type});
            }
            db.delete("puntDosJug", null, null);
            for (SaveData.TwoPlayerScoreEntry e : data.twoPlayerScores) {
                db.execSQL("INSERT INTO puntDosJug VALUES (?,?,?,?,?,?)",
                        new Object[]{e.id, e.name, e.wins, e.draws, e.losses, e.avatar});
            }
            db.delete("duelos", null, null);
            for (SaveData.DuelEntry e : data.duels) {
                db.execSQL("INSERT INTO duelos VALUES (?,?,?,?,?,?,?,?,?,?)", new Object[]{e.id, e.player1Id, e.player2Id,
                        e.wins1, e.draws1, e.losses1, e.wins2, e.draws2, e.losses2, e.gameName});
            }
            db.delete("tiempos", null, null);
            for (SaveData.TimeEntry e : data.times) {
                db.execSQL("INSERT INTO tiempos VALUES (?,?,?,?)", new Object[]{e.id, e.name, e.startTime, e.minDiff});
            }
            db.delete("items", null, null);
            for (SaveData.ItemEntry e : data.items) {
                db.execSQL("INSERT INTO items VALUES (?,?,?,?)",
                        new Object[]{e.id, e.name, e.type, String.valueOf(Boolean.TRUE.equals(e.selected))});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Draws the selected items over the base, as the avatar editor's preview stacks them, into
     * imgLogoDir/imgCreatedLogo.png.
     */
    public static void rebuildLogo(Context context, SaveData data) throws IOException {
        Bitmap logo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(logo);
        Rect frame = new Rect(0, 0, 150, 150);
        canvas.drawBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.avatar_fondo_base), null, frame, null);
        // Same stacking as change_avatar_screen: body, mouth, eyes, head on top.
        for (String part : new String[]{"cuerpo", "boca", "ojos", "cabeza"}) {
            for (SaveData.ItemEntry e : data.items) {
                if (Boolean.TRUE.equals(e.selected) && part.equals(GameDataStore.decrypt(e.type))) {
                    try (InputStream in = context.getAssets().open("avatar_items/" + part + "/" + GameDataStore.decrypt(e.name))) {
                        canvas.drawBitmap(BitmapFactory.decodeStream(in), null, frame, null);
                    }
                }
            }
        }
        File directory = new ContextWrapper(context).getDir("imgLogoDir", Context.MODE_PRIVATE);
        try (FileOutputStream out = new FileOutputStream(new File(directory, "imgCreatedLogo.png"))) {
            logo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
