/*
 * Mirrors local score tables into a cloud saved-game snapshot and reads it back. The constructor
 * builds a snapshots client for the signed-in account and copies every row of five SQLite tables
 * into a SaveData object. writeSnapshot serializes that object into an opened snapshot, then
 * commits or discards it. openSnapshot first waits on any latch stored for the fixed save name,
 * then opens that save. Both go through the shared SnapshotLatches.instance, chaining the commit
 * after markClosing and the open after markOpening for the same name. showError reports failures
 * in a dialog and, for some codes, a toast.
 */
package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.common.api.ApiException;
import app.state.SaveData;
import client.SnapshotsClientImpl;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.internal.Preconditions;

import games.Games;
import games.SnapshotsClient;


import evdavik.pasatiempos.R;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import logging.Logger;
import games.metadata.ContentMetadata;
import snapshot.Contents;
import games.metadata.GameInfo;
import games.metadata.ImageResource;
import snapshot.SnapshotContents;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import util.LogUtil;

/**
 * A class that holds logic related to loading and saving the data using Snapshots.
 */
public class SnapshotManager {
    // Client used to interact with the Snapshot API.
    public SnapshotsClient snapshotsClient = null;
    /**
     * Filled once in the constructor; later table changes are not picked up unless this object is
     * rebuilt or scores is replaced.
     */
    public SaveData scores;
    /**
     * Used for database access and resources, and as the parent of the dialogs and toasts in
     * showError.
     */
    public Context context;

    public SnapshotManager(Context context, GoogleSignInAccount signedInAccount) {
        this.context = context;
        // Checked before the account is used; a null account fails here with that message.
        Preconditions.checkNotNull(signedInAccount, "GoogleSignInAccount must not be null");
        Games.GamesOptions options = Games.optionsFor(signedInAccount);
        this.snapshotsClient = new SnapshotsClientImpl(context, options);
        scores = new SaveData();

        // Each table is read the same way: open the score database, select every column of every
        // row, map columns by position into an entry, then close the cursor and the database.
        ArrayList<SaveData.ScoreEntry> entries = new ArrayList<>();
        SQLiteDatabase database = new ScoreDatabaseHelper(this.context,
                this.context.getString(R.string.puntuacionesdb), null, 1).getWritableDatabase();
        // Unlike the other four tables, this one's name comes from a string resource.
        Cursor datasource = database.rawQuery("SELECT * FROM " + this.context.getString(R.string.puntuaciones), null);
        // moveToFirst is false on an empty table, so the list stays empty rather than the loop
        // reading a missing row.
        if (datasource.moveToFirst()) {
            do {
                // Column 0 is read as an int and columns 1 to 3 as strings, so the entry follows
                // the table's column order.
                entries.add(new SaveData.ScoreEntry(datasource.getInt(0), datasource.getString(1),
                        datasource.getString(2), datasource.getString(3)));
            } while (datasource.moveToNext());
        }
        datasource.close();
        database.close();
        scores.scores = entries;

        ArrayList<SaveData.TwoPlayerScoreEntry> twoPlayerEntries = new ArrayList<>();
        // A fresh helper and database handle is opened for each table, and each is closed before
        // the next one opens.
        SQLiteDatabase twoPlayerDatabase = new ScoreDatabaseHelper(this.context,
                this.context.getString(R.string.puntuacionesdb), null, 1).getWritableDatabase();
        Cursor twoPlayerCursor = twoPlayerDatabase.rawQuery("SELECT * FROM puntDosJug", null);
        if (twoPlayerCursor.moveToFirst()) {
            do {
                twoPlayerEntries.add(new SaveData.TwoPlayerScoreEntry(twoPlayerCursor.getInt(0),
                        twoPlayerCursor.getString(1), twoPlayerCursor.getString(2), twoPlayerCursor.getString(3),
                        twoPlayerCursor.getString(4), twoPlayerCursor.getString(5)));
            } while (twoPlayerCursor.moveToNext());
        }
        twoPlayerCursor.close();
        twoPlayerDatabase.close();
        scores.twoPlayerScores = twoPlayerEntries;

        ArrayList<SaveData.DuelEntry> duelEntries = new ArrayList<>();
        SQLiteDatabase duelDatabase = new ScoreDatabaseHelper(this.context,
                this.context.getString(R.string.puntuacionesdb), null, 1).getWritableDatabase();
        Cursor duelCursor = duelDatabase.rawQuery("SELECT * FROM duelos", null);
        if (duelCursor.moveToFirst()) {
            do {
                // Duels carry ten columns: an int at 0 and nine strings.
                duelEntries.add(new SaveData.DuelEntry(duelCursor.getInt(0), duelCursor.getString(1),
                        duelCursor.getString(2), duelCursor.getString(3), duelCursor.getString(4),
                        duelCursor.getString(5), duelCursor.getString(6), duelCursor.getString(7),
                        duelCursor.getString(8), duelCursor.getString(9)));
            } while (duelCursor.moveToNext());
        }
        duelCursor.close();
        duelDatabase.close();
        scores.duels = duelEntries;

        ArrayList<SaveData.TimeEntry> timeEntries = new ArrayList<>();
        SQLiteDatabase timeDatabase = new ScoreDatabaseHelper(this.context,
                this.context.getString(R.string.puntuacionesdb), null, 1).getWritableDatabase();
        Cursor timeCursor = timeDatabase.rawQuery("SELECT * FROM tiempos", null);
        if (timeCursor.moveToFirst()) {
            do {
                timeEntries.add(new SaveData.TimeEntry(timeCursor.getInt(0), timeCursor.getString(1),
                        timeCursor.getString(2), timeCursor.getString(3)));
            } while (timeCursor.moveToNext());
        }
        timeCursor.close();
        timeDatabase.close();
        scores.times = timeEntries;

        ArrayList<SaveData.ItemEntry> itemEntries = new ArrayList<>();
        SQLiteDatabase itemDatabase = new ScoreDatabaseHelper(this.context,
                this.context.getString(R.string.puntuacionesdb), null, 1).getWritableDatabase();
        Cursor itemCursor = itemDatabase.rawQuery("SELECT * FROM items", null);
        if (itemCursor.moveToFirst()) {
            do {
                // Only the exact text "true" in column 3 marks an item as equipped; any other text
                // gives false.
                Boolean equipped = itemCursor.getString(3).equals("true");
                itemEntries.add(new SaveData.ItemEntry(itemCursor.getInt(0), itemCursor.getString(1),
                        itemCursor.getString(2), equipped));
            } while (itemCursor.moveToNext());
        }
        itemCursor.close();
        itemDatabase.close();
        scores.items = itemEntries;
    }

    /**
     * Writes the save data into the snapshot and commits it with the app icon as cover image.
     */
    public static Task writeSnapshot(SnapshotManager manager, ContentMetadata metadata) {
        // Set the data payload for the snapshot
        Contents contents = metadata.getContents();
        // The payload is the text form of scores, encoded with the platform default charset.
        byte[] data = manager.scores.toString().getBytes();
        SnapshotContents cts = (SnapshotContents) contents;
        int length = data.length;
        // Writing into closed contents fails here with IllegalStateException before any lock is
        // taken.
        Preconditions.checkState(!cts.isClosed(), "Must provide a previously opened SnapshotContents");
        IOException writeFailure = null;
        // Writers that hold SnapshotContents.LOCK run one at a time, so their bytes cannot
        // interleave in the same file.
        synchronized (SnapshotContents.LOCK) {
            ParcelFileDescriptor descriptor = cts.contents.descriptor;
            FileOutputStream fileStream = new FileOutputStream(descriptor.getFileDescriptor());
            OutputStream outputStream = new BufferedOutputStream(fileStream);
            try {
                // Overwrite the file from the start and cut off any older, longer data
                FileChannel channel = fileStream.getChannel();
                // Positioning at 0 and truncating to the new length replaces the whole file: with
                // 120 old bytes and 80 new ones, the file ends at byte 80 instead of keeping 40
                // stale ones.
                channel.position(0);
                outputStream.write(data, 0, length);
                channel.truncate(data.length);
                outputStream.flush();
            } catch (IOException e) {
                // A write failure is logged when INFO is loggable, and the snapshot is discarded
                // below instead of committed.
                writeFailure = e;
                Logger logger = LogUtil.logger;
                String tag = LogUtil.tag("SnapshotContentsEntity");
                if (logger.isLoggable(Log.INFO)) {
                    Log.i(tag, "Failed to write snapshot data", e);
                }
            }
        }

        // Save the snapshot.
        Bitmap image = BitmapFactory.decodeResource(manager.context.getResources(), R.drawable.icono);
        BitmapTeleporter imageTeleporter = new BitmapTeleporter(image);
        ImageResource resource =
                new ImageResource("Modified data at: " + java.util.Calendar.getInstance().getTime(), null, imageTeleporter, null, null);
        // The commit is chained after markClosing on the shared store, under the game's display
        // name, so it runs only after that open completes.
        SnapshotLatches store = SnapshotLatches.instance;
        SnapshotsClient client = manager.snapshotsClient;
        // The game's display name is the key for both markClosing and the commit.
        String name = metadata.getGame().getDisplayName();
        if (writeFailure != null) {
            // The partly written snapshot is discarded to close it, and the task fails with the error.
            final IOException failure = writeFailure;
            return store.markClosing(name).continueWithTask(new DiscardAndCloseTask(store, client, metadata))
                    .continueWithTask(discarded -> Tasks.forException(failure));
        }
        // On a clean write, the returned task completes with whatever CommitAndCloseTask produces.
        return store
                .markClosing(name)
                .continueWithTask(
                        new CommitAndCloseTask(store, client, metadata, resource, name));
    }

    public interface SnapshotCallback {
    }

    public interface ScoresCallback {
    }

    public final Task<SnapshotsClient.DataOrConflict<ContentMetadata>> openSnapshot(GameInfo gameInfo) {
        // The save name is fixed, so every call opens the same snapshot whatever gameInfo holds.
        String mCurrentSaveName = "SBGTemp";
        Log.i("Super Brain Games", "Opening snapshot using currentSaveName: " + mCurrentSaveName);
        SnapshotLatches store = SnapshotLatches.instance;
        TaskCompletionSource source = new TaskCompletionSource<>();
        // Wait until a pending operation on this save has closed it
        CountDownLatch latch;
        // Only the lookup runs under the store's monitor; the wait itself happens outside it, so
        // the lock is not held while blocking.
        synchronized (store) {
            latch = store.latches.get("SBGTemp");
        }
        // With no pending latch, the wait task succeeds at once with a null result; otherwise the
        // latch and the source are handed to AsyncLoadTask.
        if (latch == null) {
            source.setResult(null);
        } else {
            new AsyncLoadTask(store, latch, source).execute(new Void[0]);
        }
        Task waitTask = source.getTask();
        OnFailureListener failureListener = new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                showError(SnapshotManager.this, e, "There was a problem waiting for the file to close!");
            }
        };
        // The failure listener runs on the main thread because showError builds an AlertDialog and
        // a Toast.
        waitTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
        // continueWithTask runs this continuation whether the wait succeeded or failed, so the
        // open is attempted even after the error dialog.
        return waitTask.continueWithTask(new Continuation() {
            @Override
            public Object then(Task task) {
                Task openTask;
                if (false) {
                    SnapshotLatches snapshotStore = SnapshotLatches.instance;
                    SnapshotsClient client = SnapshotManager.this.snapshotsClient;
                    GameInfo info = null;
                    String name = info.getDisplayName();
                    openTask = snapshotStore
                            .markOpening(name)
                            .continueWithTask(new OpenByMetadataTask(snapshotStore, client, info, name));
                } else {
                    // The open is chained after markOpening for the same save name, then
                    // KeyedLoader runs with its flag set to true.
                    SnapshotLatches snapshotStore = SnapshotLatches.instance;
                    SnapshotsClient client = SnapshotManager.this.snapshotsClient;
                    String name = "SBGTemp";
                    openTask = snapshotStore
                            .markOpening(name)
                            .continueWithTask(new KeyedLoader(snapshotStore, client, name, true));
                }
                // OpenResultContinuation receives this anonymous Continuation as its argument, not
                // the SnapshotManager.
                return openTask.continueWith(new OpenResultContinuation(this));
            }
        });
    }

    public static void showError(SnapshotManager manager, Exception issue, String message) {
        // Only ApiException carries a status code; any other exception reports 0.
        int errorCode;
        if (issue instanceof ApiException) {
            errorCode = ((ApiException) issue).getStatusCode();
        } else {
            errorCode = 0;
        }
        String alertString = manager.context.getString(R.string.status_exception_error, message,
                errorCode, issue);
        // The dialog is shown for every error, with the message, code and exception text formatted
        // into status_exception_error.
        new AlertDialog.Builder(manager.context)
                .setMessage(alertString)
                .setPositiveButton(android.R.string.ok, null)
                .show();

        String toastMessage;
        // Only the three codes below also get a short toast; any other code, including 0 from a
        // non-API error, returns after the dialog alone.
        switch (errorCode) {
            case 26570:
                toastMessage = "Error: Snapshot not found";
                Log.i("Super Brain Games", toastMessage);
                break;
            case 26572:
                toastMessage = "Error: Snapshot contents unavailable";
                Log.i("Super Brain Games", toastMessage);
                break;
            case 26575:
                Log.i("Super Brain Games", "Error: Snapshot folder unavailable");
                toastMessage = "Error: Snapshot folder unavailable.";
                break;
            default:
                return;
        }

        Toast.makeText(manager.context, toastMessage, Toast.LENGTH_SHORT).show();
    }
}
