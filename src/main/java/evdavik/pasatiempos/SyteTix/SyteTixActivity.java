/*
 * Shows two horizontal lists, the two-player profiles stored in the local scores database and
 * three fixed games, and fills two player slots and a selected game from taps on them. Continuing
 * requires both slots and a game. It then loads the stored duel counts for that pair and game onto
 * the two profiles in slot order, packs them into a Round and opens PreviaJuegoActivity. Adding or
 * editing a player opens an avatar dialog whose views and selections all live in one AvatarEditor,
 * which the listener classes wired to the dialog read and write. Deleting a player removes the
 * profile and every duel row that names it, then reloads the roster. Results from purchaseLauncher
 * show a reward message and update the coin label of the last opened editor.
 */
package evdavik.pasatiempos.SyteTix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import app.avatar.AvatarAdapter;
import app.sytetix.listeners.BodySelectListener;
import app.sytetix.listeners.ClearFocusOnDoneListener;
import app.sytetix.listeners.DismissDialogListener;
import app.sytetix.listeners.EyesSelectListener;
import app.sytetix.listeners.HeadSelectListener;
import app.sytetix.listeners.MouthSelectListener;
import app.sytetix.listeners.PartPickCallback;
import app.sytetix.listeners.PurchaseClickListener;
import app.sytetix.listeners.SaveScoreClickListener;
import app.menu.CursorUtils;
import app.menu.BaseActivity;
import app.state.Avatar;
import app.state.Player;
import app.state.TwoPlayerProfile;
import app.state.Round;
import app.state.ScoreFormatter;
import app.ui.ScoreDatabaseHelper;
import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

/**
 * Roster and game picker for two-player matches; the public fields are shared state that the
 * adapters, listeners and AvatarEditor read and write through this activity.
 */
public class SyteTixActivity extends BaseActivity {

    // Data
    public ArrayList<TwoPlayerProfile> players;
    /**
     * Slot 1 occupant, set by the roster listener and cleared by deletePlayer; continuar refuses
     * to proceed while either slot is null.
     */
    public TwoPlayerProfile player1;
    /**
     * Slot 2 occupant, kept the same way as player1; it is passed to the editor as-is, so editing
     * an empty slot opens a new-player dialog.
     */
    public TwoPlayerProfile player2;

    // UI
    public LinearLayout player1Layout;
    public LinearLayout player2Layout;
    public TextView player1NameText;
    public TextView player2NameText;
    public ImageView player1Avatar;
    public ImageView player2Avatar;
    public PlayerAdapter playersAdapter;
    public JuegoAdapter gamesAdapter;
    public RecyclerView playersRecycler;
    public RecyclerView gamesRecycler;
    /**
     * Game chosen in the games list, null until one is tapped; nothing on this screen sets it back
     * to null once chosen.
     */
    public Player selectedGame;

    /**
     * Replaced by a fresh editor on every showAvatarDialog call, so it always refers to the last
     * dialog opened, even after that dialog closes.
     */
    public AvatarEditor avatarEditor;

    /**
     * Binds the views first, then the roster, then the language, then the games, because the game
     * titles read below must see the chosen language.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dos_jugadores);

        // gameStarted is not declared here, so it comes from BaseActivity; it is reset each time
        // the screen is created.
        gameStarted = false;

        player1Layout = findViewById(R.id.llPlayer1);
        player2Layout = findViewById(R.id.llPlayer2);
        player1NameText = findViewById(R.id.txtPlayer1Name);
        player2NameText = findViewById(R.id.txtPlayer2Name);
        player1Avatar = findViewById(R.id.imageViewAvatarPlayer1);
        player2Avatar = findViewById(R.id.imageViewAvatarPlayer2);
        playersRecycler = findViewById(R.id.recyclerViewPLayers);
        gamesRecycler = findViewById(R.id.recyclerViewGames);

        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        playersRecycler.setLayoutManager(layoutManager);
        LinearLayoutManager layoutManagerJuego = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        gamesRecycler.setLayoutManager(layoutManagerJuego);

        // Players
        players = loadPlayers();
        // With no stored profiles a placeholder text replaces the roster. The adapter is still
        // built on the empty list so refreshPlayerLists can fill it later.
        if (players.size() == 0) {
            TextView txtNoPlayers = findViewById(R.id.txtNoPlayers);
            txtNoPlayers.setVisibility(View.VISIBLE);
            playersRecycler.setVisibility(View.GONE);
        }

        playersAdapter = new PlayerAdapter(this, players);
        playersRecycler.setAdapter(playersAdapter);
        // The adapter reports slot 1 or 2 with the chosen profile, or null when that slot is
        // emptied; any other slot number is ignored.
        playersAdapter.listener = new PlayerSelectionListener() {
            @Override
            public void onPlayerSelected(int slot, TwoPlayerProfile player) {
                if (slot == 1) {
                    // Emptying a slot clears its name and picture and hides its header with
                    // INVISIBLE rather than GONE, so the layout keeps its space.
                    if (player == null) {
                        player1NameText.setText("");
                        player1Avatar.setImageDrawable(null);
                        player1Layout.setVisibility(View.INVISIBLE);
                        player1 = null;
                    } else {
                        player1NameText.setText(player.name);
                        // The avatar picture is loaded by profile id through GameDataStore each
                        // time the slot is filled.
                        player1Avatar.setImageBitmap(GameDataStore.loadPlayerImage(getApplicationContext(), player.id));
                        player1Layout.setVisibility(View.VISIBLE);
                        player1 = player;
                    }

                } else if (slot == 2) {
                    if (player == null) {
                        player2NameText.setText("");
                        player2Avatar.setImageDrawable(null);
                        player2Layout.setVisibility(View.INVISIBLE);
                        player2 = null;
                    } else {
                        player2NameText.setText(player.name);
                        player2Avatar.setImageBitmap(GameDataStore.loadPlayerImage(getApplicationContext(), player.id));
                        player2Layout.setVisibility(View.VISIBLE);
                        player2 = player;
                    }
                }
            }
        };

        // Aplicar el idioma
        try { Locale locale = new Locale(GameDataStore.getChosenLanguage(this));
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        } catch (Exception ignore) {}

        // Games
        Player juegoTriqui = new Player("tres_raya", getString(R.string.juego_3_raya), R.drawable.menu_3_en_raya, false, true, false);
        Player juegoParejas = new Player("memoria_parejas", getString(R.string.juego_parejas), R.drawable.menu_juego_parejas, false, false, false);
        Player juegoCuatroEnLinea = new Player("conecta_cuatro", getString(R.string.juego_4_linea), R.drawable.menu_4_en_linea, false, true, false);

        ArrayList<Player> juegos =  new ArrayList<>(Arrays.asList(juegoTriqui ,juegoParejas, juegoCuatroEnLinea));
        gamesAdapter = new JuegoAdapter(this, juegos);
        gamesRecycler.setAdapter(gamesAdapter);
        // A tap only stores the game. Nothing is checked here; continuar validates the selection
        // later.
        gamesAdapter.listener = new GameSelectionListener() {
            @Override
            public void onGameSelected(Player juego) {
                selectedGame = juego;
            }
        };
    }

    /**
     * Passing null makes showAvatarDialog start from a blank profile with default parts.
     */
    public void addPlayer(View view) {
        showAvatarDialog(null);
    }

    /**
     * If slot 1 is empty, player1 is null and the dialog behaves exactly like adding a new player.
     */
    public void editarPlayer1(View view) {
        showAvatarDialog(player1);
    }

    public void editarPlayer2(View view) {
        showAvatarDialog(player2);
    }

    /**
     * Asks for confirmation, then deletes the slot 1 profile together with its duel rows;
     * cancelling leaves everything unchanged.
     */
    public void eliminarPlayer1(View view) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        // Título de la ventana emergente
        dialogBuilder.setTitle(R.string.atencion);

        // Mensaje de la ventana emergente
        dialogBuilder.setMessage(R.string.borrar_msg);

        // Botón de aceptar
        dialogBuilder.setPositiveButton(R.string.aceptar, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Acciones a realizar al aceptar
                deletePlayer(SyteTixActivity.this, player1);
                refreshPlayerLists();
            }
        });

        // Botón de cancelar
        dialogBuilder.setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Acciones a realizar al cancelar
                dialog.cancel();
            }
        });

        // Crear y mostrar la ventana emergente
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * Same confirmation and delete flow as eliminarPlayer1, applied to the slot 2 profile.
     */
    public void eliminarPlayer2(View view) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        // Título de la ventana emergente
        dialogBuilder.setTitle(R.string.atencion);

        // Mensaje de la ventana emergente
        dialogBuilder.setMessage(R.string.borrar_msg);

        // Botón de aceptar
        dialogBuilder.setPositiveButton(R.string.aceptar, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Acciones a realizar al aceptar
                deletePlayer(SyteTixActivity.this, player2);
                refreshPlayerLists();
            }
        });

        // Botón de cancelar
        dialogBuilder.setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Acciones a realizar al cancelar
                dialog.cancel();
            }
        });

        // Crear y mostrar la ventana emergente
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * Missing players are reported before a missing game, so at most one info dialog is shown per
     * tap.
     */
    public void continuar(View view) {
        if (player1 == null || player2 == null) {
            showInfoDialog(getString(R.string.faltan_jug));
        }
        else if (selectedGame == null) {
            showInfoDialog(getString(R.string.falta_juego));
        }
        else {
            Round duel = new Round();

            // Buscar los resultados (si existen)
            SQLiteDatabase db = new ScoreDatabaseHelper(
                    SyteTixActivity.this,
                    getString(R.string.puntuacionesdb),
                    null,
                    1).getWritableDatabase();

            // Matches the pair in either order, since either player may be stored as id_jug1. Ids
            // and the game key are compared after GameDataStore.encrypt, and the game column's
            // name comes from the nom_juego string resource.
            Cursor cursor = db.rawQuery(
                    "SELECT id_duelo,id_jug1,ganados_jug1,empatados_jug1,perdidos_jug1,ganados_jug2,empatados_jug2,perdidos_jug2 FROM duelos " +
                            "WHERE ((id_jug1 ='" + GameDataStore.encrypt(player1.id) + "' AND id_jug2 ='" + GameDataStore.encrypt(player2.id) + "') OR (id_jug1='" + GameDataStore.encrypt(player2.id) + "' AND id_jug2='" + GameDataStore.encrypt(player1.id) + "')) " +
                            "AND " + getString(R.string.nom_juego) + "='" + GameDataStore.encrypt(selectedGame.avatar) + "'", null);

            // Every matching row is visited and each one overwrites the counts, so when several
            // rows match, the last one read wins.
            if (cursor.moveToFirst()) {
                do {
                    // Id del duelo
                    duel.number = cursor.getInt(0);

                    // Resultados de los jugadores
                    int idPlayer1 = CursorUtils.readInt(cursor, 1);
                    int wins1 = CursorUtils.readInt(cursor, 2);
                    int draws1 = CursorUtils.readInt(cursor, 3);
                    int loss1 = CursorUtils.readInt(cursor, 4);
                    int wins2 = CursorUtils.readInt(cursor, 5);
                    int draws2 = CursorUtils.readInt(cursor, 6);
                    int loss2 = CursorUtils.readInt(cursor, 7);

                    // Maps the row's columns onto the slots. If slot 1 has id 7 and the row's
                    // first id is 7, slot 1 takes columns 2 to 4. If the row's first id is another
                    // player's, slot 1 takes columns 5 to 7 instead. parseInt throws on an id that
                    // is not numeric.
                    if (idPlayer1 == Integer.parseInt(player1.id)) {
                        player1.wins = wins1;
                        player1.draws = draws1;
                        player1.losses = loss1;

                        player2.wins = wins2;
                        player2.draws = draws2;
                        player2.losses = loss2;
                    } else {
                        player2.wins = wins1;
                        player2.draws = draws1;
                        player2.losses = loss1;

                        player1.wins = wins2;
                        player1.draws = draws2;
                        player1.losses = loss2;
                    }
                } while (cursor.moveToNext());
            } else {
                // -1 marks a pair and game with no stored duel. The stats are zeroed so counts
                // left on these profiles from an earlier pairing are not carried over.
                duel.number = -1;
                player1.wins = 0;
                player1.draws = 0;
                player1.losses = 0;

                player2.wins = 0;
                player2.draws = 0;
                player2.losses = 0;
            }

            // The profiles go in by slot, so firstScore is always the slot 1 player whichever
            // order the stored row used.
            duel.firstScore = player1;
            duel.secondScore = player2;
            duel.player = selectedGame;

            // The cursor and database are closed before the next screen starts, so only the Round
            // carries the data onward.
            cursor.close();
            db.close();

            Intent intent;
            // Ir a la pantalla previa al juego
            intent = new Intent(SyteTixActivity.this, PreviaJuegoActivity.class);
            // This putExtra overload needs Round to be Serializable or Parcelable; the next screen
            // reads it under the key DUELO.
            intent.putExtra("DUELO", duel);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * Reloads every profile from the database and shows either the list or the empty placeholder.
     * When the list comes back empty, only visibility changes and the adapter keeps its previous
     * rows hidden.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void refreshPlayerLists() {
        players = loadPlayers();
        if (players.size() == 0) {
            TextView txtNoPlayers = findViewById(R.id.txtNoPlayers);
            txtNoPlayers.setVisibility(View.VISIBLE);
            playersRecycler.setVisibility(View.GONE);
        }
        else {
            TextView txtNoPlayers = findViewById(R.id.txtNoPlayers);
            txtNoPlayers.setVisibility(View.GONE);
            playersRecycler.setVisibility(View.VISIBLE);

            // The adapter's old list is emptied before it is pointed at the new one. this.players
            // already holds the freshly loaded list, so the clear does not touch it.
            playersAdapter.players.clear();
            playersAdapter.players = players;
            // The current slot occupants are handed over too, null for an emptied slot, so the
            // adapter's slot fields match this activity after a delete or an edit.
            playersAdapter.slot1Player = player1;
            playersAdapter.slot2Player = player2;
            playersAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds one profile per row of puntDosJug and returns an empty list, never null, when the
     * table has no rows. Columns are read by position, so they depend on the table's column order.
     */
    public final ArrayList<TwoPlayerProfile> loadPlayers() {

        ArrayList<TwoPlayerProfile> playerList = new ArrayList<>();

        SQLiteDatabase db = new ScoreDatabaseHelper(
                SyteTixActivity.this,
                getString(R.string.puntuacionesdb),
                null,
                1).getWritableDatabase();

        Cursor cursor = db.rawQuery(
                "SELECT * FROM puntDosJug", null);

        if (cursor.moveToFirst()) {
            do {
                TwoPlayerProfile player = new TwoPlayerProfile();
                // The id is kept as stored. The name, wins and avatar parts go through
                // GameDataStore.decrypt, while draws and losses are read with CursorUtils.
                player.id = cursor.getString(0);
                player.name = GameDataStore.decrypt(cursor.getString(1));
                // Wins must decrypt to a numeric string, or parseInt throws and loading stops.
                player.wins = Integer.parseInt(GameDataStore.decrypt(cursor.getString(2)));
                player.draws = CursorUtils.readInt(cursor, 3);
                player.losses = CursorUtils.readInt(cursor, 4);
                player.avatarParts = GameDataStore.decrypt(cursor.getString(5));
                // The image file name is built from the stored id, so id 5 gives img_user_5.png.
                player.imageFile = "img_user_" + cursor.getString(0) + ".png";
                playerList.add(player);

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return playerList;
    }

    /**
     * Static and given the activity explicitly, so it can be called from the dialog callbacks. The
     * profile table is matched on the plain id and the duel table on the GameDataStore.encrypt
     * form of that id, as continuar stores it.
     */
    public static void deletePlayer(SyteTixActivity activity, TwoPlayerProfile player) {
        SQLiteDatabase db = new ScoreDatabaseHelper(activity,
                activity.getString(R.string.puntuacionesdb),
                null,
                1).getWritableDatabase();

        db.execSQL("DELETE FROM puntDosJug WHERE id_jug='" + player.id + "'");
        db.execSQL("DELETE FROM duelos WHERE id_jug1='" + GameDataStore.encrypt(player.id) + "' OR id_jug2='" + GameDataStore.encrypt(player.id) + "'");
        db.close();

        // Compares references, so a slot is cleared only when it holds the very object that was
        // deleted. The eliminar methods pass the slot field itself, so that holds for them.
        if (player == activity.player1) {
            activity.player1NameText.setText("");
            activity.player1Avatar.setImageDrawable(null);
            activity.player1Layout.setVisibility(View.INVISIBLE);
            activity.player1 = null;
        } else if (player == activity.player2) {
            activity.player2NameText.setText("");
            activity.player2Avatar.setImageDrawable(null);
            activity.player2Layout.setVisibility(View.INVISIBLE);
            activity.player2 = null;
        }
        // Reloads the roster after the slot state changes, so the adapter receives the updated
        // slot occupants.
        activity.refreshPlayerLists();
    }

    /**
     * One-button alert; the OK handler is empty because an AlertDialog button already dismisses
     * the dialog when clicked.
     */
    public final void showInfoDialog(String message) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.informacion)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Opens the avatar editor for an existing profile, or for a new blank one when given null.
     * Each view the listeners need is stored on a new AvatarEditor before its listener is
     * attached, and all listeners share that one editor.
     */
    public final void showAvatarDialog(TwoPlayerProfile player) {
        avatarEditor = new AvatarEditor();
        avatarEditor.activity = this;
        avatarEditor.user = player;

        final Dialog dialog = new Dialog(this);
        // The title bar is removed and the window is made transparent, so only the custom layout
        // shows, with the animation style applied below.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.change_avatar_screen);

        dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;

        // Closing the dialog by any path, whether cancel, back or save, reaches
        // EditorDismissListener with this editor.
        dialog.setOnDismissListener(new EditorDismissListener(avatarEditor));

        // Ocultar la opción de compartir y mostrar la de añadir jugador
        dialog.findViewById(R.id.rlCompartir).setVisibility(View.GONE);
        dialog.findViewById(R.id.rlAddPlayer).setVisibility(View.VISIBLE);

        avatarEditor.nameInput = dialog.findViewById(R.id.etUserName);

        if (player != null) {
            avatarEditor.nameInput.setText(player.name);
        }

        // Eye items listed here are tagged BOCA. When one of them is the selected eyes, the check
        // further down blanks the mouth layer and disables the mouth button.
        avatarEditor.categoryMap = new HashMap<>();
        avatarEditor.categoryMap.put("ojos12.png", Avatar.BodyPart.BOCA);
        avatarEditor.categoryMap.put("ojos13.png", Avatar.BodyPart.BOCA);
        avatarEditor.categoryMap.put("ojos14.png", Avatar.BodyPart.BOCA);
        avatarEditor.categoryMap.put("ojos16.png", Avatar.BodyPart.BOCA);
        avatarEditor.categoryMap.put("ojos17.png", Avatar.BodyPart.BOCA);
        avatarEditor.categoryMap.put("ojos18.png", Avatar.BodyPart.BOCA);
        avatarEditor.categoryMap.put("ojos19.png", Avatar.BodyPart.BOCA);
        avatarEditor.categoryMap.put("ojos20.png", Avatar.BodyPart.BOCA);

        avatarEditor.coinsLabel = dialog.findViewById(R.id.txtMonedasGlobal);
        // Shows the current coin total; purchaseLauncher rewrites this label after a purchase.
        avatarEditor.coinsLabel.setText(ScoreFormatter.formatScore());

        avatarEditor.baseLayer = dialog.findViewById(R.id.imgBase);
        avatarEditor.headLayer = dialog.findViewById(R.id.imgCabeza);
        avatarEditor.eyesLayer = dialog.findViewById(R.id.imgOjos);
        avatarEditor.mouthLayer = dialog.findViewById(R.id.imgBoca);
        avatarEditor.bodyLayer = dialog.findViewById(R.id.imgCuerpo);

        avatarEditor.headPartButton = dialog.findViewById(R.id.btnCabeza);
        avatarEditor.headPartButton.setOnClickListener(new HeadSelectListener(avatarEditor));
        // The head button starts selected to match the head category loaded into the item list
        // below.
        avatarEditor.headPartButton.setSelected(true);

        avatarEditor.eyesPartButton = dialog.findViewById(R.id.btnOjos);
        avatarEditor.eyesPartButton.setOnClickListener(new EyesSelectListener(avatarEditor));

        avatarEditor.mouthPartButton = dialog.findViewById(R.id.btnBoca);
        avatarEditor.mouthPartButton.setOnClickListener(new MouthSelectListener(avatarEditor));

        avatarEditor.bodyPartButton = dialog.findViewById(R.id.btnCuerpo);
        avatarEditor.bodyPartButton.setOnClickListener(new BodySelectListener(avatarEditor));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        avatarEditor.recyclerView = dialog.findViewById(R.id.recycler_view);
        avatarEditor.recyclerView.setLayoutManager(layoutManager);

        // Elementos seleccionados
        String cabeza;
        String ojos;
        String boca;
        String cuerpo;
        avatarEditor.selectedItemNameMap = new HashMap<>();

        if (avatarEditor.user != null) {
            // avatarParts must hold at least four comma-separated names in head, eyes, mouth, body
            // order, such as cabeza2.png,ojos5.png,boca1.png,cuerpo3.png. Fewer parts throw
            // ArrayIndexOutOfBoundsException.
            String parts[] = avatarEditor.user.avatarParts.split(",");
            cabeza = parts[0];
            ojos = parts[1];
            boca = parts[2];
            cuerpo = parts[3];
            avatarEditor.selectedItemNameMap.put("cabeza", cabeza);
            avatarEditor.selectedItemNameMap.put("ojos", ojos);
            avatarEditor.selectedItemNameMap.put("boca", boca);
        } else {
            // A new player starts from a blank profile with the first item of every category.
            avatarEditor.user = new TwoPlayerProfile();
            avatarEditor.selectedItemNameMap.put("cabeza", "cabeza1.png");
            avatarEditor.selectedItemNameMap.put("ojos", "ojos1.png");
            avatarEditor.selectedItemNameMap.put("boca", "boca1.png");
            cuerpo = "cuerpo1.png";
        }

        // The body entry is added after the branch because both paths set cuerpo.
        avatarEditor.selectedItemNameMap.put("cuerpo", cuerpo);

        // For example, with ojos13.png selected, the lookup finds BOCA, so the mouth image is
        // cleared and its button disabled.
        if (avatarEditor.categoryMap.containsKey(avatarEditor.selectedItemNameMap.get("ojos")) &&
                avatarEditor.categoryMap.get(avatarEditor.selectedItemNameMap.get("ojos")) == Avatar.BodyPart.BOCA) {
            avatarEditor.mouthLayer.setImageBitmap(null);
            avatarEditor.mouthPartButton.setEnabled(false);
        }

        // Elementos del usuario por categoría
        avatarEditor.userItemsMap = GameDataStore.getItemsByCategory(avatarEditor.activity);

        // Inicialmente se muestran items de la parte cabeza
        avatarEditor.category = Avatar.BodyPart.CABEZA;
        avatarEditor.items = avatarEditor.loadAvatarItems(Avatar.BodyPart.CABEZA);

        avatarEditor.itemAdapter = new AvatarAdapter(avatarEditor.activity, avatarEditor.items);
        // The same selectedHeadIndex drives both the adapter's highlight and the initial scroll,
        // so the chosen head is marked and on screen.
        avatarEditor.itemAdapter.selectedIndex = avatarEditor.selectedHeadIndex;

        avatarEditor.recyclerView.setAdapter(avatarEditor.itemAdapter);
        avatarEditor.recyclerView.scrollToPosition(avatarEditor.selectedHeadIndex);

        // PartPickCallback receives the editor, so picking an item updates the shared selections
        // and layers.
        avatarEditor.itemAdapter.listener = new PartPickCallback(avatarEditor);

        // Each layer is drawn from the selected item name and its category key, giving a new
        // player the first item of every category.
        avatarEditor.headLayer.setImageBitmap(avatarEditor.loadAvatarBitmap(
                avatarEditor.selectedItemNameMap.get("cabeza"), "cabeza"));
        avatarEditor.eyesLayer.setImageBitmap(avatarEditor.loadAvatarBitmap(
                avatarEditor.selectedItemNameMap.get("ojos"), "ojos"));
        avatarEditor.mouthLayer.setImageBitmap(avatarEditor.loadAvatarBitmap(
                avatarEditor.selectedItemNameMap.get("boca"), "boca"));
        avatarEditor.bodyLayer.setImageBitmap(avatarEditor.loadAvatarBitmap(
                avatarEditor.selectedItemNameMap.get("cuerpo"), "cuerpo"));

        LinearLayout llCompra = dialog.findViewById(R.id.llMonedas2Jug);
        llCompra.setOnClickListener(new PurchaseClickListener(avatarEditor));

        // Guardar el jugador
        Button btnAceptar = dialog.findViewById(R.id.btnAceptar);
        btnAceptar.setOnClickListener(new SaveScoreClickListener(avatarEditor, dialog));

        // Cerrar la ventana
        Button btnCancelar = dialog.findViewById(R.id.btnCancelar);
        btnCancelar.setOnClickListener(new DismissDialogListener(avatarEditor, dialog));

        // Quitar el foco en el teléfono
        avatarEditor.nameInput.setOnEditorActionListener(new ClearFocusOnDoneListener(avatarEditor));

        // The dialog is shown only while the activity is not finishing. Any exception from show is
        // swallowed so the activity keeps running.
        if (!avatarEditor.activity.isFinishing()) {
            try {
                dialog.show();
            } catch (Exception ignored) {}
        }

        // Notificar a SyteTixActivity
        avatarEditor.listener = new EditorListener() {
            @Override
            public void onPlayerCreated(TwoPlayerProfile player2, long amount) {
            }

            @Override
            public void onAvatarEdited() {
            }

        };
    }

    /**
     * Registered as a field initializer so registration happens during construction, before the
     * activity reaches STARTED, as the Activity Result API requires.
     */
    public final ActivityResultLauncher<Intent> purchaseLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if(data != null) {
                            Bundle resultBundle = data.getExtras();
                            // The result code under the extra monedas selects the reward text. For
                            // example, monedas1 puts 5000, formatted by ScoreFormatter, in place
                            // of xxxx.
                            String mensaje = resultBundle.getString("monedas");
                            String titulo = getString(R.string.enhorabuena);

                            String texto = "";
                            // The anuncio result also records a start time through
                            // GameDataStore.saveStartTime before building its 100-coin message.
                            if (mensaje.equals("anuncio")) {
                                GameDataStore.saveStartTime(SyteTixActivity.this, 1);
                                texto = getString(R.string.recibido_monedas).replace("xxxx", ScoreFormatter.formatter.format(100));
                            }
                            else if (mensaje.equals("monedas0")) {
                                texto = getString(R.string.recibido_monedas).replace("xxxx", ScoreFormatter.formatter.format(2000));
                            }
                            else if (mensaje.equals("monedas1")) {
                                texto = getString(R.string.recibido_monedas).replace("xxxx", ScoreFormatter.formatter.format(5000));
                            }
                            else if (mensaje.equals("monedas2")) {
                                texto = getString(R.string.recibido_monedas).replace("xxxx", ScoreFormatter.formatter.format(10000));
                            }
                            else if (mensaje.equals("noads1")) {
                                // The noads results prefix a purchase-completed line to the coin
                                // message.
                                texto = getString(R.string.compra_completada) + "\n" + getString(R.string.recibido_monedas).replace("xxxx", ScoreFormatter.formatter.format(5000));
                            }
                            else if (mensaje.equals("noads2")) {
                                texto = getString(R.string.compra_completada) + "\n" + getString(R.string.recibido_monedas).replace("xxxx", ScoreFormatter.formatter.format(10000));
                            }
                            else if (mensaje.equals("noads3")) {
                                texto = getString(R.string.compra_completada) + "\n" + getString(R.string.recibido_monedas).replace("xxxx", ScoreFormatter.formatter.format(20000));
                            }

                            // Every noads result also stores the flag through updateTestGame and
                            // sets ScoreFormatter.enabled.
                            if (mensaje.equals("noads1") || mensaje.equals("noads2") || mensaje.equals("noads3")) {
                                GameDataStore.updateTestGame(
                                        getApplicationContext(),
                                        true
                                );
                                ScoreFormatter.enabled = true;
                            }

                            // Mostrar el mensaje correspondiente
                            GameDataStore.showDialog(SyteTixActivity.this, titulo, texto);

                            // Actualizar punturación
                            if (avatarEditor != null) {
                                avatarEditor.coinsLabel.setText(ScoreFormatter.formatScore());
                            }
                        }
                    }
                }
            });

    /** Roster picks from SlotClickListener: slot 1 or 2, and null when the slot is emptied. */
    public abstract class PlayerSelectionListener implements PlayerAdapter.PlayerListener {
    }

    /** SelectionClickListener writes the game picked into activity.selectedGame. */
    public abstract class GameSelectionListener implements JuegoAdapter.SelectionListener {
        /**
         * Captures the enclosing activity, so listener code can reach selectedGame through
         * activity.
         */
        public SyteTixActivity activity = SyteTixActivity.this;
    }

    /**
     * SaveScoreClickListener leaves the saved player in savedPlayer, and EditorDismissListener
     * refreshes the header of the slot holding it.
     */
    public abstract class EditorListener implements AvatarEditor.EditorListener {
        /**
         * Captures the enclosing activity for the editor callbacks.
         */
        public SyteTixActivity activity = SyteTixActivity.this;
        public TwoPlayerProfile savedPlayer;
    }
}
