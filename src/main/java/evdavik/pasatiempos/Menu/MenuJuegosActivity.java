/*
 * Shows the main game menu: a two-column grid of game tiles, the logo, the record and coin totals,
 * and buttons for settings, statistics and buying coins. onCreate loads the game list from
 * GameDataStore and sets a listener that maps a tapped tile's position to the activity to start.
 * For positions 10 to 13 it first checks whether the game is locked. The adapter's busy flag, set
 * on a tap, is cleared in onResume or when the unlock dialog opens. Purchases run through a result
 * launcher whose callback reports the amount granted and refreshes the coin total.
 */
package evdavik.pasatiempos.Menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;

import app.menu.BaseActivity;
import app.state.Player;
import app.state.ScoreFormatter;
import app.ui.SettingsDialog;
import evdavik.pasatiempos.DialogCompraActivity;
import evdavik.pasatiempos.JuegoCambioColor;
import evdavik.pasatiempos.JuegoCapitalesPaises;
import evdavik.pasatiempos.JuegoCincoDice.JuegoCincoDice;
import evdavik.pasatiempos.JuegoCincoDice.JuegoCincoDicePro;
import evdavik.pasatiempos.JuegoCuatroEsquinasActivity;
import evdavik.pasatiempos.JuegoDosmil.JuegoDosmilActivity;
import evdavik.pasatiempos.JuegoEncuentraBanderaActivity;
import evdavik.pasatiempos.JuegoMemoria;
import evdavik.pasatiempos.JuegoPanelOculto;
import evdavik.pasatiempos.JuegoParejas;
import evdavik.pasatiempos.JuegoPasarRio;
import evdavik.pasatiempos.JuegoTorresActivity;
import evdavik.pasatiempos.Menu.Estadisticas.EstadisticasActivity;
import evdavik.pasatiempos.R;
import evdavik.pasatiempos.Sopaletras.SopaLetrasActivity;
import evdavik.pasatiempos.Sudoku.SudokuActivity;
import evdavik.pasatiempos.complementos.GameDataStore;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import listeners.BuyGameListener;
import listeners.CancelGameListener;

public class MenuJuegosActivity extends BaseActivity
{
	public static final int START_INDEX = 0;

	public ImageView iconImage;
	public TextView ptsText;
	public TextView monedasText;
	public Button statisticsButton;
	public Button ajustesButton;
	public GridRecyclerView recyclerView;
	public GameAdapter gameAdapter;

	//Vamos a usar esto para guardar el estado de cada juego
	public ArrayList<Player> games;

	//Lanzador de compras
	public ActivityResultLauncher<Intent> purchaseLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
			new ActivityResultCallback<ActivityResult>()
			{
				// Runs when DialogCompraActivity, started from monedasClicked, finishes; only a
				// RESULT_OK result that carries data is handled, and anything else is ignored.
				@Override
				public void onActivityResult(ActivityResult activityResult)
				{
					if (activityResult.getResultCode() == Activity.RESULT_OK)
					{
						Intent data = activityResult.getData();
						if (data != null)
						{
							//Tenemos la información del diálogo
							//de compra
							String info = data.getExtras().getString("monedas");

							// With grouping on, 5000 is formatted as 5,000 in an English locale,
							// and that text replaces the xxxx placeholder in the message.
							NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
							format.setGroupingUsed(true);

							// Stays empty when the extra matches none of the known product keys,
							// so the dialog then shows only its title.
							String message = "";


							//Creamos el número final que hay que mostrar
							//(según el producto)
							if(info.equals("anuncio"))
							{
								// Only the ad reward stores a start time, passing 1; the coin
								// packs only build their message.
								GameDataStore.saveStartTime(MenuJuegosActivity.this, 1);

								message = getString(R.string.recibido_monedas);
								message = message.replace("xxxx", format.format(100));
							}
							else if(info.equals("monedas0"))
							{
								message = getString(R.string.recibido_monedas);
								message = message.replace("xxxx", format.format(2000));
							}
							else if(info.equals("monedas1"))
							{
								message = getString(R.string.recibido_monedas);
								message = message.replace("xxxx", format.format(5000));
							}
							else if(info.equals("monedas2"))
							{
								message = getString(R.string.recibido_monedas);
								message = message.replace("xxxx", format.format(10000));
							}
							else if(info.equals("noads1"))
							{
								message = getString(R.string.compra_completada);
								message += "\n";
								message += getString(R.string.recibido_monedas).replace("xxxx", format.format(5000));
							}
							else if(info.equals("noads2"))
							{
								message = getString(R.string.compra_completada);
								message += "\n";
								message += getString(R.string.recibido_monedas).replace("xxxx", format.format(10000));
							}
							else if(info.equals("noads3"))
							{
								message = getString(R.string.compra_completada);
								message += "\n";
								message += getString(R.string.recibido_monedas).replace("xxxx", format.format(20000));
							}

							// The three no-ads products add coins to the message above and also
							// turn the ad-free state on, through GameDataStore.updateTestGame and
							// through ScoreFormatter.enabled.
							if(info.equals("noads1") || info.equals("noads2") || info.equals("noads3"))
							{
								//Ahora que ha comprado suprimir publicidad va a ser cierto
								GameDataStore.updateTestGame(getApplicationContext(), true);
								ScoreFormatter.enabled = true;
							}

							//Mostramos el resultado
							monedasText.setText(ScoreFormatter.formatScore());

							//Creamos el dialog
							GameDataStore.showDialog(MenuJuegosActivity.this, getString(R.string.enhorabuena), message);
						}
					}
				}
			});

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_juegos);

		// gameStarted comes from BaseActivity; it is cleared here and again in onResume.
		gameStarted = false;

		iconImage = (ImageView)findViewById(R.id.imgIcono);
		recyclerView = (GridRecyclerView)findViewById(R.id.recycler_view);
		ptsText = (TextView)findViewById(R.id.txtPtsCabeza);
		monedasText = (TextView)findViewById(R.id.txtMonedas);
		statisticsButton = (Button)findViewById(R.id.btnStatistics);
		ajustesButton = (Button)findViewById(R.id.btnAjustes);

		//Imagen del logotipo
		Bitmap image = GameDataStore.loadLogoBitmap(getApplicationContext());
		iconImage.setImageBitmap(image);

		//Vamos a crear el gestor de los juegos
		games = GameDataStore.getGames(MenuJuegosActivity.this);

		//Creamos el adaptador
		gameAdapter = new GameAdapter(this, games);

		//Creamos la cuadrícula
		GridLayoutManager lLayout = new GridLayoutManager(MenuJuegosActivity.this, 2);
		// GridRecyclerView reads this span count of 2 to place the tiles in its layout animation.
		recyclerView.setLayoutManager(lLayout);
		recyclerView.setAdapter(gameAdapter);

		//Ahora le aplicamos un listener
		gameAdapter.listener = new GameAdapter.GameSelectedListener()
		{
			@Override
			public void onGameClicked(int index)
			{
				Intent nextIntent = null;

				// Each position opens a fixed game, so the order of the list from
				// GameDataStore.getGames must match this chain for a tile to open the game it
				// shows.
				if(index == 0)
				{
					//Sopa de Letras
					nextIntent = new Intent(MenuJuegosActivity.this, SopaLetrasActivity.class);
				}
				else if(index == 1)
				{
					nextIntent = new Intent(MenuJuegosActivity.this, JuegoEncuentraBanderaActivity.class);
				}
				else if(index == 2)
				{
					nextIntent = new Intent(MenuJuegosActivity.this, JuegoDosmilActivity.class);
				}
				else if(index == 3)
				{
					nextIntent = new Intent(MenuJuegosActivity.this, JuegoCambioColor.class);
				}
				else if(index == 4)
				{
					nextIntent = new Intent(MenuJuegosActivity.this, JuegoCapitalesPaises.class);
				}
				else if(index == 5)
				{
					nextIntent = new Intent(MenuJuegosActivity.this, JuegoCincoDice.class);
				}
				else if(index == 6)
				{
					nextIntent = new Intent(MenuJuegosActivity.this, JuegoMemoria.class);
				}
				else if(index == 7)
				{
					nextIntent = new Intent(MenuJuegosActivity.this, JuegoPanelOculto.class);
				}
				else if(index == 8)
				{
					nextIntent = new Intent(MenuJuegosActivity.this, JuegoCuatroEsquinasActivity.class);
				}
				else if(index == 9)
				{
					nextIntent = new Intent(MenuJuegosActivity.this, JuegoParejas.class);
				}
				else if(index == 10)
				{
					//Juego para el que hay que pagar
					if(games.get(index).hidden)
					{
						// A locked game shows the unlock dialog and returns before startActivity;
						// the entry's avatar field is passed as the game name.
						showUnlockDialog(MenuJuegosActivity.this, games.get(index).avatar);
						return;
					}

					nextIntent = new Intent(MenuJuegosActivity.this, JuegoTorresActivity.class);
				}
				else if(index == 11)
				{
					//Juego para el que hay que pagar
					if(games.get(index).hidden)
					{
						showUnlockDialog(MenuJuegosActivity.this, games.get(index).avatar);
						return;
					}

					nextIntent = new Intent(MenuJuegosActivity.this, JuegoCincoDicePro.class);
				}
				else if(index == 12)
				{
					//Juego para el que hay que pagar
					if(games.get(index).hidden)
					{
						showUnlockDialog(MenuJuegosActivity.this, games.get(index).avatar);
						return;
					}

					nextIntent = new Intent(MenuJuegosActivity.this, JuegoPasarRio.class);
				}
				else if(index == 13)
				{
					//Juego para el que hay que pagar
					if(games.get(index).hidden)
					{
						showUnlockDialog(MenuJuegosActivity.this, games.get(index).avatar);
						return;
					}

					nextIntent = new Intent(MenuJuegosActivity.this, SudokuActivity.class);
				}
				else
				{
					// Any other position opens the word search, including -1 when the holder no
					// longer has an adapter position.
					nextIntent = new Intent(MenuJuegosActivity.this, SopaLetrasActivity.class);
				}

				// The adapter's busy flag stays true from the tap until onResume clears it on
				// return, so taps during the transition are ignored.
				startActivity(nextIntent);
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}
		};

		LinearLayout pointsLayout = (LinearLayout)findViewById(R.id.llPtsCabeza);
		pointsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tapping the record area opens the leaderboard whose id is stored in the
				// leaderboard_pts_cabeza string.
				showLeaderboard(getString(R.string.leaderboard_pts_cabeza));
			}
		});
	}

	public void onResume()
	{
		super.onResume();

		gameStarted = false;

		// Each click handler disables its own button, and returning to this screen turns both back
		// on.
		statisticsButton.setEnabled(true);
		ajustesButton.setEnabled(true);

		if(gameAdapter != null) {
			// Lets the grid accept a tap again after the user returns from a game.
			gameAdapter.busy = false;
		}

		//Éstablecemos el record conseguido
		if(ptsText == null)
		{
			// The two header views are looked up again if the field is null, so the calls below
			// have views to write to.
			ptsText = (TextView)findViewById(R.id.txtPtsCabeza);
			monedasText = (TextView)findViewById(R.id.txtMonedas);
		}

		// If the first attempt throws any exception, a grouping number formatter is put into
		// ScoreFormatter, both records are reloaded from GameDataStore and the texts are formatted
		// again. The second attempt is not guarded.
		try
		{
			ptsText.setText(ScoreFormatter.formatTime());
			monedasText.setText(ScoreFormatter.formatScore());
		}
		catch (Exception ex)
		{
			NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
			format.setGroupingUsed(true);
			ScoreFormatter.formatter = format;

			//Volvemos a cargar los records
			GameDataStore.getMonRecord(getApplicationContext());
			GameDataStore.getPointsRecord(getApplicationContext());

			ptsText.setText(ScoreFormatter.formatTime());
			monedasText.setText(ScoreFormatter.formatScore());
		}
	}

	public void ajustesClicked(View v)
	{
		// Disabled so a second tap cannot open another settings dialog; onDismiss or onResume
		// enables it again.
		ajustesButton.setEnabled(false);

		//Mostramos el panel de ajustes
		SettingsDialog dialog = new SettingsDialog();
		dialog.show(this);

		// Assigned only after show() returns, so callbacks raised during show() itself would not
		// reach this listener.
		dialog.listener = new SettingsDialog.SettingsListener() {
			@Override
			public void onRestoreRequested()
			{
				//Volvemos a cargar los records
				GameDataStore.getPointsRecord(MenuJuegosActivity.this);
				GameDataStore.getMonRecord(MenuJuegosActivity.this);

				//Cargamos los nuevos datos
				ptsText.setText(ScoreFormatter.formatTime());
				monedasText.setText(ScoreFormatter.formatScore());

				//Recargamos el logotipo
				Bitmap image = GameDataStore.loadLogoBitmap(getApplicationContext());
				iconImage.setImageBitmap(image);

				//Indicamos que el logo ya se ha descargado
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MenuJuegosActivity.this);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("logoDescargadoGPG", true);
				editor.commit();
			}

			@Override
			public void onDismiss()
			{
				//Disponible el botón de ajustes
				ajustesButton.setEnabled(true);
			}

			@Override
			public void onConnectGpgChanged(boolean enable)
			{
				// Turning the option on starts sign-in, while turning it off only refreshes the
				// shown sign-in state.
				if(enable)
				{
					startSignIn();
				}
				else
				{
					refreshSignInState();
				}
			}

			@Override
			public void onMusicChanged(boolean enable)
			{
				setMusicOn(enable);
			}

			/**
			 * Cambia la canción si la música está activada
			 */
			@Override
			public void onSongChanged(boolean nextTrack) {
				// Song changes are ignored while music is off.
				if(isMusicEnabled()) {
					changeSong(nextTrack);
				}
			}
		};
	}

	public void monedasClicked(View v)
	{
		//Primero hay que comprobar que tenemos conexión a internet
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// Wi-Fi is checked first, then mobile data, then the active network; one connected network
		// is enough. With none, the user gets a toast and the purchase screen does not open.
		boolean hasInternet = false;
		final NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		if (wifi != null && wifi.isConnected())
		{
			hasInternet = true;
		}
		else
		{
			final NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			if (mobile != null && mobile.isConnected())
			{
				hasInternet = true;
			}
			else
			{
				final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
				if (activeNetwork != null && activeNetwork.isConnected())
				{
					hasInternet = true;
				}
			}
		}

		if (!hasInternet)
		{
			Toast.makeText(MenuJuegosActivity.this, getString(R.string.compr_internet), Toast.LENGTH_SHORT).show();
			return;
		}

		// Started through purchaseLauncher so that its result comes back to the callback at the
		// top of this class.
		Intent intent = new Intent(getApplicationContext(), DialogCompraActivity.class);

		//Con esto se muestra el nuevo activity
		purchaseLauncher.launch(intent, null);
		overridePendingTransition(R.anim.dialog_in, R.anim.fade_out);
	}

	public void statisticsClicked(View v)
	{
		// Stays disabled until onResume, so the statistics screen cannot be opened twice.
		statisticsButton.setEnabled(false);

		Intent i = new Intent(this, EstadisticasActivity.class);
		startActivity(i);

		overridePendingTransition(R.anim.dialog_in, R.anim.fade_out);
	}

	/**
	 * Método usado para mostrar un caso de desbloqueo
	 */
	public static void showUnlockDialog(final MenuJuegosActivity activity, String gameName)
	{
		AlertDialog.Builder dialogo = new AlertDialog.Builder(activity);
		dialogo.setTitle(R.string.atencion);
		// Relies on ScoreFormatter.formatter already being set; the xxxx placeholder becomes 10000
		// formatted by it, for example 10,000 with grouping in an English locale.
		dialogo.setMessage(activity.getString(R.string.desbloquear_juego).replace("xxxx", ScoreFormatter.formatter.format(10000)));
		// Accept passes the activity and the game name to BuyGameListener, and cancel goes to
		// CancelGameListener.
		dialogo.setPositiveButton(R.string.aceptar, new BuyGameListener(activity, gameName));
		dialogo.setNegativeButton(R.string.cancelar, new CancelGameListener(activity));

		AlertDialog dialog = dialogo.create();
		dialog.show();

		// An AlertDialog does not pause the activity, so onResume will not clear the busy flag. It
		// is cleared here so the grid accepts taps again once the dialog closes.
		if(activity.gameAdapter != null) {
			activity.gameAdapter.busy = false;
		}
	}
}
