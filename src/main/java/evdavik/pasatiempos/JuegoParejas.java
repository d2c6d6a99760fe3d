package evdavik.pasatiempos;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.daimajia.androidanimations.library.Techniques;

import app.menu.BaseActivity;
import app.ui.AnimationHelper;
import app.ui.CallbackHolder;
import app.callbacks.ParejasCardClick;
import app.callbacks.ParejasDifficultyClickListener;
import app.callbacks.ParejasEndCallback;
import app.callbacks.ParejasHintClickListener;
import app.callbacks.ParejasLeaderboardClickListener;
import evdavik.pasatiempos.complementos.GameDataStore;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

public class JuegoParejas extends BaseActivity{

	public final String gameKey = "parejas";
	public int difficultyLevel = ZERO_VALUE, comboCount;
	public int timeLimitMs = 60000; // 1 Minuto
	public Animation matchAnimation;
	public TextView pointsText, timeText, comboText;
	public ArrayList<String> cardNames;
	public HashMap<String, Boolean> achievementUnlocked;
	public boolean running;
	public CountDownTimer countDownTimer;
	public RelativeLayout gamePanel;
	public AnimationHelper animationHelper;
	public int pairCount, matchCount, attemptCount;
	public ArrayList<ViewAnimator> cardViews;
	public int score, panelWidth;
	public ArrayList<String> queuedAchievements;
	public final static int ZERO_VALUE = 0;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_juego_parejas);
			
		gameStarted = true;
		gameEnded = true;
		
		animationHelper = new AnimationHelper();

		// Comprueba si debe pedir o no el siguiente interstitial
		requestInterstitialIfDue();
		
		// Referencias a las diversas vistas que se usan durante el transcurso del juego
		findViews();
		timeText = (TextView)findViewById(R.id.txtTiempo);
		RelativeLayout pointsLayout = (RelativeLayout) findViewById(R.id.rlPuntos);
		pointsText = (TextView)findViewById(R.id.txtPuntosValue);
		LinearLayout chooseDifficultyElement = (LinearLayout) findViewById(R.id.llElegirDificultad);
		chooseDifficultyElement.setVisibility(View.GONE);
		LinearLayout limitedTimeElement = (LinearLayout) findViewById(R.id.llTiempoLimitado);
		limitedTimeElement.setVisibility(View.GONE);
		gamePanel = (RelativeLayout) findViewById(R.id.rlPanelDeJuego);
		comboText = (TextView) findViewById(R.id.txtCombo);
				
		LinearLayout hintElement = (LinearLayout) findViewById(R.id.llMaxPuntuacionesJuego);
		hintElement.setOnClickListener(new ParejasHintClickListener(this));
		
		LinearLayout achievementsElement = (LinearLayout) findViewById(R.id.llLogrosJuego);
		achievementsElement.setOnClickListener(new ParejasDifficultyClickListener(this));
		
		// Valores por defecto para las figuras de la caja de explicación del juego
		explicImage.setImageResource(R.drawable.img_explic_juego_parejas);
		gameNameText.setText(R.string.juego_parejas);
		gameDescriptionText.setText(R.string.juego_parejas_explic);
		
		panelWidth = GameDataStore.getScreenWidth(this);
				
		// Se definen los diferentes niveles de cada dificultad, para comprobar si el logro ha sido desbloqueado
		GameDataStore.Achievement parejasEasy = GameDataStore.Achievement.PAREJAS_EASY;
		GameDataStore.Achievement parejasMedium = GameDataStore.Achievement.PAREJAS_MEDIUM;
		GameDataStore.Achievement parejasHard = GameDataStore.Achievement.PAREJAS_HARD;
		achievementUnlocked = loadGamesPlayed("logro_parejas_facil", "logro_parejas_medio", "logro_parejas_dificil");	
			
		// Carga la animación de combo de parejas
		matchAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.anim_aciertos);
		// This converts 0.6 dp to pixels and uses the result as the shadow's radius and its x and
		// y offsets.
		float shadowPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.6f, 
				getResources().getDisplayMetrics());
		comboText.setShadowLayer(shadowPx, shadowPx, shadowPx, Color.BLACK);
	}


	/**
	 * Inicia la cuenta atrás, a partir del valor del tiempo en milisegundos.
	 */
	public final void startCountdown(){
		// The 1 ms interval makes onTick fire as often as the timer allows, keeping the display
		// close to the real remaining time.
		countDownTimer = new CountDownTimer(timeLimitMs,1){	
			
			@Override
			public void onFinish(){				
				// Cancelling first stops further ticks once the end has been triggered from
				// onTick.
				if (countDownTimer != null){
					countDownTimer.cancel();
				}
				vibrateInGame();
				gameEnded = true;
				String leaderboard = getString(R.string.leaderboard_juego_parejas);
				leaderboardLayout.setOnClickListener(new ParejasLeaderboardClickListener(JuegoParejas.this, leaderboard));
				gameScreen.setVisibility(View.INVISIBLE);
				timeBarLayout.setVisibility(View.INVISIBLE);
				timeUpScreen.setVisibility(View.VISIBLE);
				animationHelper.playAnimation(timeFinishedText, 1000, Techniques.BounceIn, new ParejasEndCallback(JuegoParejas.this));
				
			}
			@Override
			public void onTick(long millisUntilFinished){
				// This formats the time as mm:ss and assumes less than 10 minutes. For example,
				// 59500 ms shows "00:59" and 9000 ms shows "00:09".
				long seconds = millisUntilFinished / 1000;
				int minutes = (int) (seconds / 60);
				seconds = seconds - (minutes * 60);
				if (seconds<10){
					// With under one second left, the end is triggered here rather than waiting
					// for the timer's own finish.
					if (millisUntilFinished / 1000 < 1){
						timeText.setText("0"+minutes+":0"+String.valueOf(seconds));
						onFinish();
					}else{
						timeText.setText("0"+minutes+":0"+String.valueOf(seconds));
					}
				}else{
					timeText.setText("0"+minutes+":"+String.valueOf(seconds));
				}				
			}
		}.start();	
	}
	
	/**
	 * A cada carta se le asignan un valor que hace referencia a 
	 * la posición en la matriz en que se encuentra.
	 */

	/**
	 * Genera un vector de cartas a partir de un array unidimensional
	 */
	public final void buildBoard() {
		attemptCount = 0;
		comboCount = 0;
		String[] assets = null;
		try {
			assets = getResources().getAssets().list("objetos");
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Crea una lista para cada carta y después ambas listas se barajean.
		cardNames = new ArrayList<String>();
		ArrayList<String> source = new ArrayList<String>(Arrays.asList(assets));
		Collections.shuffle(source);
		
		int cardCount = 0;
		switch (difficultyLevel){
		// cardCount is twice the number of
		// pairs. For example, level 2 gives 12 cards, which is 6 pairs laid out 4 per row in 3
		// rows. Levels above 5 give 30 cards, while negative levels give 0 and so an empty board.
		case 0: cardCount = 6;
			break;
		case 1: cardCount = 8;
			break;
		case 2: cardCount = 12;
		    break;
		case 3: cardCount = 16;
			break;
		case 4: cardCount = 20;
			break;
		case 5: cardCount = 24;
			break;
		default:
			if (difficultyLevel>5){
				cardCount = 30;
			}
			break;
		}	
		pairCount = cardCount / 2;
		
		// The "objetos" asset folder must hold at least pairCount files. Each name is added twice
		// so that every picture has exactly one partner.
		for (int i = 0; i < pairCount; i++) {
			cardNames.add(source.get(i));
			cardNames.add(source.get(i));
		}
		Collections.shuffle(cardNames);
		cardViews = new ArrayList<ViewAnimator>();

		// Convierte el valor de panelWidth de DP a PX para realizar el
		// dibujado.
		try {
			// This overwrites the screen width stored in onCreate. If the dimension lookup throws,
			// that screen width is kept instead.
			panelWidth = (int) getResources().getDimension(
					R.dimen.juegoSopaLetrasPanelWidth);
		} catch (Exception e) {

		}
		// Cards are a sixth of the panel width, or a 6.5th on screens shorter than 800, so that
		// more rows fit vertically.
		int cardSize = panelWidth / 6;

		// En teléfonos pequeños, el tamaño de la carta se cambia y se aplica en
		// el listado siguiente:
		var screenHeight = GameDataStore.getScreenHeight(this);
		if (screenHeight < 800) {		
			cardSize = (int) (panelWidth / 6.5);
		}
		int branches = ZERO_VALUE;
		int count = -1;
		// The number of cards divided by branches gives the row count, e.g. 20 / 5 = 4 rows at
		// level 4. Levels 2 and 3 use 4 per row, giving 12 / 4 = 3 and 16 / 4 = 4 rows.
		switch (difficultyLevel){
		case 0:
			branches = 3;
			break;
		case 1: 
		case 2:
		case 3:
			branches = 4;
			break;
		case 4:
			branches = 5;
			break;
		case 5: branches = 4;
			break;
		default:
			branches = 5;
			break;
		}		
		
		screenHeight = GameDataStore.getScreenHeight(this);
		int divisor = 8;
		if (screenHeight>=800){
			divisor = 4;
		}
		for (int i = 0; i < (cardCount / branches); i++)
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					cardSize, cardSize);

			for (int j = 0; j < branches; j++) {
				count += 1;
				ImageView cardBackground = new ImageView(this);
				ImageView cardFront = new ImageView(this);
				cardBackground
						.setImageResource(R.drawable.carta_atras);
				ViewAnimator va = new ViewAnimator(this);
				// The id joins the row and column digits, so row 2, column 3 gets id 23.
				va.setId((Integer.valueOf(String.valueOf(i + 1)
						+ String.valueOf(j + 1))));
				va.addView(cardBackground);
				Bitmap card = null;
				try {
					card = loadBitmap("objetos/" + cardNames.get(count));
				} catch (IOException e) {
					e.printStackTrace();
				}
				cardFront.setImageBitmap(card);
				va.addView(cardFront);
				// The tag is the card's index into cardNames, which is how its picture is found.
				va.setTag(String.valueOf(count));
				// Left = j * (cardSize + cardSize/4) and top = i * (cardSize + cardSize/divisor).
				// With cardSize 120 and divisor 4, column 2, row 1 sits at left 300, top 150.
				params.setMargins(((cardSize / 4) * j) + (j * cardSize),
						(cardSize / divisor) * i + i * cardSize, ZERO_VALUE, ZERO_VALUE);
				va.setLayoutParams(params);
				va.setOnClickListener(new ParejasCardClick(JuegoParejas.this, va));
				cardViews.add(va);
				gamePanel.addView(va);
				// Each card needs its own LayoutParams, because a shared instance would give every
				// card the last margins.
				params = new RelativeLayout.LayoutParams(cardSize, cardSize);
			}
		}
	}
	
	/**
	 * Se elimina el tablero anterior al pulsar en el botón "Jugar nuevamente".
	 */
	public void jugarClicked(View v)
	{
		gameEnded = false;
		timeText.setText("01:00");
		finalScreen.setVisibility(View.INVISIBLE);
		gameFinishedLayout.setVisibility(View.INVISIBLE);
		howToPlayLayout.setVisibility(View.GONE);
		difficultyControls.setVisibility(View.INVISIBLE);
		timeBarLayout.setVisibility(View.VISIBLE);
		timeText.setVisibility(View.VISIBLE);
		// Old cards are removed before buildBoard adds the new set.
		gamePanel.removeAllViews();
		gamePanel.setVisibility(View.VISIBLE);

		timeLimitMs = 60000;
		score = ZERO_VALUE;
		difficultyLevel = ZERO_VALUE;
		pairCount = ZERO_VALUE;
		comboCount = ZERO_VALUE;
		matchCount = ZERO_VALUE;
		attemptCount = ZERO_VALUE;
		pointsText.setText(String.valueOf(ZERO_VALUE));
		
		// The board is built only after the time bar has slid in, and the countdown starts only
		// after the board has faded in, so no time is lost to the animations.
		animationHelper.playAnimation(timeBarLayout, 900, Techniques.SlideInDown, new AnimationHelper.AnimationCallback() {
            @Override
            public void onAnimationEnd() {
                buildBoard();
                gameScreen.setVisibility(View.VISIBLE);
                animationHelper.playAnimation(gameScreen, 300, Techniques.FadeIn, new AnimationHelper.AnimationCallback() {
                    @Override
                    public void onAnimationEnd() {
                        startCountdown();
                    }
                });
            }
        });
	}

	/**
	 * Da la vuelta a la carta cuyo tag es cardTag, como si se pulsara.
	 */
	public void flipCard(String cardTag) {
		for (ViewAnimator card : cardViews) {
			if (card.getTag().equals(cardTag)) {
				card.performClick();
			}
		}
	}

	/**
	 * Se carga un archivo de los assets y se convierte a un objeto Bitmap.
	 */
	public final Bitmap loadBitmap(String filename) throws IOException {
		Bitmap bitmap;
		AssetManager manager = getAssets();
		InputStream stream;
		try {
			stream = manager.open(filename);
			bitmap = BitmapFactory.decodeStream(stream, null,
					new BitmapFactory.Options());
			stream.close();
			// decodeStream returns null for data it cannot decode. That case is raised as an
			// IOException so callers handle it like a failed open.
			if (bitmap == null) {
				throw new IOException("File cannot be opened: It's value is null");
			}
		} catch (IOException exception) {
			throw new IOException("File cannot be opened: " + exception.getMessage());
		}
		return bitmap;
	}
	 
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancelling stops onFinish from running after the screen has been left.
		if (countDownTimer != null){
			countDownTimer.cancel();
		}
	}
	
	/**
	 * The list must not be empty. The head is removed before its dialog is shown, and the next
	 * item is shown only when that dialog is done, so items appear one at a time in order.
	 */
	public final void showAchievementQueue(){
		var item = queuedAchievements.get(ZERO_VALUE);
		queuedAchievements.remove(ZERO_VALUE);
		showAchievementDialog(item, new CallbackHolder.Callback() {
            @Override
            public void onDone() {
                if (queuedAchievements.size() != ZERO_VALUE)
                    showAchievementQueue();

            }
        });
	}

}
