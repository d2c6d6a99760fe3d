/*
 * Runs a flag-finding game: a country name is shown and the player taps its flag on a grid of flag
 * images. Choosing a difficulty sets the grid width, the flags per board and the save key.
 * Starting a game resets the counters, plays a countdown, reads country codes and names from the
 * paises table into parallel lists, builds the board and starts either a running chronometer or a
 * countdown timer. Taps go to handleAnswer, which scores, moves through the shuffled names and
 * rebuilds the board after each full board. showEndOfGame then shows results, awards coins and
 * head points through awardPoints and queues achievements, with gameActive switching between timed
 * and points modes throughout.
 */
package evdavik.pasatiempos;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.daimajia.androidanimations.library.Techniques;

import app.ui.AnimationHelper;
import app.ui.CallbackHolder;
import app.ui.CountdownTimerManager;
import app.ui.ScoreDatabaseHelper;

import app.callbacks.BanderaCallback;
import app.callbacks.BanderaDialogClick;
import app.callbacks.BanderaLevelClick;
import app.callbacks.BanderaOptionClick;
import app.callbacks.BanderaScoreDialogCallback;
import app.callbacks.CursorStringMapper;
import app.callbacks.NumberTextAppender;
import app.callbacks.MathUtil;
import app.callbacks.TimeLimitToggleListener;

import app.menu.BaseActivity;

import evdavik.pasatiempos.complementos.GameDataStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * All game state is kept in public fields so the static handleAnswer can read and change it
 * through the instance it is given.
 */
public class JuegoEncuentraBanderaActivity extends BaseActivity{
	/**
	 * difficulty is 1, 2 or 3 (easy, medium, hard); currentIndex points into shuffledNames at the
	 * name now asked for; score changes only in points mode; columns is the grid width.
	 */
	public int difficulty,currentIndex,score,columns;
	public AnimationHelper animationHelper;
	/**
	 * flagCodes and countryNames are parallel lists filled in the same order from one query, so
	 * the same index gives a code and its name, a pairing buildBoard relies on.
	 */
	public ArrayList<String> flagCodes;
	public ArrayList<String> countryNames;
	/**
	 * Names of the flags on the current board in random order; this is the sequence of names the
	 * player is asked to find.
	 */
	public ArrayList<String> shuffledNames;
	/**
	 * Maps each lowercased code to a name; a tap is correct when the tapped flag's name here
	 * equals the name being asked.
	 */
	public HashMap<String, String> codeToName;
	/**
	 * Set once the difficulty controls have been moved below the final screen, so that layout rule
	 * is added only once.
	 */
	public boolean layoutAdjusted;
	/**
	 * targetCount is the number of flags per board and so the number of hits that finish a board;
	 * roundNumber counts finished boards and picks the next slice of flagCodes; roundHits counts
	 * hits on the current board.
	 */
	public int targetCount,roundNumber, roundHits;
	public TextView countryNameView,pointsText,timeText,pointsDeltaText,countdownText;
	public RelativeLayout boardLayout, pointsLayout;
	public HashMap <String,Boolean> achievementUnlocked;
	public Animation shakeAnimation,hitAnimation;
	/**
	 * Achievement titles waiting to be shown; showNextAchievement takes them from the front one at
	 * a time.
	 */
	public ArrayList<String> pendingAchievements;
	public final String gameName="encuentra_bandera";
	/**
	 * Length of the points-mode countdown, set per difficulty when a game starts.
	 */
	public int timeLimitMillis;
	/**
	 * Key under which results are stored: the game name, a difficulty suffix and, in timed mode, a
	 * further suffix.
	 */
	public String gameKey;
	public CountdownTimerManager countdownHelper;
	public static final int START_INDEX = 0;
	/**
	 * Sets up views and easy-level defaults; gameEnded starts true so flag taps are ignored until
	 * jugarClicked begins a game.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_juego_encuentra_bandera);
		gameStarted = true;
		gameEnded=true;
		shakeAnimation=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_vibrar_cuadrado);
		hitAnimation=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_aciertos);
		animationHelper=new AnimationHelper();
		countdownHelper= new CountdownTimerManager();
		difficulty=1;
		columns=4;
		targetCount=20;
		requestInterstitialIfDue();
		findViews();
		findDifficultyButtons();
		countdownText = findViewById(R.id.txtCuentaAtras);
		RelativeLayout.LayoutParams p=(RelativeLayout.LayoutParams) countdownText.getLayoutParams();
		// Pushes the countdown digit down by a quarter of the screen height.
		p.setMargins(0, GameDataStore.getScreenHeight(this)/ 4, 0, 0);
		countdownText.setLayoutParams(p);
		pointsLayout = findViewById(R.id.rlPuntos);
		chronometer=(Chronometer)findViewById(R.id.gameChronometerTime);
		//música
		if (isMusicOn()) startMusicService();
		//textviews
		pointsDeltaText=(TextView)findViewById(R.id.tvPunt);
		pointsText=(TextView)findViewById(R.id.txtPuntosValue);
		timeText=(TextView)findViewById(R.id.txtTiempo);
		TextView txtTiempoLimitado = (TextView) findViewById(R.id.txtTiempoLimitado);
		ImageView imgRelojTiempoLimitado = (ImageView) findViewById(R.id.imgRelojTiempoLimitado);
		LinearLayout llTiempoLimitado = (LinearLayout) findViewById(R.id.llTiempoLimitado);
		llTiempoLimitado.setOnClickListener(new TimeLimitToggleListener(this, txtTiempoLimitado,imgRelojTiempoLimitado));
		boardLayout = (RelativeLayout) findViewById(R.id.rlContenedor);
		countryNameView=(TextView)findViewById(R.id.txtNomPaisBuscar);
		LinearLayout llMaxPuntuacionesJuego = (LinearLayout) findViewById(R.id.llMaxPuntuacionesJuego);
		llMaxPuntuacionesJuego.setOnClickListener(new BanderaDialogClick(this));
		LinearLayout llLogrosJuego = (LinearLayout) findViewById(R.id.llLogrosJuego);
		llLogrosJuego.setOnClickListener(new BanderaLevelClick(this));
		explicImage.setImageResource(R.drawable.img_explic_encuentra_bandera);
		gameNameText.setText(R.string.juego_encontrar_bandera);
		gameDescriptionText.setText(R.string.juego_encontrar_bandera_explic);
		gameKey=gameName+"_facil";
		// Loads, per achievement key, whether it is already unlocked; showEndOfGame reads this map
		// so an achievement is not granted twice.
		achievementUnlocked=loadGamesPlayed("logro_encuentra_bandera_facil",
				"logro_encuentra_bandera_medio",
				"logro_encuentra_bandera_dificil");
	}

	//Easy level
	public void checkedFacil(View v){
		// Each level sets width and board size together; targetCount must be a multiple of
		// columns, since buildBoard makes targetCount / columns full rows: 20/4 = 5 rows here,
		// 25/5 = 5 for medium, 30/5 = 6 for hard.
		difficulty=1;
		columns=4;
		targetCount=20;
		setDifficultySelected(1);
		// Recomputed here so the key follows both the new level and the current mode.
		updateGameKey();
	}
	public void checkedMedio(View v){
		difficulty=2;
		columns=5;
		targetCount=25;
		setDifficultySelected(2);
		updateGameKey();
	}
	public void checkedDificil(View v){
		difficulty=3;
		columns=5;
		targetCount=30;
		setDifficultySelected(3);
		updateGameKey();
	}
	public final void updateGameKey() {
		// Example: medium in timed mode gives encuentra_bandera_medio_tiempo; easy in points mode
		// gives encuentra_bandera_facil.
		String modeSuffix = gameActive ? "_tiempo" : "";
		if (difficulty == 1)
			gameKey = gameName + "_facil" + modeSuffix;
		else if (difficulty == 2)
			gameKey = gameName + "_medio" + modeSuffix;
		else
			gameKey = gameName + "_dificil" + modeSuffix;
	}
	//Start game
	public void jugarClicked(View v){
		// Resets the counters and board before anything is shown; countries are loaded only when
		// the countdown finishes, so each game draws a new random order.
		roundHits=0;
		currentIndex=0;
		score=0;
		roundNumber=0;
		if(difficulty==1){
			// Points-mode limit of 60, 75 or 90 seconds, with the label set to match.
			timeLimitMillis =60000;
			timeText.setText("01:00");
		}else if(difficulty==2){
			timeLimitMillis =75000;
			timeText.setText("01:15");
		}else{
			timeLimitMillis =90000;
			timeText.setText("01:30");
		}
		gameEnded=false;
		pointsText.setText(String.valueOf(score));
		finalScreen.setVisibility(View.INVISIBLE);
		gameFinishedLayout.setVisibility(View.INVISIBLE);
		boardLayout.removeAllViews();
		// In timed mode the chronometer replaces the score and limit label, and the pause button
		// stays unclickable until the board has faded in.
		if(gameActive){
			pausedAt=0;
			pauseButton.setVisibility(View.VISIBLE);
			pointsLayout.setVisibility(View.GONE);
			timeText.setVisibility(View.GONE);
			chronometer.setBase(SystemClock.elapsedRealtime());
			chronometer.setVisibility(View.VISIBLE);
			pauseButton.setClickable(false);
			leaderboardLayout.setVisibility(View.INVISIBLE);
		}else{
			pauseButton.setVisibility(View.GONE);
			pointsLayout.setVisibility(View.VISIBLE);
			timeText.setVisibility(View.VISIBLE);
			chronometer.setVisibility(View.GONE);
			updateLeaderboardVisibility();
		}
		howToPlayLayout.setVisibility(View.GONE);
		difficultyControls.setVisibility(View.GONE);
		countdownText.setVisibility(View.VISIBLE);
		countdownText.setText("3");
		timeBarLayout.setVisibility(View.VISIBLE);
		animationHelper.playAnimation(timeBarLayout, 900, Techniques.SlideInDown, null);
		// Pulso de entrada del "3" y luego levantamos la cuenta atrás visual y el juego
		animationHelper.playAnimation(countdownText, 700, Techniques.FadeIn, new AnimationHelper.AnimationCallback() {
			@Override public void onAnimationEnd() {
				// Lanza la cuenta atrás visual
				countdownHelper.startCountdown(countdownText, new CountdownTimerManager.TimerFinishListener() {
					@Override
					public void onFinished() {
						countdownText.setVisibility(View.GONE);
						// Fresh lists every game, so codes from an earlier game never carry over.
						flagCodes = new ArrayList<>();
						countryNames = new ArrayList<>();
						codeToName = new HashMap<>();
						// abrir base
						SQLiteDatabase db = new ScoreDatabaseHelper(JuegoEncuentraBanderaActivity.this,getString(R.string.datadb),null,1).getWritableDatabase();
						// Easy loads all difficulty-1 rows first, in random order, then the
						// difficulty-2 rows, so the first board slices come from the easiest
						// countries; medium and hard mix all levels below 3 or 4 in one random
						// order.
						if(difficulty==1){
							String sql = "SELECT sortname, nom_" + getLanguageCode()
									+ " FROM paises WHERE dificultad=1 ORDER BY RANDOM()";
							Cursor cur = db.rawQuery(sql, null);
							while (cur.moveToNext()) {
								// The code is decrypted and lowercased because buildBoard uses it
								// as a drawable resource name.
								String code = GameDataStore.decryptWithAltKey(cur.getString(0)).toLowerCase(); // sortname
								CursorStringMapper.putColumnValue(cur,1,codeToName, code);
								countryNames.add(GameDataStore.decryptWithAltKey(cur.getString(1))); // nombre traducido
								flagCodes.add(code);
							}
							cur.close();
							sql = "SELECT sortname,nom_" + getLanguageCode()
									+ " FROM paises WHERE dificultad=2 ORDER BY RANDOM()";
							cur = db.rawQuery(sql, null);
							while (cur.moveToNext()) {
								String code = GameDataStore.decryptWithAltKey(cur.getString(0)).toLowerCase(); // sortname
								CursorStringMapper.putColumnValue(cur,1,codeToName, code);
								countryNames.add(GameDataStore.decryptWithAltKey(cur.getString(1))); // nombre traducido
								flagCodes.add(code);
							}
							cur.close();
						}else{
							String diffCondition;
							if(difficulty==2){
								diffCondition= "WHERE dificultad<3";
							}else{
								diffCondition= "WHERE dificultad<4";
							}
							String sql = "SELECT sortname,nom_" + getLanguageCode()
									+ " FROM paises " + diffCondition + " ORDER BY RANDOM()";
							Cursor cur = db.rawQuery(sql, null);
							while (cur.moveToNext()) {
								String code = GameDataStore.decryptWithAltKey(cur.getString(0)).toLowerCase(); // sortname
								CursorStringMapper.putColumnValue(cur,1,codeToName, code);
								countryNames.add(GameDataStore.decryptWithAltKey(cur.getString(1))); // nombre traducido
								flagCodes.add(code);
							}
							cur.close();
						}
						db.close();
						// buildBoard fills shuffledNames, which must exist before the first name
						// is shown below.
						buildBoard();
						countryNameView.setText(shuffledNames.get(currentIndex));
						// Entra el tablero y al terminar arrancamos el tiempo de juego
						gameScreen.setVisibility(View.VISIBLE);
						animationHelper.playAnimation(gameScreen, 300, Techniques.FadeIn, new AnimationHelper.AnimationCallback() {
							@Override
							public void onAnimationEnd() {
								// Timing starts only once the board is visible: timed mode counts
								// up from now, points mode counts down from timeLimitMillis with
								// BanderaCallback as its listener.
								if(gameActive) {
									chronometer.setBase(SystemClock.elapsedRealtime());
									chronometer.start();
									pauseButton.setClickable(true);
								}else {
									countdownHelper.startGameTimer(timeLimitMillis, timeText, new BanderaCallback(JuegoEncuentraBanderaActivity.this));
									// The running game timer is also kept in the inherited
									// secondTimer field.
									secondTimer=countdownHelper.gameTimer;
								}
							}
						});
					}
				});
				timer = countdownHelper.startTimer;
			}
		});
	}
	//builds the board
	public final void buildBoard() {
		// Lays the next slice of targetCount flags out as a grid and records their names, falling
		// back to the screen width and a 0.9 separation factor when the dimension resources cannot
		// be read.
		int panelW;
		try {
			panelW = (int) getResources().getDimension(R.dimen.juegobanderasPanelWidth);
		} catch (Exception e) {
			panelW = GameDataStore.getScreenWidth(this);
		}
		double sep;
		try {
			TypedValue tv = new TypedValue();
			getResources().getValue(R.dimen.juegobanderasSeparation, tv, true);
			sep = tv.getFloat();
		} catch (Exception e) {
			sep = 0.9;
		}
		// Example with panelW 1000, 4 columns and sep 0.9: baseCell 250, cellSize 212, gap 25, so
		// columns start 237 px apart and rows 212 px apart with no vertical gap.
		final int baseCell = panelW / columns;
		final int cellSize = (int) ((baseCell) * 0.85);
		final int gap = (int) (baseCell - (baseCell * sep));

		shuffledNames = new ArrayList<>();
		// Each round takes the next targetCount entries of flagCodes: round 0 uses
		// 0..targetCount-1 and round 1 uses targetCount..2*targetCount-1. When the codes run out,
		// the rounds start again from the first slice.
		int idx = targetCount * (roundNumber % (flagCodes.size() / targetCount));

		for (int r = 0; r < (targetCount / columns); r++) {
			for (int c = 0; c < columns; c++) {
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(cellSize, cellSize);
				ImageView flag = new ImageView(this);
				// The tag keeps the code so the click handler can look up this flag's name.
				flag.setTag(flagCodes.get(idx));
				flag.setImageResource(getResources().getIdentifier(
						flagCodes.get(idx), "drawable", getPackageName()));

				// Names are added in board order and shuffled after the loop, so the asking order
				// does not follow the grid layout.
				shuffledNames.add(countryNames.get(idx));
				lp.setMargins(gap * c + cellSize * c, cellSize * r, 0, 0);
				flag.setLayoutParams(lp);

				flag.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Ignored once showEndOfGame sets gameEnded, so the board cannot be scored
						// while the result screens play.
						if (!gameEnded) {
							boolean isCorrect = codeToName.get(flag.getTag())
									.equals(shuffledNames.get(currentIndex));
							if (isCorrect) {
								// A found flag is dimmed and disabled so it cannot be hit a second
								// time.
								flag.setAlpha(0.3f);
								flag.setEnabled(false);
								handleAnswer(JuegoEncuentraBanderaActivity.this, true);
							} else {
								vibrateInGame();
								flag.startAnimation(shakeAnimation);
								handleAnswer(JuegoEncuentraBanderaActivity.this, false);
							}
						}
					}
				});

				boardLayout.addView(flag);
				idx++;
			}
		}
		Collections.shuffle(shuffledNames);
	}
	/**
	 * Scores only in points mode, then on a hit moves to the next shuffled name; a miss leaves
	 * currentIndex unchanged so the same name stays asked.
	 */
	public static void handleAnswer(JuegoEncuentraBanderaActivity activity, boolean isCorrect) {
		if (!activity.gameActive) {
			if (isCorrect) {
				activity.score = activity.score + 100;
				activity.pointsDeltaText.setTextColor(Color.GREEN);
				activity.pointsDeltaText.setText("100");
				activity.playSound(1);
			} else {
				activity.playSound(2);
				activity.pointsDeltaText.setTextColor(Color.RED);
				// Score moves from 0 in steps of +100 and -50, so any nonzero score is at least 50
				// and the subtraction cannot make it negative; at 0 a miss costs nothing.
				if (activity.score == 0) {
					activity.score = 0;
					activity.pointsDeltaText.setText(String.valueOf(0));
				} else {
					activity.score = activity.score - 50;
					activity.pointsDeltaText.setText("-" + String.valueOf(50));
				}
			}
			activity.pointsDeltaText.startAnimation(activity.hitAnimation);
			activity.pointsText.setText(String.valueOf(activity.score));
		}
		if (isCorrect) {
			int hits = ++activity.roundHits;
			int idx = ++activity.currentIndex;
			// A full board: with targetCount 20, the 20th hit resets the counters and either ends
			// a timed game after its second board or builds the next slice.
			if (hits == activity.targetCount) {
				activity.currentIndex = 0;
				activity.roundHits = 0;
				// Only timed mode ends here, after two boards; points mode keeps building new
				// boards here.
				if (++activity.roundNumber == 2 && activity.gameActive) {
					activity.chronometer.stop();
					// Elapsed time in milliseconds, which awardPoints uses to size the reward.
					activity.gameTime = SystemClock.elapsedRealtime() - activity.chronometer.getBase();
					activity.showEndOfGame(false);
					return;
				}
				activity.boardLayout.removeAllViews();
				activity.buildBoard();
				activity.countryNameView.setText(activity.shuffledNames.get(activity.currentIndex));
			} else {
				activity.countryNameView.setText(activity.shuffledNames.get(idx));
			}
		}
	}
	//Show the end of game
	public final void showEndOfGame(boolean timeExpired) {
		// gameEnded blocks further flag taps and timeExpired picks the heading; the rest is a
		// chain of animations: bounce the heading, wait 1100 ms, fade it out, then show results,
		// rewards and controls.
		gameEnded = true;
		if (timeExpired) {
			timeFinishedText.setText(getString(R.string.tiempo_terminado));
			timeFinishedText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					(int) getResources().getDimension(R.dimen.txtTiempoFinalizado));
		} else {
			timeFinishedText.setText(getString(R.string.completado));
			timeFinishedText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					(int) getResources().getDimension(R.dimen.txtTiempoFinalizado2));
		}
		int leaderboardStringId;
		if(difficulty==1){
			leaderboardStringId=R.string.leaderboard_find_the_flag_easy;
		}else if(difficulty==2){
			leaderboardStringId=R.string.leaderboard_find_the_flag_medium;
		}else{
			leaderboardStringId=R.string.leaderboard_find_the_flag_hard;
		}
		// The leaderboard button is bound to the board for the level just played.
		leaderboardLayout.setOnClickListener(new BanderaOptionClick(this,
				getString(leaderboardStringId)));

		gameScreen.setVisibility(View.INVISIBLE);
		timeBarLayout.setVisibility(View.INVISIBLE);
		timeUpScreen.setVisibility(View.VISIBLE);

		animationHelper.playAnimation(timeFinishedText, 1000, Techniques.BounceIn, new AnimationHelper.AnimationCallback() {
			@Override
			public void onAnimationEnd() {
				// The game is counted once the heading animation ends.
				countPlayedGame();
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						animationHelper.playAnimation(timeUpScreen, 700, Techniques.FadeOut, new AnimationHelper.AnimationCallback() {
							@Override
							public void onAnimationEnd() {
								if(!layoutAdjusted) {
									RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) difficultyControls.getLayoutParams();
									// Ponlo debajo de pantallaFinalizarJuego
									params.addRule(RelativeLayout.BELOW, R.id.rlPantallaFinalizarJuego);
									params.setMargins(0,
											(int) getResources().getDimension(R.dimen.marginTop10),
											0, 0);
									difficultyControls.setLayoutParams(params);
									layoutAdjusted = true;
								}
								int rewardPoints=0;
								// Both modes award coins; only points mode checks achievements and
								// submits scores.
								if (gameActive) {
									showTimeResult(gameKey);
									rewardPoints=awardPoints();
								} else {
									showPointsResult(gameKey, score);
									rewardPoints=awardPoints();
									pendingAchievements=new ArrayList<>();
									// Thresholds are 4000, 3500 and 2500 points for easy, medium
									// and hard; an achievement already marked in
									// achievementUnlocked is skipped, and the map is updated so a
									// later game in this activity does not grant it again.
									if (difficulty == 1 && score >= 4000
											&& !achievementUnlocked.get("logro_encuentra_bandera_facil")) {
										pendingAchievements.add(getString(R.string.logro_banderas_facil));
										saveScoreRecord("logro_encuentra_bandera_facil");
										achievementUnlocked.put("logro_encuentra_bandera_facil", true);
										unlockAchievement(getString(R.string.achievement_find_the_flag_easy));
									}
									if (difficulty == 2 && score >= 3500
											&& !achievementUnlocked.get("logro_encuentra_bandera_medio")) {
										pendingAchievements.add(getString(R.string.logro_banderas_medio));
										saveScoreRecord("logro_encuentra_bandera_medio");
										achievementUnlocked.put("logro_encuentra_bandera_medio", true);
										unlockAchievement(getString(R.string.achievement_find_the_flag_medium));
									}
									if (difficulty == 3 && score >= 2500
											&& !achievementUnlocked.get("logro_encuentra_bandera_dificil")) {
										pendingAchievements.add(getString(R.string.logro_banderas_dificil));
										saveScoreRecord("logro_encuentra_bandera_dificil");
										achievementUnlocked.put("logro_encuentra_bandera_dificil", true);
										unlockAchievement(getString(R.string.achievement_find_the_flag_hard));
									}
									// Dialogs are shown one after another, starting from the first
									// queued title.
									if (pendingAchievements.size() != 0) {
										showNextAchievement();
									}
								}
								if (isSignedIn() && !gameActive) {
									int leaderboardStringId;
									if(difficulty==1){
										leaderboardStringId=R.string.leaderboard_find_the_flag_easy;
									}else if(difficulty==2){
										leaderboardStringId=R.string.leaderboard_find_the_flag_medium;
									}else{
										leaderboardStringId=R.string.leaderboard_find_the_flag_hard;
									}

									submitScore(getString(leaderboardStringId), score);
									// Also submits the overall head-points total read from
									// GameDataStore.
									submitScore(getString(R.string.leaderboard_pts_cabeza), GameDataStore.getPointsMaxScore(getApplicationContext()));
								}
								finalScreen.setVisibility(View.VISIBLE);
								difficultyControls.setVisibility(View.VISIBLE);
								timeUpScreen.setVisibility(View.INVISIBLE);
								animationHelper.playAnimation(timeUpScreen, 100, Techniques.FadeIn, null);
								gameFinishedLayout.setVisibility(View.VISIBLE);
								animationHelper.playAnimation(gameFinishedLayout, 1000, Techniques.FadeIn, null);
								difficultyControls.setVisibility(View.VISIBLE);
								// The rewarded option appears only when 1 to 120 coins were
								// awarded; e.g. 4000 points on easy gives 114 coins and shows it,
								// while a timed game at par gives 150 and hides it.
								boolean enableRewarded = rewardPoints != 0 && rewardPoints <= 120;

								animationHelper.playAnimation(
										difficultyControls, 1000, Techniques.FadeIn, null);
								setRewardButtonVisible(enableRewarded, new BanderaScoreDialogCallback(JuegoEncuentraBanderaActivity.this));
							}
						});
					}
				}, 1100);
			}
		});
	}
	//Generate next achievement
	public final void showNextAchievement() {
		// Requires a non-empty queue; it removes the head and shows it, and the dialog's
		// completion callback recurses until the queue is empty, so dialogs never overlap.
		String next = pendingAchievements.get(0);
		pendingAchievements.remove(0);
		showAchievementDialog(next, new CallbackHolder.Callback() {
			@Override public void onDone() {
				if (pendingAchievements.size() != 0) {
					showNextAchievement();
				}
			}
		});
	}
	/**
	 * Computes coins (mon) and head points from the result, shows both, adds them to the stored
	 * totals and returns the coins for the reward-button check.
	 */
	public final int awardPoints(){
		int headPoints=0,mon=0;
		if(gameActive){//Time left award points
			long divisorTiempo;
			if(difficulty==1){
				divisorTiempo=40L;
			}else{
				if(difficulty==2){
					divisorTiempo=60L;
				}else{
					divisorTiempo=90L;
				}
			}
			divisorTiempo*=1000L;
			// Timed mode: monReward is about gameTime*150/divisor - 150, how far past the par time
			// of 40, 60 or 90 s the player went, scaled to 150 coins. Easy at 60 s: 225 - 150 =
			// 75, so 150 - 75 = 75 coins. At or under par the result is below 1 and gives the full
			// 150; past about 1.9 times par it floors at 15.
			double division = (double) gameTime *150;
			int monReward=(int) MathUtil.divideRounded(division, divisorTiempo)-150;
			if(monReward<1){
				monReward=150;
			}else{
				monReward=150-monReward;
				if(monReward<15) {
					monReward = 15;
				}
			}
			mon=monReward;
			// Head points are coins/20 with a minimum of 1; e.g. 75 coins give 3, and 15 coins
			// give 0, raised to 1.
			headPoints=mon/20;
			if(headPoints<1){
				headPoints=1;
			}
		}else{
			// Points mode: coins are score/35, /30 or /25 and head points score/700, /600 or /500
			// by difficulty, both rounded, with minimums of 15 and 1; e.g. easy with 4000 points
			// gives 114 coins and 6 head points. A zero score gives nothing.
			if(score==0){
				mon=0;
			}else{
				double headPointsDivisor=700;
				double coinDivisor=35.0;
				if(difficulty==2){
					headPointsDivisor=600;
					coinDivisor=30.0;
				}else{
					if(difficulty==3){
						headPointsDivisor=500;
						coinDivisor=25.0;
					}
				}
				Double division=score/coinDivisor;
				Double headPointsQuotient = (double)score/headPointsDivisor;
				mon=(int)Math.round(division);
				headPoints=(int)Math.round(headPointsQuotient);
				if(mon<15)mon=15;
				if(headPoints<1)headPoints=1;
			}
		}
		NumberTextAppender.appendNumber(headPoints, new StringBuilder("+"), headPointsText);
		coinsText.setText("+"+String.valueOf(mon));
		// Adds the award to the stored totals.
		GameDataStore.updateScores(getApplicationContext(), true, mon, headPoints);
		GameDataStore.getMonRecord(getApplicationContext());
		GameDataStore.getPointsRecord(getApplicationContext());
		return mon;
	}
}
