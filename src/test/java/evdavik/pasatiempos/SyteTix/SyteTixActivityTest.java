/*
 * Tests the player screen for two-player games. It covers creating players through an editor
 * dialog and the checks on their names, filling the two seats and picking a game, deleting a
 * player together with their duels, finding a duel whatever the seat order, and avatar parts
 * bought with coins. The checks read the score database directly: puntDosJug holds players, with
 * the name and avatar columns passed through GameDataStore.decrypt, and duelos holds duels.
 * Messages are read from the latest AlertDialog, so each check follows straight after the action
 * that shows it.
 */
package evdavik.pasatiempos.SyteTix;

import static evdavik.pasatiempos.SyteTix.TwoPlayerSteps.createPlayer;
import static evdavik.pasatiempos.SyteTix.TwoPlayerSteps.idle;
import static evdavik.pasatiempos.SyteTix.TwoPlayerSteps.openMatch;
import static evdavik.pasatiempos.SyteTix.TwoPlayerSteps.tapGame;
import static evdavik.pasatiempos.SyteTix.TwoPlayerSteps.tapPlayer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;

import app.state.Round;
import app.ui.ScoreDatabaseHelper;
import evdavik.pasatiempos.MainActivity;
import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

@RunWith(RobolectricTestRunner.class)
public class SyteTixActivityTest {

    @Before
    public void setUp() {
        TwoPlayerSteps.setKeys();
    }

    static SQLiteDatabase db(Context context) {
        // Every call opens a new connection, and each caller closes it.
        return new ScoreDatabaseHelper(context, context.getString(R.string.puntuacionesdb), null, 1).getWritableDatabase();
    }

    static ArrayList<String> playerNames(Context context) {
        ArrayList<String> names = new ArrayList<>();
        SQLiteDatabase db = db(context);
        // Stored names are decrypted before they are compared.
        Cursor cursor = db.rawQuery("SELECT nom_jugador FROM puntDosJug", null);
        while (cursor.moveToNext()) {
            names.add(GameDataStore.decrypt(cursor.getString(0)));
        }
        db.close();
        return names;
    }

    static int duels(Context context) {
        SQLiteDatabase db = db(context);
        Cursor cursor = db.rawQuery("SELECT * FROM duelos", null);
        int count = cursor.getCount();
        db.close();
        return count;
    }

    static String message() {
        // Only the most recent alert is read, so an earlier message is no longer reachable once
        // another dialog opens.
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void playersAreCreatedChosenWithAGameAndTheMatchScreenShowsThem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnSyteTix).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SyteTixActivity.class.getName(), intent.getComponent().getClassName());
        SyteTixActivity screen = Robolectric.buildActivity(SyteTixActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtNoPlayers).getVisibility());
        // The empty-list hint has to mention the add-player button by its label.
        assertTrue(text(screen, R.id.txtNoPlayers).contains(text(screen, R.id.btnAddPlayer)));

        // an empty name is refused and the editor stays open
        Dialog editor = createPlayer(screen, "");
        assertEquals(screen.getString(R.string.campo_vacio), message());
        assertTrue(editor.isShowing());
        assertTrue(playerNames(screen).isEmpty());
        ((EditText) editor.findViewById(R.id.etUserName)).setText("Ana");
        editor.findViewById(R.id.btnAceptar).performClick();
        // 100 ms lets the dialog close and the list refresh.
        idle(100);
        assertFalse(editor.isShowing());
        createPlayer(screen, "Luis");

        assertEquals("[Ana, Luis]", playerNames(screen).toString());
        assertEquals(View.VISIBLE, screen.playersRecycler.getVisibility());
        assertEquals(2, screen.playersAdapter.getItemCount());
        for (int i = 0; i < 2; i++) {
            String id = screen.playersAdapter.players.get(i).id;
            // Each player gets an avatar image named after their id in the private directory
            // img2playerDir.
            assertTrue(new File(screen.getDir("img2playerDir", Context.MODE_PRIVATE), "img_user_" + id + ".png").exists());
        }

        // continue needs two players and a game
        screen.continuar(null);
        assertEquals(screen.getString(R.string.faltan_jug), message());
        tapPlayer(screen, 0);
        tapPlayer(screen, 1);
        assertEquals("Ana", text(screen, R.id.txtPlayer1Name));
        assertEquals("Luis", text(screen, R.id.txtPlayer2Name));
        screen.continuar(null);
        assertEquals(screen.getString(R.string.falta_juego), message());
        assertNull(shadowOf(screen).getNextStartedActivity());
        tapGame(screen, 0);

        PreviaJuegoActivity match = openMatch(screen);
        assertEquals(screen.getString(R.string.juego_3_raya), text(match, R.id.txtNombreJuego));
        assertEquals("Ana", text(match, R.id.txtPlayer1Name));
        assertEquals("Luis", text(match, R.id.txtPlayer2Name));
        assertEquals(screen.getString(R.string.partidas_jugadas).replace("xxxx", "0"), text(match, R.id.txtJuegosJugados));
        assertEquals("0", text(match, R.id.txtPuntosPlayer1));
        assertEquals("0", text(match, R.id.txtPuntosPlayer2));
        assertEquals(screen.getString(R.string.porcentaje_victorias) + "0% - 0%", text(match, R.id.txtPorcentajeVictoria));
    }

    @Test
    public void namesTooLongWithAForbiddenCharacterOrTakenAreRefused() {
        SyteTixActivity screen = Robolectric.buildActivity(SyteTixActivity.class).setup().get();
        createPlayer(screen, "Ana");
        // Each row holds a refused name and the message expected for it: a nine-letter name, one
        // with '!', and a name that already exists.
        String[][] refused = {
                {"Alejandro", screen.getString(R.string.nombre_invalido)},
                {"Ana!", screen.getString(R.string.nombre_invalido)},
                {"Ana", screen.getString(R.string.nombre_existente)}};
        for (String[] name : refused) {
            Dialog editor = createPlayer(screen, name[0]);
            // The name is given as the assertion message so that a failure shows which case was
            // refused wrongly.
            assertEquals(name[0], name[1], message());
            assertTrue(editor.isShowing());
            // Dismissing makes the next createPlayer open a new editor and leaves only one editor
            // open.
            editor.dismiss();
        }
        assertEquals("[Ana]", playerNames(screen).toString());
    }

    @Test
    public void aTappedPlayerEmptiesTheSlotAndEditingTheOtherSlotRenamesItsHeader() {
        SyteTixActivity screen = Robolectric.buildActivity(SyteTixActivity.class).setup().get();
        createPlayer(screen, "Ana");
        createPlayer(screen, "Luis");
        // The first tap fills seat 1 and the second fills seat 2. Tapping the first player again
        // empties seat 1 and leaves seat 2 as it was.
        tapPlayer(screen, 0);
        tapPlayer(screen, 1);
        tapPlayer(screen, 0);
        assertNull(screen.player1);
        assertEquals(View.INVISIBLE, screen.player1Layout.getVisibility());
        assertEquals("Luis", screen.player2.name);

        // The editor for seat 2 opens already holding that player's current name.
        screen.editarPlayer2(null);
        idle(100);
        Dialog editor = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Luis", ((EditText) editor.findViewById(R.id.etUserName)).getText().toString());
        ((EditText) editor.findViewById(R.id.etUserName)).setText("Lucho");
        editor.findViewById(R.id.btnAceptar).performClick();
        idle(100);

        assertEquals("Lucho", text(screen, R.id.txtPlayer2Name));
        // The rename reaches the database, not only the seat header.
        assertEquals("[Ana, Lucho]", playerNames(screen).toString());
        // the next pick fills the empty slot 1
        tapPlayer(screen, 0);
        assertEquals("Ana", screen.player1.name);
    }

    @Test
    public void deletingAPlayerRemovesThemAndTheirDuels() {
        SyteTixActivity screen = TwoPlayerSteps.chosen(2);
        // The win and loss are set by hand and saved, which leaves exactly one duel row.
        Round duel = openMatch(screen).duelo;
        duel.firstScore.wins = 1;
        duel.secondScore.losses = 1;
        screen.saveDuelResult(duel);
        assertEquals(1, duels(screen));

        screen.eliminarPlayer1(null);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.borrar_msg), shadowOf(confirm).getMessage().toString());
        // Confirming the deletion removes the player in seat 1, removes that player's duel and
        // empties the seat.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);

        assertEquals("[Luis]", playerNames(screen).toString());
        assertEquals(0, duels(screen));
        assertNull(screen.player1);
        assertEquals(View.INVISIBLE, screen.player1Layout.getVisibility());
        assertEquals(1, screen.playersAdapter.getItemCount());
        assertEquals("Luis", screen.player2.name);
    }

    @Test
    public void theDuelIsFoundAndUpdatedWithThePlayersInEitherSeat() {
        SyteTixActivity screen = TwoPlayerSteps.chosen(2);
        Round duel = openMatch(screen).duelo;
        duel.firstScore.wins = 1;
        duel.secondScore.losses = 1;
        screen.saveDuelResult(duel);

        // Luis in slot 1 and Ana in slot 2 now
        tapPlayer(screen, 0);
        tapPlayer(screen, 1);
        tapPlayer(screen, 1);
        tapPlayer(screen, 0);
        PreviaJuegoActivity match = openMatch(screen);
        assertEquals("Luis", text(match, R.id.txtPlayer1Name));
        // The earlier win of the player now in seat 2 is shown on that side, so the stored duel
        // was found with its players swapped.
        assertEquals("0", text(match, R.id.txtPuntosPlayer1));
        assertEquals("1", text(match, R.id.txtPuntosPlayer2));

        Round reversed = match.duelo;
        // This adds a win for the player now in seat 1 and a loss for the other.
        reversed.firstScore.wins++;
        reversed.secondScore.losses++;
        screen.saveDuelResult(reversed);
        match = openMatch(screen);
        // Two games with one win each and no draws give "0 - 0%". The duel count stays at 1, so
        // saving in reverse order updated the existing row and did not insert a new one.
        assertEquals(screen.getString(R.string.partidas_jugadas).replace("xxxx", "2"), text(match, R.id.txtJuegosJugados));
        assertEquals("1", text(match, R.id.txtPuntosPlayer1));
        assertEquals("1", text(match, R.id.txtPuntosPlayer2));
        assertEquals(screen.getString(R.string.partidas_empatadas).replace("xxxx", "0 - 0%"), text(match, R.id.txtPartidasEmpatadas));
        assertEquals(1, duels(screen));
    }

    static void tapItem(AvatarEditor editor, int index) {
        ((app.avatar.AvatarAdapter.AvatarViewHolder) TwoPlayerSteps.row(editor.recyclerView, index)).avatarImage.performClick();
        idle(100);
    }

    static void buyItem(AvatarEditor editor, int index) {
        tapItem(editor, index);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    @Test
    public void partsBoughtWithCoinsAreWornAndSavedWithTheNewPlayer() {
        SyteTixActivity screen = Robolectric.buildActivity(SyteTixActivity.class).setup().get();
        // Sets a balance of 3000 coins. After buying items that cost 500 and 1500, 3000 - 500 -
        // 1500 = 1000 remains.
        GameDataStore.updateScores(screen, true, 3000, 0);
        screen.addPlayer(null);
        idle(100);
        Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        AvatarEditor editor = screen.avatarEditor;
        // This switches the item list to the eyes part.
        dialog.findViewById(R.id.btnOjos).performClick();
        assertEquals("ojos3.png", editor.items.get(2).name);
        assertEquals(500, editor.items.get(2).rank);
        assertEquals(1500, editor.items.get(11).rank);

        buyItem(editor, 2);
        buyItem(editor, 11);
        assertEquals(1000, GameDataStore.getMonMaxScore(screen));
        // The editor's coin label shows the same value as the stored record.
        assertEquals(GameDataStore.getMonRecord(screen), editor.coinsLabel.getText().toString());

        // ojos12 covers the whole face: no mouth while it is worn
        tapItem(editor, 11);
        assertEquals("ojos12.png", editor.selectedItemNameMap.get("ojos"));
        assertNull(((BitmapDrawable) editor.mouthLayer.getDrawable()).getBitmap());
        assertFalse(editor.mouthPartButton.isEnabled());
        tapItem(editor, 2);
        assertTrue(editor.mouthPartButton.isEnabled());
        assertTrue(((BitmapDrawable) editor.mouthLayer.getDrawable()).getBitmap() != null);

        ((EditText) dialog.findViewById(R.id.etUserName)).setText("Ana");
        dialog.findViewById(R.id.btnAceptar).performClick();
        idle(100);
        SQLiteDatabase db = db(screen);
        Cursor cursor = db.rawQuery("SELECT avatar FROM puntDosJug", null);
        cursor.moveToFirst();
        // The avatar is stored as head, eyes, mouth and body items separated by commas. Only the
        // eyes differ from the defaults, because the last item picked was ojos3.
        assertEquals("cabeza1.png,ojos3.png,boca1.png,cuerpo1.png", GameDataStore.decrypt(cursor.getString(0)));
        db.close();
        // Index 1 of the split avatar string is the eyes item.
        assertEquals("ojos3.png", screen.playersAdapter.players.get(0).avatarParts.split(",")[1]);
    }
}
