/*
 * Runs a five-dice scoring game with 13 categories, each of which can be scored in three columns
 * with multipliers 1 to 3. onCreate binds the views and builds the category names. jugarClicked
 * resets the per-game state and the option grid. Each lanzarDadosClicked rolls the dice that are
 * not held, then recomputes the score the current dice would give in every category not yet
 * completed. holdDado toggles dice between rolls, and ProOptionPickListener spends one computed
 * score per turn and ends the game once all 13 categories are completed. A four-minute
 * CountDownTimer sets timeUp, after which leaving the screen shows an interstitial.
 */
package evdavik.pasatiempos.JuegoCincoDice;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore.Achievement;
import app.ixlavel.listeners.ProDifficultyDialogClickListener;
import app.ixlavel.listeners.ProScoreDialogClickListener;
import app.ixlavel.listeners.ProductMapUtil;
import app.menu.BaseActivity;
import app.state.ScoreFormatter;
import app.ui.AnimationHelper;
import app.ui.CallbackHolder;
import app.ui.InterstitialCycle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class JuegoCincoDicePro extends BaseActivity {
    /**
     * Rebuilt by every jugarClicked, so the grid of a new game never shows the previous game's
     * scores.
     */
    public JuegoCincoDiceProOptionAdapter optionAdapter;
    public GridView optionGrid;
    public Button rollButton;
    /**
     * Three at the start of each turn. A roll made while it is still 3 starts a new turn and
     * clears all holds, and the roll button is disabled once it reaches 0.
     */
    public int rollsLeft;
    public ImageView diceImage1, diceImage2, diceImage3, diceImage4, diceImage5;
    public ImageView holdImage1, holdImage2, holdImage3, holdImage4, holdImage5;
    /**
     * heldDice holds die tags "dado1".."dado5". optionNames has a header at index 0, so indices
     * 1-13 match the option numbers. pickedOptions holds "option x column" strings such as "7x2".
     */
    public ArrayList<String> heldDice, optionNames, pickedOptions;
    /**
     * Maps the die number "1".."5" to its face "1".."6" as strings; a held die keeps its entry
     * from the previous roll.
     */
    public HashMap<String, String> diceValues;
    /**
     * Options whose three columns have all been picked; from then on their optionScores entries
     * are no longer rewritten.
     */
    public ArrayList<Integer> completedOptions;
    public int totalScore;
    /**
     * Option number 1-13 to the score the current dice give in that option, read by the adapter
     * and by ProOptionPickListener.
     */
    public HashMap<Integer, Integer> optionScores;
    public TextView scoreText;
    public LinearLayout diceLayout;
    /**
     * While true, a tap on an option is ignored; a roll clears it and a pick sets it again, so
     * each turn allows one pick.
     */
    public boolean optionPicked;
    public HashMap<String, Boolean> achievementIds;
    /**
     * Guards the one-time move of the difficulty controls below the finished-game screen.
     */
    public boolean leaderboardShown;
    /**
     * Queue read from its front by showNextPending, one item per dialog.
     */
    public ArrayList<String> pendingHolds;
    // id of the current game
    public String gameId = "cinco_dice_pro";
    public CountDownTimer countDownTimer;
    /**
     * Once true, jugarClicked starts no timer, and a back press shows the interstitial.
     */
    public boolean timeUp;
    public AnimationHelper animator;
    // the names the round-end listeners use for gameId and animator
    public String gameKey = gameId;
    /**
     * After onCreate this refers to the same helper as animator.
     */
    public AnimationHelper animationHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_juego_cinco_dice_pro);
        gameStarted = true;
        // Stays true until jugarClicked sets it to false, so it is true before the first game
        // starts.
        gameEnded = true;
        animator = new AnimationHelper();
        // Both names refer to one helper, so callers using either share the same animation state.
        animationHelper = animator;
        findViews();
        // hide unused controls
        LinearLayout difficultyLayout = findViewById(R.id.llElegirDificultad);
        difficultyLayout.setVisibility(View.GONE);
        LinearLayout limitedTimeLayout = findViewById(R.id.llTiempoLimitado);
        limitedTimeLayout.setVisibility(View.GONE);
        ImageView clockImage = findViewById(R.id.imgReloj);
        clockImage.setVisibility(View.GONE);
        // set variables
        diceLayout = findViewById(R.id.llDados);
        optionGrid = findViewById(R.id.gridviewOptions);
        rollButton = findViewById(R.id.btnTirar);
        scoreText = findViewById(R.id.txtPuntosTot);
        diceImage1 = findViewById(R.id.imgDado1);
        diceImage2 = findViewById(R.id.imgDado2);
        diceImage3 = findViewById(R.id.imgDado3);
        diceImage4 = findViewById(R.id.imgDado4);
        diceImage5 = findViewById(R.id.imgDado5);
        holdImage1 = findViewById(R.id.imgHold1);
        holdImage2 = findViewById(R.id.imgHold2);
        holdImage3 = findViewById(R.id.imgHold3);
        holdImage4 = findViewById(R.id.imgHold4);
        holdImage5 = findViewById(R.id.imgHold5);
        // set listeners
        findViewById(R.id.llMaxPuntuacionesJuego).setOnClickListener(new ProScoreDialogClickListener(this));
        findViewById(R.id.llLogrosJuego).setOnClickListener(new ProDifficultyDialogClickListener(this));
        explicImage.setImageResource(R.drawable.img_explic_juego_cinco_dice_pro);
        gameNameText.setText(R.string.juego_cinco_dice_pro);
        gameDescriptionText.setText(R.string.juego_cinco_dice_pro_explic);
        infoButton.setVisibility(View.VISIBLE);
        gameType = 1;
        // The "cabecera" entry fills position 0, so ones..sixes land at 1-6, then three of a kind
        // 7, four of a kind 8, small straight 9, large straight 10, full house 11, all the same 12
        // and chance 13, the same keys the roll uses.
        optionNames = new ArrayList<>(Arrays.asList("cabecera", getString(R.string.cinco_dice_ones), getString(R.string.cinco_dice_twos), getString(R.string.cinco_dice_threes),
                                                    getString(R.string.cinco_dice_fours), getString(R.string.cinco_dice_fives), getString(R.string.cinco_dice_sixes), getString(R.string.cinco_dice_three_kind),
                                                    getString(R.string.cinco_dice_four_kind), getString(R.string.cinco_dice_small_straight), getString(R.string.cinco_dice_large_straight), getString(R.string.cinco_dice_full_house),
                                                    getString(R.string.cinco_dice_all_the_same), getString(R.string.cinco_dice_chance)));
        // set progress stats for achievements
        Achievement easyAchievement = Achievement.CINCODICEPRO_EASY;
        Achievement mediumAchievement = Achievement.CINCODICEPRO_MEDIUM;
        Achievement hardAchievement = Achievement.CINCODICEPRO_HARD;
        achievementIds = loadGamesPlayed("logro_cinco_dice_pro_facil", "logro_cinco_dice_pro_medio", "logro_cinco_dice_pro_dificil");
        // When this is already true, the countdown is skipped for every game on this screen.
        timeUp = requestInterstitialIfDue();
        // set time finished screen
        float shadowRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.6f, getResources().getDisplayMetrics());
        // The 0.6 dp figure is turned into pixels, so the shadow radius and both offsets scale
        // with screen density.
        timeFinishedText.setShadowLayer(shadowRadius, shadowRadius, shadowRadius, Color.BLACK);
        timeFinishedText.setText(getString(R.string.completado));
        timeFinishedText.setTextColor(Color.WHITE);
        // getDimension already returns pixels, so the size is set in PX units to avoid scaling it
        // twice.
        timeFinishedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.txtTiempoFinalizado2));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // show ad on back pressed
        if (!gameStarted) return;
        // The countdown is stopped when leaving, so it cannot fire after the screen is gone.
        if (countDownTimer != null) countDownTimer.cancel();
        if (timeUp) {
            showInterstitialAd();
            // Resets the pending count and adds one to the total each time the ad is shown here.
            InterstitialCycle.pendingCount = 0;
            InterstitialCycle.totalCount++;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // However the screen is left, the countdown must not run on for it.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    public void jugarClicked(View v) {
        gameEnded = false;
        // initialize vars for a new game
        totalScore = 0;
        // Set to true so option taps are ignored until the first roll fills optionScores.
        optionPicked = true;
        scoreText.setText(String.valueOf(totalScore));
        rollsLeft = 3;
        rollButton.setText(getString(R.string.cinco_dice_roll) + " x" + rollsLeft);
        rollButton.setEnabled(true);
        optionScores = new HashMap<>();
        // A new map is handed to the adapter, and the roll code then writes into that same map, so
        // notifyDataSetChanged shows the new values.
        optionAdapter = new JuegoCincoDiceProOptionAdapter(this, optionNames, optionScores, new ProOptionPickListener(this));
        optionGrid.setAdapter(optionAdapter);
        heldDice = new ArrayList<>();
        diceValues = new HashMap<>();
        completedOptions = new ArrayList<>();
        pickedOptions = new ArrayList<>();    
        // start game
        gameScreen.setVisibility(View.VISIBLE);
        // The dice stay hidden until the first roll gives them faces.
        diceLayout.setVisibility(View.INVISIBLE);
        hideHoldImages();
        finalScreen.setVisibility(View.INVISIBLE);
        gameFinishedLayout.setVisibility(View.INVISIBLE);
        howToPlayLayout.setVisibility(View.GONE);
        difficultyControls.setVisibility(View.INVISIBLE);
        animator.playAnimation(gameScreen, 700, Techniques.FadeIn, null);   
        // start the countdown timer
        if (!ScoreFormatter.enabled && !timeUp) {
            // Runs 240000 ms (4 minutes), and the 60000 ms ticks do nothing. After it fires,
            // timeUp stays true, so later games start no timer.
            // The timer of an earlier game is stopped first, so only this game's four minutes
            // count.
            if (countDownTimer != null) countDownTimer.cancel();
            countDownTimer = new CountDownTimer(240000L, 60000L) {
                @Override
                public void onTick(long millisUntilFinished) {}

                @Override
                public void onFinish() {
                    // Runs after 240000 ms, then timeUp marks that the next back press should show
                    // the ad.
                    loadInterstitialAd();
                    timeUp = true;
                    if (countDownTimer != null) countDownTimer.cancel();
                }
            }.start();
        }
    }

    public void lanzarDadosClicked(View v) {
        // Opens the turn for one pick after this roll.
        optionPicked = false;
        diceLayout.setVisibility(View.VISIBLE);
        // if it's a new roll reset held dice and holds
        if (rollsLeft == 3) {
            // The first roll of a turn clears every hold. This also makes all five dice roll, so
            // diceValues holds all five keys before they are parsed below.
            hideHoldImages();
            heldDice = new ArrayList<>();
        }
        // roll dice that aren't held
        ArrayList<ImageView> images = new ArrayList<>();
        // Each die image's tag is compared with heldDice; only dice that are not held are rolled.
        if (!heldDice.contains("dado1")) images.add(diceImage1);
        if (!heldDice.contains("dado2")) images.add(diceImage2);
        if (!heldDice.contains("dado3")) images.add(diceImage3);
        if (!heldDice.contains("dado4")) images.add(diceImage4);
        if (!heldDice.contains("dado5")) images.add(diceImage5);
        // get random dice values and animate images
        long delay = 500;
        for (ImageView image : images) {
            // The tag "dado3" becomes the key "3".
            String index = ((String) image.getTag()).replace("dado", "");
            // nextInt(6) gives 0-5; the face stored is one higher, and the matching drawable
            // dado1..dado6 is shown.
            int random = new Random().nextInt(6);
            diceValues.put(index, String.valueOf(random + 1));
            if (random == 0) image.setImageResource(R.drawable.dado1);
            else if (random == 1) image.setImageResource(R.drawable.dado2);
            else if (random == 2) image.setImageResource(R.drawable.dado3);
            else if (random == 3) image.setImageResource(R.drawable.dado4);
            else if (random == 4) image.setImageResource(R.drawable.dado5);
            else if (random == 5) image.setImageResource(R.drawable.dado6);
            YoYo.with(Techniques.BounceInDown)
                    .duration(delay)
                    .pivot(YoYo.CENTER_PIVOT, YoYo.CENTER_PIVOT)
                    .playOn(image);
            delay += 300;
        }
        // update roll btn
        rollsLeft--;
        // After the third roll the label reads x0 and the button is disabled until a pick resets
        // rollsLeft to 3.
        rollButton.setText(getString(R.string.cinco_dice_roll) + " x" + rollsLeft);
        if (rollsLeft == 0) rollButton.setEnabled(false);

        // declare vars
        int dado1Num = Integer.parseInt(diceValues.get("1"));
        // Held dice keep their values from earlier rolls, so these five values are the full
        // current hand.
        int dado2Num = Integer.parseInt(diceValues.get("2"));
        int dado3Num = Integer.parseInt(diceValues.get("3"));
        int dado4Num = Integer.parseInt(diceValues.get("4"));
        int dado5Num = Integer.parseInt(diceValues.get("5"));
        Integer[] dado = new Integer[]{dado1Num, dado2Num, dado3Num, dado4Num, dado5Num};

        List<Integer> dadoList = Arrays.asList(dado);
        ArrayList<Integer> dadosArray = new ArrayList<>(dadoList);
        int ones = 0;
        int twos = 0;
        int threes = 0;
        int fours = 0;
        int fives = 0;
        int sixes = 0;

        // a1-6: ones, twos, etc. total score
        for (int i : dadosArray) {
            // Counts how many dice show each face from 1 to 6.
            if (i == 1) ones++;
            else if (i == 2) twos++;
            else if (i == 3) threes++;
            else if (i == 4) fours++;
            else if (i == 5) fives++;
            else if (i == 6) sixes++;
        }
        // Each option is written only while it is not in completedOptions. Ones score their count,
        // and faces 2-6 go through ProductMapUtil.putProduct with the count, the face and the
        // option key.
        if (!completedOptions.contains(1)) optionScores.put(1, ones);
        if (!completedOptions.contains(2)) ProductMapUtil.putProduct(twos, 2, optionScores, 2);
        if (!completedOptions.contains(3)) ProductMapUtil.putProduct(threes, 3, optionScores, 3);
        if (!completedOptions.contains(4)) ProductMapUtil.putProduct(fours, 4, optionScores, 4);
        if (!completedOptions.contains(5)) ProductMapUtil.putProduct(fives, 5, optionScores, 5);
        if (!completedOptions.contains(6)) ProductMapUtil.putProduct(sixes, 6, optionScores, 6);

        // a9-10: small and large straight
        if (dadosArray.containsAll(Arrays.asList(1, 2, 3, 4))) {
            // Four consecutive faces score 30 as a small straight, and five score 40 as a large
            // one. Example: 6,2,3,4,5 misses 1-2-3-4, matches 2-3-4-5, then contains 2-6, giving
            // 30 and 40. The third branch is reached only when face 2 is missing, so its
            // large-straight check gives 0.
            if (!completedOptions.contains(9)) optionScores.put(9, 30);
            if (dadosArray.containsAll(Arrays.asList(1, 2, 3, 4, 5))) {
                if (!completedOptions.contains(10)) optionScores.put(10, 40);
            } else {
                if (!completedOptions.contains(10)) optionScores.put(10, 0);
            }
        } else if (dadosArray.containsAll(Arrays.asList(2, 3, 4, 5))) {
            if (!completedOptions.contains(9)) optionScores.put(9, 30);
            if (dadosArray.containsAll(Arrays.asList(2, 3, 4, 5, 6))) {
                if (!completedOptions.contains(10)) optionScores.put(10, 40);
            } else {
                if (!completedOptions.contains(10)) optionScores.put(10, 0);
            }
        } else if (dadosArray.containsAll(Arrays.asList(3, 4, 5, 6))) {
            if (!completedOptions.contains(9)) optionScores.put(9, 30);
            if (dadosArray.containsAll(Arrays.asList(2, 3, 4, 5, 6))) {
                if (!completedOptions.contains(10)) optionScores.put(10, 40);
            } else {
                if (!completedOptions.contains(10)) optionScores.put(10, 0);
            }
        } else {
            if (!completedOptions.contains(9)) optionScores.put(9, 0);
            if (!completedOptions.contains(10)) optionScores.put(10, 0);
        }

        // a12: five dice all the same
        int sameNumber = dadosArray.get(0);
        // Every die is compared with the first, and the first mismatch stops the loop with allSame
        // false. Example: 4,4,4,4,4 scores 50, while 4,4,4,4,3 scores 0.
        boolean allSame = false;
        for (int i : dadosArray) {
            if (i == sameNumber) {
                allSame = true;
            } else {
                allSame = false;
                break;
            }
        }
        if (allSame) {
            if (!completedOptions.contains(12)) optionScores.put(12, 50);
        } else {
            if (!completedOptions.contains(12)) optionScores.put(12, 0);
        }

        // a8: four of a kind
        int[] fourKindDice = new int[5];
        // For each die from the third on, counts the earlier dice with the same face; three
        // matches mean four equal dice. Example: 5,5,2,5,5 gives 0 at i=2, 2 at i=3 and 3 at i=4,
        // so four of a kind scores the sum, 22.
        for (int i = 0; i < dadosArray.size(); i++)
            fourKindDice[i] = dadosArray.get(i);
        boolean fourOfAKind = false;
        int fourMatches = 0;
        for (int i = 2; i < 5; i++) {
            for (int j = 0; j < i; j++) {
                if (fourKindDice[i] == fourKindDice[j]) fourMatches++;
            }
            if (fourMatches == 3) {
                fourOfAKind = true;
                break;
            }
            fourMatches = 0;
        }
        if (fourOfAKind) {
            if (!completedOptions.contains(8)) optionScores.put(8, dado1Num + dado2Num + dado3Num + dado4Num + dado5Num);
        } else if (!completedOptions.contains(8)) optionScores.put(8, 0);

        // a7 and a11: three of a kind and full house
        int[] threeKindDice = new int[5];
        // The same scan looks for two earlier matches, meaning the third copy of a face. Example:
        // 3,5,3,5,3 gives 1 at i=2 and 1 at i=3, then 2 at i=4, so repeatedNum becomes 3.
        for (int i = 0; i < dadosArray.size(); i++)
            threeKindDice[i] = dadosArray.get(i);
        int repeatedNum = 0;
        int tripleMatches = 0;

        // The match count is reset for each i, so the two matches must both be with the same die
        // i.
        for (int i = 2; i < 5; i++) {
            for (int j = 0; j < i; j++) {
                if (threeKindDice[i] == threeKindDice[j]) {
                    tripleMatches++;
                    repeatedNum = threeKindDice[i];
                }
            }
            if (tripleMatches == 2) break;
            tripleMatches = 0;
        }
        // no value appears three times
        if (tripleMatches != 2) repeatedNum = 0;
        // repeatedNum can still hold the face of a mere pair, so it is cleared when no scan
        // reached two matches.
        if (repeatedNum != 0) { //Hay dos repetidos
            if (!completedOptions.contains(7))
                optionScores.put(7, dado1Num + dado2Num + dado3Num + dado4Num + dado5Num);
            //Eliminar el numero repetido
            ArrayList<Integer> leftoverDice = new ArrayList<>();
            // Leftover dice are those not showing the tripled face. None left means all five are
            // equal, which counts as a full house. One left means four of a kind, which does not.
            // Two equal leftovers make a full house: 3,5,3,5,3 leaves 5,5 and scores 25.
            for (int i : dadosArray) {
                if (i != repeatedNum) leftoverDice.add(i);
            }
            boolean fullHouse = false;
            if (leftoverDice.size() == 0) {
                fullHouse = true;
            } else {
                if (leftoverDice.size() != 1) {
                    if (leftoverDice.get(0) == leftoverDice.get(1)) {
                        fullHouse = true;
                    }
                }
            }
            if (fullHouse) {
                if (!completedOptions.contains(11)) optionScores.put(11, 25);
            } else {
                if (!completedOptions.contains(11)) optionScores.put(11, 0);
            }
        } else {
            if (!completedOptions.contains(7)) optionScores.put(7, 0);
            if (!completedOptions.contains(11)) optionScores.put(11, 0);
        }
        // a13: chance, adding all the values together
        if (!completedOptions.contains(13)) optionScores.put(13, dado1Num + dado2Num + dado3Num + dado4Num + dado5Num);
        // Redraws the grid with the new optionScores values.
        optionAdapter.notifyDataSetChanged();
    }

    public void holdDado(View v) {
        // The view's tag is the die tag "dado1".."dado5"; a second tap on the same die releases
        // it.
        String dadoID = (String) v.getTag();
        boolean hold;
        if (heldDice.contains(dadoID)) {
            heldDice.remove(dadoID);
            hold = false;
        } else {
            heldDice.add(dadoID);
            hold = true;
        }
        animateHold(dadoID, hold);
    }

    // show pending items one after another
    public final void showNextPending() {
        // Takes and removes the head of the queue, then shows it. The callback calls this again
        // until the queue is empty, so items appear one dialog at a time. An empty queue makes
        // get(0) throw.
        String item = pendingHolds.get(0);
        pendingHolds.remove(0);
        showPendingItem(item, new CallbackHolder.Callback() {
            @Override
            public void onDone() {
                if (pendingHolds.size() != 0) {
                    showNextPending();
                }
            }
        });
    }

    // the name IxlaVelProRoundFinishedListener uses for showNextPending
    public final void playPendingHolds() {
        // Starts the chain of dialogs; pendingHolds must hold at least one item.
        showNextPending();
    }

    public final void showPendingItem(String item, CallbackHolder.Callback callback) {
        showAchievementDialog(item, callback);
    }

    public final void hideHoldImages() {
        // Each hold marker zooms out for 250 ms, then is set invisible when its animation ends, so
        // it stays hidden afterwards.
        animator.playAnimation(holdImage1, 250,  Techniques.ZoomOut, new AnimationHelper.AnimationCallback() {
            @Override
            public void onAnimationEnd() {
                holdImage1.setVisibility(View.INVISIBLE);
            }
        });
        animator.playAnimation(holdImage2, 250,  Techniques.ZoomOut, new AnimationHelper.AnimationCallback() {
            @Override
            public void onAnimationEnd() {
                holdImage2.setVisibility(View.INVISIBLE);
            }
        });
        animator.playAnimation(holdImage3, 250,  Techniques.ZoomOut, new AnimationHelper.AnimationCallback() {
            @Override
            public void onAnimationEnd() {
                holdImage3.setVisibility(View.INVISIBLE);
            }
        });
        animator.playAnimation(holdImage4, 250,  Techniques.ZoomOut, new AnimationHelper.AnimationCallback() {
            @Override
            public void onAnimationEnd() {
                holdImage4.setVisibility(View.INVISIBLE);
            }
        });
        animator.playAnimation(holdImage5, 250,  Techniques.ZoomOut, new AnimationHelper.AnimationCallback() {
            @Override
            public void onAnimationEnd() {
                holdImage5.setVisibility(View.INVISIBLE);
            }
        });
    }

    public final void animateHold(String tag, boolean hold) {
        // Holding drops the marker in with a 350 ms bounce, and releasing zooms it out in 250 ms.
        // A tag other than dado1..dado5 matches no case and changes nothing.
        Techniques technique = hold ?  Techniques.BounceInDown : Techniques.ZoomOut;
        long duration = hold ? 350 : 250;
        switch (tag) {
            case "dado1":
                // The marker is made visible before the bounce so the animation can be seen. On
                // release, visibility is left as it is.
                if (hold) holdImage1.setVisibility(View.VISIBLE);
                YoYo.with(technique)
                        .duration(duration)
                        .pivot(YoYo.CENTER_PIVOT, YoYo.CENTER_PIVOT)
                        .playOn(holdImage1);
                break;
            case 
"dado2":
                if (hold) holdImage2.setVisibility(View.VISIBLE);
                YoYo.with(technique)
                        .duration(duration)
                        .pivot(YoYo.CENTER_PIVOT, YoYo.CENTER_PIVOT)
                        .playOn(holdImage2);
                break;
            case "dado3":
                if (hold) holdImage3.setVisibility(View.VISIBLE);
                YoYo.with(technique)
                        .duration(duration)
                        .pivot(YoYo.CENTER_PIVOT, YoYo.CENTER_PIVOT)
                        .playOn(holdImage3);
                break;
            case "dado4":
                if (hold) holdImage4.setVisibility(View.VISIBLE);
                YoYo.with(technique)
                        .duration(duration)
                        .pivot(YoYo.CENTER_PIVOT, YoYo.CENTER_PIVOT)
                        .playOn(holdImage4);
                break;
            case "dado5":
                if (hold) holdImage5.setVisibility(View.VISIBLE);
                YoYo.with(technique)
                        .duration(duration)
                        .pivot(YoYo.CENTER_PIVOT, YoYo.CENTER_PIVOT)
                        .playOn(holdImage5);
                break;
        }
    }
}
