/*
 * Runs a word memory game on a 3x3 grid of two-faced cards, and shows the results screens around
 * it. Each play takes nine words from the next category of a SQLite word table, builds the cards
 * from them and then shuffles the word list. The sequence of animations then runs: time bar, game
 * screen fade, countdown, all cards flipping to their words, and a MemoriaFlipRunnable posted
 * three seconds later. showEndScreen stores the elapsed time and plays the end animation.
 * showResults turns that time into coins, head points and achievements. Card taps, word advancing
 * and the end callbacks run in separate listener classes, which share state with the activity
 * through its public fields.
 */
package evdavik.pasatiempos;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.daimajia.androidanimations.library.Techniques;

import app.menu.BaseActivity;
import app.ui.AnimationHelper;
import app.ui.CallbackHolder;
import app.ui.CountdownTimerManager;
import app.ui.ScoreDatabaseHelper;
import app.ui.ViewAnimatorTransitions;
import app.callbacks.MemoriaAchievementClickListener;
import app.callbacks.MemoriaCardClickListener;
import app.callbacks.MemoriaEndAnimationCallback;
import app.callbacks.MemoriaFlipRunnable;
import app.callbacks.MemoriaHelpClickListener;
import app.callbacks.MemoriaOptionClickListener;
import app.callbacks.MemoriaScoreDialogCallback;
import app.callbacks.NumberTextAppender;
import app.callbacks.MathUtil;
import app.state.Player;
import evdavik.pasatiempos.complementos.GameDataStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/*Esta actividad contiene la pantalla principal del juego.
* Implementa la lógica del juego, sus aspectos visuales
* y permite navegar por los menús de ayuda, logros, records, etc.*/
public class JuegoMemoria extends BaseActivity {

	/**
	 * Category used for the current round. onCreate sets it to -1 so the first jugarClicked raises
	 * it to 0, and it wraps to 0 once it reaches the category count.
	 */
	public int roundIndex;
    /**
     * Holds one word list per category, each in random order from its query. It is loaded only
     * while null, so the database is read at most once per activity instance.
     */
    public ArrayList<ArrayList<String>> wordCategories;
    /**
     * The nine words of the current round. The cards are built from it in grid order and only then
     * shuffled, so the order of words to find differs from the card order.
     */
    public ArrayList<String> wordList;
    /**
     * The nine cards in grid order, filled in the time-bar animation callback and flipped together
     * when the countdown finishes.
     */
    public  ArrayList<ViewAnimator> cardViews;
	/**
	 * Reset to a new empty list at the start of every play.
	 */
	public ArrayList<ViewAnimator> pendingCardViews;
    /**
     * Reset to 0 at the start of every play.
     */
    public int cardsFlipped;
	/**
	 * Both are reset to false at the start of every play.
	 */
	public boolean isBusy, wordAnswered;
    /**
     * -1 means no word to find has been shown yet. jugarClicked sets it to -1, and showNextWord
     * reads and moves it.
     */
    public int currentWordIndex;
	public final static int INITIAL_INDEX=0;
	//Gestor de tiempo de juego
	public int timeLimitMillis;
	/**
	 * Set to "memoria" in the constructor. It is the key for the stored best time and for the time
	 * result shown on a win.
	 */
	public final String gameKey;

	//Indica si ya se recolocaron los controles de dificultad
    public boolean layoutAdjusted;

	//Variables insterfaz
	public RelativeLayout gamePanel;
	/**
	 * Shows the word to find. It is emptied at each play and filled by showNextWord.
	 */
	public TextView searchWordText;
	public TextView timerText;
	public TextView countdownText;

	//Gestor de las animaciones
	public AnimationHelper animationPlayer;
    /**
     * Starts as the screen width from onCreate. The card layout replaces it with the
     * juegoMemoriaPanelWidth dimension when that resource resolves.
     */
    public int panelWidth;

	//Logros
	public HashMap<String, Boolean> achievementUnlocked;
    /**
     * Queue of achievement titles to show. It is recreated on each win and drained one dialog at a
     * time by processAchievementQueue.
     */
    public ArrayList<String> pendingAchievements;
    //Gestor de tiempo
    public CountdownTimerManager countdownTimer;

	//*************************INICIO DE CÓDIGO*************************
	public static void showEndScreen(JuegoMemoria mj, boolean win){

		// The game is marked ended before any of the end screen is set up.
		mj.gameEnded = true;

		if(win) {
			// Elapsed time is the limit minus what the timer has left, e.g. 60000 - 42000 = 18000
			// ms. A loss stores 0 instead.
			mj.gameTime = mj.timeLimitMillis - mj.countdownTimer.remainingMillis;
			mj.timeFinishedText.setText(mj.getString(R.string.completado));
			mj.timeFinishedText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					(int) (mj.getResources().getDimension(R.dimen.txtTiempoFinalizado2)));
		}
		else {
			mj.gameTime = 0L;
			mj.timeFinishedText.setText(mj.getString(R.string.tiempo_terminado));
			mj.timeFinishedText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					(int) (mj.getResources().getDimension(R.dimen.txtTiempoFinalizado)));
		}

		// The records option opens this leaderboard through MemoriaOptionClickListener.
		String leaderboardName= mj.getString(R.string.leaderboard_juego_memoria);
		//visualizar records
		mj.leaderboardLayout.setOnClickListener(new MemoriaOptionClickListener(mj, leaderboardName));

        // The difficulty controls are moved below the end panel only once. The flag stops the
        // BELOW rule and the top margin from being reapplied after later games.
        if(!mj.layoutAdjusted) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                    mj.difficultyControls.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, R.id.rlPantallaFinalizarJuego);
            layoutParams.setMargins(0, (int) mj.getResources().getDimension(R.dimen.marginTop10), 0, 0);
            mj.difficultyControls.setLayoutParams(layoutParams);
            mj.layoutAdjusted=true;
        }

        mj.timeUpScreen.setVisibility(View.VISIBLE);
		// The end text bounces in over 1000 ms, and MemoriaEndAnimationCallback receives the win
		// flag when the animation ends.
		mj.animationPlayer.playAnimation(mj.timeFinishedText, 1000, Techniques.BounceIn,
                new MemoriaEndAnimationCallback(mj, win));
	}

	public static void showNextWord(JuegoMemoria mj, boolean considerAnswer) {

		// A value of -1 means no word has been shown yet. Passing false, as after a miss, also
		// restarts at the first word. Otherwise the index moves on without a bound check, so
		// callers must not go past the ninth word.
		if(mj.currentWordIndex == -1 || !considerAnswer)
		{
			mj.currentWordIndex = INITIAL_INDEX;
			mj.searchWordText.setText(mj.wordList.get(INITIAL_INDEX));
		}
		else
		{
			mj.currentWordIndex ++;
			mj.searchWordText.setText(mj.wordList.get(mj.currentWordIndex));
		}
	}


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_juego_memoria);

        //indicar juego iniciado
        gameStarted = true;
		// gameEnded stays true from creation until jugarClicked sets it to false.
		gameEnded = true;
		animationPlayer = new AnimationHelper();
		countdownTimer = new CountdownTimerManager();
		requestInterstitialIfDue();
        findViews();
		countdownText = (TextView)findViewById(R.id.txtCuentaAtras);
		timerText = (TextView)findViewById(R.id.txtTiempo);

		((RelativeLayout)findViewById(R.id.rlPuntos)).setVisibility(View.GONE);
		((LinearLayout)findViewById(R.id.llElegirDificultad)).setVisibility(View.GONE);
		((LinearLayout)findViewById(R.id.llTiempoLimitado)).setVisibility(View.GONE);
		gamePanel = (RelativeLayout)findViewById(R.id.rlPanelDeJuego);
        searchWordText = (TextView)findViewById(R.id.txtNomABuscar);
		//Max record de puntaje
		((LinearLayout)findViewById(R.id.llMaxPuntuacionesJuego)).setOnClickListener(
				new MemoriaHelpClickListener(this)
		);

		//lista de logros
		((LinearLayout)findViewById(R.id.llLogrosJuego)).setOnClickListener(
				new MemoriaAchievementClickListener(this));

		//imagenes y texto
		explicImage.setImageResource(R.drawable.img_explic_juego_memoria);
		gameNameText.setText(R.string.juego_memoria);
		gameDescriptionText.setText(R.string.juego_memoria_explic);

		//obtener el ancho del dispositivo en pixeles
		panelWidth = GameDataStore.getScreenWidth(this);

        GameDataStore.Achievement achievement = GameDataStore.Achievement.MEMORIA_LOGRO;
        // The map loaded here is read and updated under the key "logro_memoria" in showResults.
        achievementUnlocked = loadGamesPlayed("logro_memoria", "", "");

		// A 0.6 dp shadow converted to pixels, e.g. 1.2 px at density 2. The same value is used as
		// both the blur radius and the x and y offsets.
		float shadowSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.6f, getResources().getDisplayMetrics());
		int shadowColor = Color.BLACK;
		timeFinishedText.setShadowLayer(shadowSize, shadowSize, shadowSize, shadowColor);
		countdownText.setShadowLayer(shadowSize, shadowSize, shadowSize, shadowColor);

        // Set to -1 so that the increment in jugarClicked starts the first round at category 0.
        roundIndex=-1;

    }

	public JuegoMemoria()
	{
		// The time limit is 60000 ms, one minute, which matches the "01:00" shown when play
		// starts.
		gameKey = "memoria";
		timeLimitMillis=60000;
	}

	/*Permite iniciar el juego*/
	public void jugarClicked(View v) {

		gameEnded = false;
        timerText.setText("01:00");

		finalScreen.setVisibility(View.INVISIBLE);
        gameFinishedLayout.setVisibility(View.INVISIBLE);
        howToPlayLayout.setVisibility(View.GONE);
		difficultyControls.setVisibility(View.INVISIBLE);

        timeBarLayout.setVisibility(View.VISIBLE);
		timerText.setVisibility(View.VISIBLE);
        // Removes the previous round's cards before the new nine are added.
        gamePanel.removeAllViews();
        gamePanel.setVisibility(View.VISIBLE);

        // Fresh lists each play, so cards from an earlier round are never flipped again.
        this.cardViews = new ArrayList<>();
        this.pendingCardViews = new ArrayList<>();

        cardsFlipped = 0;
        currentWordIndex = -1;
        searchWordText.setText("");
        isBusy = false;
        wordAnswered=false;

        // Moves to the next category on each play. It wraps further down, after the categories are
        // loaded, because the count is unknown until then.
        roundIndex++;
		if(this.wordCategories ==null) {
            ArrayList<String> categories = new ArrayList<>();

			SQLiteDatabase db = (new ScoreDatabaseHelper(this,
					getString(R.string.datadb), null,
                    1)).getWritableDatabase();

            // The category ids come back in random order, so the round sequence differs between
            // activity instances.
            Cursor cursorCategories = db.rawQuery("SELECT id FROM categorias ORDER BY RANDOM()", null);
            while (cursorCategories.moveToNext())
                categories.add(cursorCategories.getString(0));
            cursorCategories.close();

            this.wordCategories =new ArrayList<>();

            for(String category : categories)
            {
                // The word column is picked by language code, e.g. nom_ plus "es". Each stored
                // value is passed through GameDataStore.decryptWithAltKey before being kept.
                Cursor cursor = db.rawQuery("SELECT nom_" + getLanguageCode() +
                        " FROM palabras WHERE categoria = " + category + " ORDER BY RANDOM()", null);
                ArrayList<String> words = new ArrayList<>();

                while (cursor.moveToNext()) {
                    words.add(GameDataStore.decryptWithAltKey(cursor.getString(0)));
                }
                cursor.close();

                this.wordCategories.add(words);
            }

			db.close();
		}

        // Wraps back to the first category after the last, e.g. with 5 categories, round index 5
        // becomes 0.
        if(roundIndex>= wordCategories.size())
            roundIndex=0;

        wordList =new ArrayList<>();

        // Takes the first nine words of the category. Any category with fewer than nine words
        // makes get throw IndexOutOfBoundsException.
        for(int i=0; i<9; i++)
            wordList.add(this.wordCategories.get(roundIndex).get(i));


        // The grid is built only after the time bar has slid in for 900 ms.
        animationPlayer.playAnimation(timeBarLayout, 900, Techniques.SlideInDown, new AnimationHelper.AnimationCallback() {
            @Override
			public void onAnimationEnd() {
                int cardHeight, cardWidth;
                double heightRatio = 2.2;
                // If the panel-width dimension cannot be read, the exception keeps the screen
                // width and the 2.2 ratio. Otherwise the ratio becomes 2.5.
                try {
                    panelWidth = (int) getResources().getDimension(R.dimen.juegoMemoriaPanelWidth);
                    heightRatio = 2.5;
                }
				catch (Exception e) {
                    //se conserva el ancho de la pantalla
                }

                // Example: a 990 px panel gives cardWidth 300 and, at ratio 2.5, cardHeight 120.
                cardWidth = (int)(panelWidth / 3.3);
                cardHeight = (int)(cardWidth / heightRatio);

				//Cargo la tipografía
				Typeface codingNameTypeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/Comfortaa-Bold.ttf");

				// Runs from 1 to 9. It serves as each card's view id, its number face text, and
				// its 1-based index into wordList.
				int idActual = 1;
				int spaceX, spaceY;
				for(int rows = 0; rows < 3; rows++) { // por filas

					//parámetros de posición de la carta
					RelativeLayout.LayoutParams rowLayoutParams = new RelativeLayout.LayoutParams(cardWidth, cardHeight);
                    //crear 3 objetos viewanimator para contruir el flip
                    for (int columns = 0; columns < 3; columns++) {

						TextView numberFaceText = new TextView(JuegoMemoria.this);
                        TextView wordFaceText = new TextView(JuegoMemoria.this);

                        //******CARA DE NUMERO
                        //Color
                        numberFaceText.setTextColor(Color.WHITE);
                        //Tipografía
						numberFaceText.setTypeface(codingNameTypeface);
                        //alineación
                        numberFaceText.setGravity(Gravity.CENTER);
                        //Tamaño
                        numberFaceText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                (int) getResources().getDimension(R.dimen.text_large_size));
                        //Texto
                        numberFaceText.setText(String.valueOf(idActual));

                        numberFaceText.setBackgroundResource(R.drawable.fondo_button_memoria);
                        //*******************

                        //******CARA CON LA PALABRA
                        //Color
						wordFaceText.setTextColor(getResources().getColor(R.color.colorTextoPrincipal));
                        //Tipografía
						wordFaceText.setTypeface(codingNameTypeface);
                        //alineación
                        wordFaceText.setGravity(Gravity.CENTER);
                        //Tamaño
						int size;
						// Japanese words get the smaller text size, and every other language gets
						// text_small_size.
						if (getLanguageCode().equals("ja"))
							size = (int) getResources().getDimension(R.dimen.text_very_small_size);
						else
							size = (int) getResources().getDimension(R.dimen.text_small_size);
						wordFaceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                        //Texto
						wordFaceText.setText(wordList.get(idActual - 1));

                        wordFaceText.setBackgroundResource(R.drawable.fondo_button_memoria_girado);
                        //*******************

                        //***************CREANDO EL FLIP DE CARTA
                        ViewAnimator flipViewAnimator = new ViewAnimator(JuegoMemoria.this);
                        flipViewAnimator.setId(idActual);

                        //agrego las caras a la carta
                        flipViewAnimator.addView(numberFaceText);
                        // The number face is added first, so it shows first. flipToNext later
                        // switches each card to the word face.
                        flipViewAnimator.addView(wordFaceText);

                        //contenido del flip (palabra sin codificar)
						flipViewAnimator.setTag(String.valueOf(wordList.get(idActual - 1)));

                        // With a 990 px panel and 300 px cards, spaceX is (990 - 900) / 3 = 30 and
                        // spaceY is 75. The card in row 2, column 2 then sits at left 660 and top
                        // 2*75 + 2*120 = 390.
                        spaceX = (panelWidth - (3 * cardWidth)) / 3;
                        spaceY = cardWidth / 4;
                        rowLayoutParams.setMargins((spaceX * columns) + (cardWidth * columns),
                                (spaceY * rows) + (cardHeight * rows),
                                0, 0);

                        flipViewAnimator.setLayoutParams(rowLayoutParams);
                        flipViewAnimator.setOnClickListener(
                                new MemoriaCardClickListener(JuegoMemoria.this, flipViewAnimator, wordFaceText));

                        idActual++;

                        //agregar viewanimator a layout del panel de juego
                        gamePanel.addView(flipViewAnimator);

                        //AGREGAR A LA LISTA DE CARTAS
                        cardViews.add(flipViewAnimator);

                        //nuevos parámetros para la siguiente carta
                        rowLayoutParams = new RelativeLayout.LayoutParams(cardWidth, cardHeight);
                    }

				}

				// The shuffle runs after every card has taken its word, so it changes only the
				// order of words to find.
				Collections.shuffle(wordList);

				gameScreen.setVisibility(View.VISIBLE);
				// Chain of steps: the game screen fades in over 300 ms, "3" fades in over 700 ms,
				// then the countdown starts.
				animationPlayer.playAnimation(gameScreen, 300, Techniques.FadeIn,
						new AnimationHelper.AnimationCallback() {
							@Override
							public void onAnimationEnd() {
								countdownText.setVisibility(View.VISIBLE);
                                countdownText.setText("3");
								animationPlayer.playAnimation(countdownText, 700, Techniques.FadeIn
										, new AnimationHelper.AnimationCallback() {
											@Override
											public void onAnimationEnd() {
												countdownTimer.startCountdown(countdownText, new CountdownTimerManager.TimerFinishListener() {
													@Override
													public void onFinished() {
														// When the countdown ends, every card flips to its
														// word. MemoriaFlipRunnable is posted on the main
														// looper to run 3000 ms later.
														countdownText.setVisibility(View.GONE);
														//voltear las piezas del panel
														for (ViewAnimator view : cardViews) {
															ViewAnimatorTransitions.flipToNext(view, 1, null);
														}
														new Handler(Looper.getMainLooper()).postDelayed(new MemoriaFlipRunnable(JuegoMemoria.this), 3000);
													}
												});
												// Assigned right after the countdown has been
												// started.
												timer = countdownTimer.startTimer;
											}
										});
							}
						});




            }
        });
    }

    /**
     * Shows the first queued achievement, removing it first so it is not shown twice. Each
     * dialog's onDone starts the next while entries remain, so the dialogs appear one after
     * another. It must only be called on a non-empty queue, or get(0) throws.
     */
    public final void processAchievementQueue()
    {
        String achievement = pendingAchievements.get(0);
        pendingAchievements.remove(0);

        showAchievementDialog(achievement, new CallbackHolder.Callback() {
            @Override
            public void onDone() {
                if(pendingAchievements.size()!=0)
                    JuegoMemoria.this.processAchievementQueue();
            }
        });
    }

    public static void showResults(JuegoMemoria mj, boolean win){

        int totalScore=0, headPoints=0;

        if(win) {
            
            //logros cumplidos
            mj.pendingAchievements = new ArrayList<>();

            // The achievement needs a win in under 30000 ms and is granted only while not yet
            // unlocked. Granting it saves the record, marks the map and unlocks it in the cloud.
            if(mj.gameTime < 30000L) {
                GameDataStore.Achievement achievement = GameDataStore.Achievement.MEMORIA_LOGRO;
                if (!mj.achievementUnlocked.get("logro_memoria")) {
                    //agregar a la lista de logros a mostrar
                    mj.pendingAchievements.add(mj.getString(R.string.logro_memoria));
                    //insertar registro de logro
                    mj.saveScoreRecord("logro_memoria");
                    mj.achievementUnlocked.put("logro_memoria", true);
                    mj.unlockAchievement(mj.getString(R.string.achievement_memoria));
                }
            }

            if(mj.pendingAchievements.size()!=0)
                mj.processAchievementQueue();

            //mostrar la puntuación del jugador
            mj.showTimeResult(mj.gameKey);

            //calculo de puntajes
            int maxCoins = 30;
			//aplicar regla de 3
            int coinReward;
            // Scaled time minus 30 coins. At or under 30000 ms the result is below 1, so the full
            // 30 coins are given. For 45000 ms: 45 - 30 = 15, so 30 - 15 = 15 coins. For 60000 ms:
            // 60 - 30 = 30, so 0, which is raised to 1.
            coinReward = (int)MathUtil.divideRounded((double) mj.gameTime * maxCoins, 30000L) - maxCoins;
            if(coinReward<1)
                coinReward=maxCoins;
			else
			{
				coinReward = maxCoins-coinReward;
				//si es muy lento y queda menor a 1 entonces
				if(coinReward<1)
					coinReward=1;
			}

			//Calculo la suma de puntos
			totalScore = coinReward;

			// 10 porciento de los ptos
			headPoints = totalScore/10;
			if(headPoints<1)
				headPoints=1;

			NumberTextAppender.appendNumber(headPoints, new StringBuilder("+"), mj.headPointsText);
			mj.coinsText.setText(new StringBuilder("+").append(String.valueOf(totalScore)).toString());

            GameDataStore.updateScores(mj.getApplicationContext(), true,
                    totalScore, headPoints);

            GameDataStore.getMonRecord(mj.getApplicationContext());

            GameDataStore.getPointsRecord(mj.getApplicationContext());

            //puntaje máximo en la nube
			if (mj.isSignedIn()) {
				mj.submitScore(mj.getString(R.string.leaderboard_juego_memoria), mj.gameTime);
                mj.submitScore(mj.getString(R.string.leaderboard_pts_cabeza), GameDataStore.getPointsMaxScore(mj.getApplicationContext()));
			}
        }
        else
        {
            // On a loss, the time shown is the 0 stored by showEndScreen, and no points are given.
            mj.finalPointsLabel.setText(mj.getString(R.string.tiempo2));
            mj.finalPointsValue.setText((GameDataStore.formatTime(mj.gameTime)));

            mj.maxScoreLabel.setText(mj.getString(R.string.mejor_tiempo));

			Player maxPlayer = GameDataStore.getGameInfo(mj, mj.gameKey);

            // With no stored player, the best time shows as a formatted zero. Otherwise the stored
            // wins value is parsed as an integer time.
            if(maxPlayer == null) {
                mj.maxScoreLabel.setVisibility(View.VISIBLE);
                mj.maxScoreValue.setVisibility(View.VISIBLE);
                mj.newRecordText.setVisibility(View.GONE);
                mj.maxScoreValue.setText(GameDataStore.formatTime(0L));
				//record
			} else {
                mj.maxScoreLabel.setVisibility(View.VISIBLE);
                mj.maxScoreValue.setVisibility(View.VISIBLE);
                mj.newRecordText.setVisibility(View.GONE);
				mj.maxScoreValue.setText(GameDataStore.formatTime(Integer.parseInt(maxPlayer.wins)));
            }

            mj.headPointsText.setText("0");
			mj.coinsText.setText("0");
        }

        //resultados
        mj.finalScreen.setVisibility(View.VISIBLE);
        mj.timeUpScreen.setVisibility(View.INVISIBLE);
        mj.timeBarLayout.setVisibility(View.INVISIBLE);

        //ocultar pantalla de juego
        mj.gameScreen.setVisibility(View.INVISIBLE);
        mj.animationPlayer.playAnimation(mj.gameScreen, 100, Techniques.FadeIn, null);
		mj.animationPlayer.playAnimation(mj.timeFinishedText, 100, Techniques.FadeIn, null);
        mj.animationPlayer.playAnimation(mj.timeBarLayout, 100, Techniques.FadeIn, null);
        //mostrar opciones de elegir dificultad y premio
        mj.gameFinishedLayout.setVisibility(View.VISIBLE);
        mj.animationPlayer.playAnimation(mj.gameFinishedLayout, 1000, Techniques.FadeIn, null);
        mj.difficultyControls.setVisibility(View.VISIBLE);
        mj.animationPlayer.playAnimation(mj.difficultyControls, 1000, Techniques.FadeIn, null);

        // On a win coins always fall between 1 and 30, so the video button is always shown. On a
        // loss totalScore stays 0, so the button stays hidden.
        boolean video=false;
        //si ganó puntos, mostrar el botón de video
        if(totalScore!=0)
            if(totalScore<=120)
                video=true;

        mj.setRewardButtonVisible(video, new MemoriaScoreDialogCallback(mj));

    }

}
