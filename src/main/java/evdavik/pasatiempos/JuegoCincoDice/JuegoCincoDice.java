/*
 * Runs a five-dice scoring game on one Android screen. Setup loads the fourteen grid labels and
 * the stored best score. The play click resets the per-game state and attaches the options
 * adapter. Each roll click rerolls the dice that are not held and recomputes a score for every
 * category whose index is not yet in filledCategories, which refreshes the grid. Holding a die
 * toggles its tag in heldDice, so the next roll skips it. The three-roll counter ties the clicks
 * together: a roll with three left clears every hold, and reaching zero disables rolling.
 */
package evdavik.pasatiempos.JuegoCincoDice;

import android.os.Bundle;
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
import app.ixlavel.listeners.DifficultyDialogClickListener;
import app.ixlavel.listeners.ProductMapUtil;
import app.ixlavel.listeners.ScoreDialogClickListener;
import app.menu.BaseActivity;
import app.state.Player;
import app.ui.AnimationHelper;
import app.ui.CallbackHolder;
import evdavik.pasatiempos.complementos.GameDataStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * State lives in public fields shared across the click handlers, so jugarClicked must run before
 * any roll or hold click, because it creates the maps and lists those handlers read.
 */
public class JuegoCincoDice extends BaseActivity {
    /**
     * Key used with GameDataStore to load the stored best score for this game.
     */
    public String gameKey = "cinco_dice";
    /**
     * Maps the die number "1" to "5" to its current face "1" to "6" as a string. A held die keeps
     * its entry from the previous roll.
     */
    public HashMap<String, String> diceValues;
    /**
     * Category index to points. The indices match positions in categoryNames: 0, 2, 4, 6, 8 and 10
     * are ones to sixes, 1 three of a kind, 3 four of a kind, 5 and 7 the straights, 9 full house,
     * 11 all the same, 12 the best score and 13 chance.
     */
    public HashMap<Integer, Integer> scores;
    /**
     * Grid labels in index order. Position 12 is the best-score label, not a playable category.
     */
    public ArrayList<String> categoryNames;
    /**
     * Indices of categories already used. A roll never overwrites their entries in scores.
     */
    public ArrayList<Integer> filledCategories;
    public LinearLayout diceLayout;
    /**
     * Tags ("dado1" to "dado5") of the dice the player has chosen to keep, which must match the
     * views' tags.
     */
    public ArrayList<String> heldDice;

    public Button rollButton;
    public TextView totalPointsText;

    public int currentPoints;
    /**
     * Rolls remaining in the current turn, from 3 down to 0. The value 3 marks the first roll of a
     * turn.
     */
    public int rollsLeft;
    /**
     * Set at game start and cleared by the first roll of the game.
     */
    public boolean firstRollPending;
    public ImageView dieView1;
    public ImageView dieView2;
    public ImageView dieView3;
    public ImageView dieView4;
    public ImageView dieView5;
    public ImageView holdView1;
    public ImageView holdView2;
    public ImageView holdView3;
    public ImageView holdView4;
    public ImageView holdView5;

    public GridView optionsGrid;
    public JuegoCincoDiceOptionAdapter optionsAdapter;

    /**
     * Index in scores and categoryNames where the best score is shown.
     */
    public int bestScoreKey = 12;

    public HashMap<String, Boolean> achievementsUnlocked;

    public boolean paused;
    public ArrayList<String> pendingMessages;
    public AnimationHelper animationHelper;
    // the names the option adapter uses for animationHelper and filledCategories
    public AnimationHelper animator;
    /**
     * Set in jugarClicked to the same list object as filledCategories, so a change made through
     * either name is seen by both.
     */
    public ArrayList<Integer> usedOptions;
    // the end-of-game layout change is made once
    public boolean layoutAdjusted;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
setContentView(R.layout.activity_juego_cinco_dice);
        // Both flags start true, so no game counts as running until jugarClicked sets gameEnded to
        // false.
        gameStarted = true;
        gameEnded = true;
        animationHelper = new AnimationHelper();
        animator = animationHelper;

        requestInterstitialIfDue();

        findViews();
        LinearLayout linearLayoutElegirDificultad = findViewById(R.id.llElegirDificultad);
        linearLayoutElegirDificultad.setVisibility(View.GONE);
        LinearLayout llTiempoLimitado = findViewById(R.id.llTiempoLimitado);
        llTiempoLimitado.setVisibility(View.GONE);
        ImageView imviewReloj = findViewById(R.id.imgReloj);
        imviewReloj.setVisibility(View.GONE);

        diceLayout = findViewById(R.id.llDados);
        optionsGrid = findViewById(R.id.gridviewOptions);

        rollButton = findViewById(R.id.btnTirar);
        totalPointsText = findViewById(R.id.txtPuntosTot);

        dieView1 = findViewById(R.id.imgDado1);
        dieView2 = findViewById(R.id.imgDado2);
        dieView3 = findViewById(R.id.imgDado3);
        dieView4 = findViewById(R.id.imgDado4);
        dieView5 = findViewById(R.id.imgDado5);

        holdView1 = findViewById(R.id.imgHold1);
        holdView2 = findViewById(R.id.imgHold2);
        holdView3 = findViewById(R.id.imgHold3);
        holdView4 = findViewById(R.id.imgHold4);
        holdView5 = findViewById(R.id.imgHold5);

        LinearLayout llMaxPuntuacionesJuego = findViewById(R.id.llMaxPuntuacionesJuego);
        llMaxPuntuacionesJuego.setOnClickListener(new ScoreDialogClickListener(this));

        LinearLayout llAchievementsJuego = findViewById(R.id.llLogrosJuego);
        llAchievementsJuego.setOnClickListener(new DifficultyDialogClickListener(this));

        explicImage.setImageResource(R.drawable.img_explic_juego_cinco_dice);
        gameNameText.setText(R.string.juego_cinco_dice);
        gameDescriptionText.setText(R.string.juego_cinco_dice_explic);
        infoButton.setVisibility(View.VISIBLE);

        gameType = 1;

        // Cargar los items en una arraylist
        categoryNames = new ArrayList<>(Arrays.asList(getString(R.string.cinco_dice_ones), getString(R.string.cinco_dice_three_kind),
                getString(R.string.cinco_dice_twos), getString(R.string.cinco_dice_four_kind),
                getString(R.string.cinco_dice_threes), getString(R.string.cinco_dice_small_straight),
                getString(R.string.cinco_dice_fours), getString(R.string.cinco_dice_large_straight),
                getString(R.string.cinco_dice_fives), getString(R.string.cinco_dice_full_house),
                getString(R.string.cinco_dice_sixes), getString(R.string.cinco_dice_all_the_same),
                getString(R.string.max_puntuacion), getString(R.string.cinco_dice_chance)));

        GameDataStore.Achievement achievementFacilGuardado = GameDataStore.Achievement.CINCODICE_EASY;
        GameDataStore.Achievement achievementMediumGuardado = GameDataStore.Achievement.CINCODICE_MEDIUM;
        GameDataStore.Achievement achievementHardGuardado = GameDataStore.Achievement.CINCODICE_HARD;
        String[] achievements = {"logro_cinco_dice_facil", "logro_cinco_dice_medio", "logro_cinco_dice_dificil"};
        achievementsUnlocked = loadGamesPlayed(achievements[0], achievements[1], achievements[2]);

        timeFinishedText.setText(getString(R.string.completado));
        int textSizePixels = (int) getResources().getDimension(R.dimen.txtTiempoFinalizado2); // Obtiene el valor en píxeles
        // getDimension already returns pixels, so the pixel unit keeps the size from being scaled
        // a second time. The cast truncates any fraction.
        timeFinishedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePixels);
    }

    /**
     * Starts a new game. It zeroes the points, restores three rolls, rebuilds the scores map
     * seeded with the best score, and creates fresh hold and dice state. The dice stay invisible
     * until the first roll.
     */
    public void jugarClicked(View view) {
        gameEnded = false;
        currentPoints = 0;
        firstRollPending = true;
        totalPointsText.setText(String.valueOf(currentPoints));
        rollsLeft = 3;
        rollButton.setText(getString(R.string.cinco_dice_roll) + " x" + rollsLeft);
        rollButton.setEnabled(true);
        // Mapa de puntuaciones
        scores = new HashMap<>();
        Player bestScore = GameDataStore.getGameInfo(this, gameKey);
        // A missing stored record gives a best score of 0. A present one must hold a numeric wins
        // string, or parseInt throws.
        scores.put(bestScoreKey, bestScore == null ? 0 : Integer.parseInt(bestScore.wins));
        // The adapter is built after scores is seeded, so the best-score cell has a value on the
        // first draw.
        optionsAdapter = new JuegoCincoDiceOptionAdapter(this, categoryNames, scores, new DiceListener(this));

        optionsGrid.setAdapter(optionsAdapter);

        heldDice = new ArrayList<>();
        diceValues = new HashMap<>();
        filledCategories = new ArrayList<>();
        // Aliasing keeps the adapter's name and this class's name on one list.
        usedOptions = filledCategories;

        gameScreen.setVisibility(View.VISIBLE);
        diceLayout.setVisibility(View.INVISIBLE);
        // Hold markers left from an earlier game are zoomed out and hidden.
        hideHeldDice();
        finalScreen.setVisibility(View.INVISIBLE);
        gameFinishedLayout.setVisibility(View.INVISIBLE);
        howToPlayLayout.setVisibility(View.GONE);
        difficultyControls.setVisibility(View.INVISIBLE);
        animationHelper.playAnimation(gameScreen, 700L, Techniques.FadeIn, null);
    }

    /**
     * Shows queued messages one at a time. Each dialog's completion callback shows the next, so
     * the dialogs never overlap. The queue must be non-empty on entry, or get(0) throws.
     */
    public final void showNextMessage() {
        String nextItem = pendingMessages.get(0);
        pendingMessages.remove(0);

        CallbackHolder.Callback afterDialog = new CallbackHolder.Callback() {
            @Override
            public void onDone() {
                // Recursion stops once the dialog for the last item finishes.
                if (pendingMessages.size() != 0) {
                    showNextMessage();
                }
            }
        };
        showAchievementDialog(nextItem, afterDialog);
    }

    /**
     * Rolls the free dice, spends one roll, and then rescores every open category from all five
     * faces. Held dice contribute their previous values.
     */
    public void lanzarDadosClicked(View view) {
        firstRollPending = false;
        diceLayout.setVisibility(View.VISIBLE);
        final int animationDelay = 300; // The delay in milliseconds for the animation

        // The first roll of a turn clears every hold, so all five dice are rolled. This also
        // guarantees that diceValues has all five keys before the parsing below.
        if (rollsLeft == 3) {
            hideHeldDice();
            heldDice = new ArrayList<>();
        }
        // The dice are collected in order 1 to 5, which sets the order their animations are
        // staggered in.
        ArrayList<ImageView> dadosSinRechazo = new ArrayList<>();
        if (!heldDice.contains("dado1")) {
            dadosSinRechazo.add(dieView1);
        }
        if (!heldDice.contains("dado2")) {
            dadosSinRechazo.add(dieView2);
        }
        if (!heldDice.contains("dado3")) {
            dadosSinRechazo.add(dieView3);
        }
        if (!heldDice.contains("dado4")) {
            dadosSinRechazo.add(dieView4);
        }
        if (!heldDice.contains("dado5")) {
            dadosSinRechazo.add(dieView5);
        }
        // Each rolled die animates longer than the one before. With three free dice the durations
        // are 500, 800 and 1100 ms.
        long delay = 500;
        for (ImageView dado : dadosSinRechazo) {
            // The tag "dado3" becomes the key "3", matching the keys read back below.
            String dadoTag = ((String) dado.getTag()).replace("dado", "");
            Random random = new Random();
            int resultado = random.nextInt(6);
            // nextInt(6) gives 0 to 5, so the stored face is 1 to 6. The branches below pick the
            // image for the same value.
            diceValues.put(dadoTag, String.valueOf(resultado + 1));
            if (resultado == 0) {
                dado.setImageResource(R.drawable.dado1);
            } else if (resultado == 1) {
                dado.setImageResource(R.drawable.dado2);
            } else if (resultado == 2) {
                dado.setImageResource(R.drawable.dado3);
            } else if (resultado == 3) {
                dado.setImageResource(R.drawable.dado4);
            } else if (resultado == 4) {
                dado.setImageResource(R.drawable.dado5);
            } else if (resultado == 5) {
                dado.setImageResource(R.drawable.dado6);
            }

            YoYo.with(Techniques.BounceInDown)
                    .duration(delay)
                    .pivot(YoYo.CENTER_PIVOT, YoYo.CENTER_PIVOT)
                    .playOn(dado);
            delay = delay + animationDelay;
        }

        // The button label shows the count left after this roll, for example "x2" after the first
        // roll.
        rollsLeft = rollsLeft - 1;
        rollButton.setText(getString(R.string.cinco_dice_roll) + " x" + rollsLeft);

        // With no rolls left the button is disabled until something outside this method re-enables
        // it.
        if (rollsLeft == 0) {
            rollButton.setEnabled(false);
        }
        // Contar cuántos dados iguales hay.
        // 3 Iguales, 4 iguales, 5 iguales.
        int first = Integer.parseInt(diceValues.get("1"));
        // The faces are read in die order 1 to 5. That order matters for the pairwise scans below,
        // because each scan compares a die only with the dice before it.
        int second = Integer.parseInt(diceValues.get("2"));
        int third = Integer.parseInt(diceValues.get("3"));
        int fourth = Integer.parseInt(diceValues.get("4"));
        int fifth = Integer.parseInt(diceValues.get("5"));

        // Convert the array to a List
        List<Integer> rolledFaces = Arrays.asList(first, second, third, fourth, fifth);

        // Convert List<Integer> to ArrayList<Integer>
        ArrayList<Integer> dado = new ArrayList<>(rolledFaces);

        // Inicilizar las mismas
        int sameOnes = 0;
        int sameTwos = 0;
        int sameThrees = 0;
        int sameFours = 0;
        int sameFives = 0;
        int sameSixes = 0;
        // Comprobar las puntuaciones que son iguales
        for (Integer num : dado) {
            // After this loop each counter holds how many dice show that face. For example,
            // 2,2,5,2,6 gives twos 3, fives 1 and sixes 1.
            if (num == 1) {
                sameOnes++;
            } else if (num == 2) {
                sameTwos++;
            } else if (num == 3) {
                sameThrees++;
            } else if (num == 4) {
                sameFours++;
            } else if (num == 5) {
                sameFives++;
            } else if (num == 6) {
                sameSixes++;
            }
        }


        // 0: Ases
        if (!filledCategories.contains(0)) {
            // For ones the count is the score itself, since each die adds 1.
            scores.put(0, sameOnes);
        }
        // 2: Doses
        if (!filledCategories.contains(2)) {
            // Each face category passes its count, its face value and its own index in scores.
            ProductMapUtil.putProduct(sameTwos, 2, scores, 2);
        }
        // 4: Treses
        if (!filledCategories.contains(4)) {
            ProductMapUtil.putProduct(sameThrees, 3, scores, 4);
        }
        // 6: Cuatros
        if (!filledCategories.contains(6)) {
            ProductMapUtil.putProduct(sameFours, 4, scores, 6);
        }
        // 8: Cincos
        if (!filledCategories.contains(8)) {
            ProductMapUtil.putProduct(sameFives, 5, scores, 8);
        }
        // 10: Seises
        if (!filledCategories.contains(10)) {
            ProductMapUtil.putProduct(sameSixes, 6, scores, 10);
        }

        // 5: Pequeña escalera
        // 7: Gran escalera
        if (dado.containsAll(Arrays.asList(1, 2, 3, 4))) {
            // Any four consecutive faces give 30 for index 5. Five consecutive faces give 40 for
            // index 7, and otherwise index 7 gets 0. For example, 1,3,4,5,6 misses the first two
            // checks because there is no 2, matches 3-4-5-6, and scores 30 and 0. Duplicates do
            // not matter, because containsAll only tests presence.
            if (!filledCategories.contains(5)) {
                scores.put(5, 30);
            }
            if (dado.containsAll(Arrays.asList(1, 2, 3, 4, 5))) {
                if (!filledCategories.contains(7)) {
                    scores.put(7, 40);
                }
            } else {
                if (!filledCategories.contains(7)) {
                    scores.put(7, 0);
                }
            }
        } else if (dado.containsAll(Arrays.asList(2, 3, 4, 5))) {
            if (!filledCategories.contains(5)) {
                scores.put(5, 30);
            }
            if (dado.containsAll(Arrays.asList(2, 3, 4, 5, 6))) {
                if (!filledCategories.contains(7)) {
                    scores.put(7, 40);
                }
            } else {
                if (!filledCategories.contains(7)) {
                    scores.put(7, 0);
                }
            }
        } else if (dado.containsAll(Arrays.asList(3, 4, 5, 6))) {
            if (!filledCategories.contains(5)) {
                scores.put(5, 30);
            }
            if (dado.containsAll(Arrays.asList(2, 3, 4, 5, 6))) {
                if (!filledCategories.contains(7)) {
                    scores.put(7, 40);
                }
            } else {
                if (!filledCategories.contains(7)) {
                    scores.put(7, 0);
                }
            }
        } else {
            if (!filledCategories.contains(5)) {
                scores.put(5, 0);
            }
            if (!filledCategories.contains(7)) {
                scores.put(7, 0);
            }

        }

        // 11: Todos iguales
        int firstDice = dado.get(0);
        // The first die is the reference. Any die that differs ends the scan early.
        boolean allEqual = true;

        for (int die : dado) {
            if (die != firstDice) {
                allEqual = false;
                break;
            }
        }
        // All five equal scores 50. Any other roll resets an open index 11 to 0.
        if (allEqual) {
            if (!filledCategories.contains(11)) {
                scores.put(11, 50);
            }
        } else {
            if (!filledCategories.contains(11)) {
                scores.put(11, 0);
            }
        }
        // Convertir la ArrayList en un arreglo de enteros (int[])
        int[] dados = new int[dado.size()];
        for (int i = 0; i < dado.size(); i++) {
            dados[i] = dado.get(i);
        }
        boolean fourOfAKind = false;
        // Recorrer los dados y contar cuántos son iguales a cada uno de los otros
        for (int i = 2; i < 5; i++) {
            // For each die from the third on, this counts the earlier dice with the same face.
            // Three earlier matches means four equal. For example, 5,2,5,5,5 reaches 2 at i=3 and
            // 3 at i=4. Five equal dice also set the flag, at i=3.
            int sameDiceCount = 0;
            for (int j = 0; j < i; j++) {
                if (dados[i] == dados[j]) {
                    sameDiceCount++;
                }
            }
            // Si un dado coincide con tres de los anteriores hay cuatro iguales y salimos del bucle.
            if (sameDiceCount == 3) {
                fourOfAKind = true;
                break;
            }
        }
        // 3: Póker
        if (fourOfAKind) {
            if (!filledCategories.contains(3)) {
                // Four of a kind scores the sum of all five dice, not only the matching four.
                scores.put(3, first + second + third + fourth + fifth);
            }
        } else {
            if (!filledCategories.contains(3)) {
                scores.put(3, 0);
            }
        }


        // Convertir la ArrayList en un arreglo de enteros (int[])

        int[] dadosValue = new int[dado.size()];
        for (int i = 0; i < dado.size(); i++) {
            dadosValue[i] = dado.get(i);
        }

        // This uses the same earlier-matches scan as above, but stops at the third occurrence of
        // any face. Four or five equal dice therefore also count as three of a kind.
        boolean threeOfAKind = false;
        int tripleFace = 0;
        // A count of 2 means this die is the third of its face, so at least three are equal.
        // tripleFace is that face at the break. If no third match is found, tripleFace is not used.
        for (int i = 2; i < 5; i++) {
            int sameDiceCount = 0;
            for (int j = 0; j < i; j++) {
                if (dadosValue[i] == dadosValue[j]) {
                    sameDiceCount++;
                    tripleFace = dadosValue[i];
                }
            }
            if (sameDiceCount == 2) {
                threeOfAKind = true;
                break;
            }
        }
        // 1: Trío
        // 9: Full
        if (threeOfAKind) {
            if (!filledCategories.contains(1)) {
                // Three of a kind also scores the sum of all five dice.
                scores.put(1, first + second + third + fourth + fifth);
            }

            // Keeps the dice whose face differs from the triple. Only 0, 1 or 2 can remain.
            ArrayList<Integer> leftoverDice = new ArrayList<>();
            for (int die : dado) {
                if (die == tripleFace) {
                    continue;
                }
                leftoverDice.add(die);
            }
            boolean allMatch = true;
            // With two leftovers, a full house needs them equal: 3,3,6,3,6 leaves [6,6] and
            // scores. With one leftover it is four of a kind, which fails. With none, all five
            // match and allMatch stays true, so five equal dice also score 25.
            if (leftoverDice.size() != 0) {
                if (leftoverDice.size() != 1) {
                    int firstDie = leftoverDice.get(0);
                    int secondDie = leftoverDice.get(1);
                    if (firstDie != secondDie) {
                        allMatch = false;
                    }
                } else {
                    allMatch = false;
                }
            }
            // A roll without the pattern resets an open index 9 to 0, so a stale 25 from an
            // earlier roll does not remain.
            if (allMatch) {
                if (!filledCategories.contains(9)) {
                    scores.put(9, 25);
                }
            } else {
                if (!filledCategories.contains(9)) {
                    scores.put(9, 0);
                }
            }
        } else {
            if (!filledCategories.contains(1)) {
                scores.put(1, 0);
            }
            if (!filledCategories.contains(9)) {
                scores.put(9, 0);
            }
        }
        // 13: Chance
        if (!filledCategories.contains(13)) {
            // Chance is always the plain sum. For example, 2,2,5,2,6 gives 17.
            scores.put(13, first + second + third + fourth + fifth);
        }
        // Redraws the grid so the options show this roll's recomputed values.
        optionsAdapter.notifyDataSetChanged();
    }

    /**
     * Plays a 250 ms zoom-out on all five hold markers. Each marker is hidden only when its own
     * animation ends, so it stays visible until the zoom-out finishes.
     */
    public final void hideHeldDice() {
        animationHelper.playAnimation(holdView1, 250L, Techniques.ZoomOut, new AnimationHelper.AnimationCallback() {
            @Override
            public void onAnimationEnd() {
                // Setting INVISIBLE rather than GONE keeps the marker's space in the layout.
                holdView1.setVisibility(View.INVISIBLE);
            }
        });
        animationHelper.playAnimation(holdView2, 250L, Techniques.ZoomOut, new AnimationHelper.AnimationCallback() {
            @Override
            public void onAnimationEnd() {
                holdView2.setVisibility(View.INVISIBLE);
            }
        });
        animationHelper.playAnimation(holdView3, 250L, Techniques.ZoomOut, new AnimationHelper.AnimationCallback() {
            @Override
            public void onAnimationEnd() {
                holdView3.setVisibility(View.INVISIBLE);
            }
        });
        animationHelper.playAnimation(holdView4, 250L, Techniques.ZoomOut, new AnimationHelper.AnimationCallback() {
            @Override
            public void onAnimationEnd() {
                holdView4.setVisibility(View.INVISIBLE);
            }
        });
        animationHelper.playAnimation(holdView5, 250L, Techniques.ZoomOut, new AnimationHelper.AnimationCallback() {
            @Override
            public void onAnimationEnd() {
                holdView5.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Toggles whether the tapped die is held. The view's tag must be "dado1" to "dado5" to match
     * the roll filter and the switch in animateDie.
     */
    public void holdDado(View view) {
        String tag = (String) view.getTag();
        boolean nowHeld = true;
        // A second tap on a held die releases it, so the next roll includes it again.
        if (heldDice.contains(tag)) {
            heldDice.remove(tag);
            nowHeld = false;
        } else {
            heldDice.add(tag);
            nowHeld = true;
        }
        animateDie(tag, nowHeld);
    }

    /**
     * Held dice show their marker and drop it in with a 350 ms bounce. Released dice zoom their
     * marker out over 250 ms. A tag that matches none of the five cases does nothing.
     */
    public final void animateDie(String dado, boolean nowHeld) {
        final int animationDelayRoll = 350; // The delay in milliseconds for the animation
        final int animationDelayHold = 250; // The delay in milliseconds for the animation
        int animationDelay = animationDelayHold;
        Techniques tecnicaAnim = Techniques.BounceInDown;
        // Releasing does not change visibility, so the marker is only zoomed out here. The next
        // hideHeldDice call hides it.
        if (!nowHeld) {
            tecnicaAnim = Techniques.ZoomOut;
            animationDelay = animationDelayHold;
        } else {
            animationDelay = animationDelayRoll;
        }
        switch (dado) {
            case "dado1":
                if (nowHeld) {
                    // The marker is made visible before its animation starts, so the bounce is
                    // seen.
                    holdView1.setVisibility(View.VISIBLE);
                }
                YoYo.with(tecnicaAnim)
                        .duration(animationDelay)
                        .pivot(YoYo.CENTER_PIVOT, YoYo.CENTER_PIVOT)
                        .playOn(holdView1);
                break;
            case "dado2":
                if (nowHeld) {
                    holdView2.setVisibility(View.VISIBLE);
                }
                YoYo.with(tecnicaAnim)
                        .duration(animationDelay)
                        .pivot(YoYo.CENTER_PIVOT, YoYo.CENTER_PIVOT)
                        .playOn(holdView2);
                break;
            case "dado3":
                if (nowHeld) {
                    holdView3.setVisibility(View.VISIBLE);
                }
                YoYo.with(tecnicaAnim)
                        .duration(animationDelay)
                        .pivot(YoYo.CENTER_PIVOT, YoYo.CENTER_PIVOT)
                        .playOn(holdView3);
                break;
            case "dado4":
                if (nowHeld) {
                    holdView4.setVisibility(View.VISIBLE);
                }
                YoYo.with(tecnicaAnim)
                        .duration(animationDelay)
                        .pivot(YoYo.CENTER_PIVOT, YoYo.CENTER_PIVOT)
                        .playOn(holdView4);
                break;
            case "dado5":
                if (nowHeld) {
                    holdView5.setVisibility(View.VISIBLE);
                }
                YoYo.with(tecnicaAnim)
                        .duration(animationDelay)
                        .pivot(YoYo.CENTER_PIVOT, YoYo.CENTER_PIVOT)
                        .playOn(holdView5);
                break;
        }
    }
}
