/*
 * Runs a timed puzzle on an 8 by 8 board of colored cells, with four tower buttons that start in
 * corner cells 11, 18, 81 and 88 around a black center block. jugarClicked resets state and builds
 * the cells inside gamePanel after the time bar animation. It places the towers through
 * placeTowerButton and starts a two minute countdown once the board has faded in. Tapping a tower
 * calls torreSeleccionada, which scans the tower's row and column for where it would slide, paints
 * those cells blue and records them so clearHighlights can later restore the checkerboard. Cell
 * ids, cell tags and the strings in occupiedTowers and highlightedCells all share one two-digit
 * row-column code, and showGameOver ends a round.
 */
package evdavik.pasatiempos;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;

import app.menu.BaseActivity;
import app.ui.AnimationHelper;
import app.ui.CallbackHolder;
import app.ui.CountdownTimerManager;
import app.callbacks.TorresEndCallback;
import app.callbacks.TorresGameOverCallback;
import app.callbacks.TorresInfoClickListener;
import app.callbacks.TorresLogrosClickListener;
import app.callbacks.TorresOptionClickListener;
import app.callbacks.TorresTileDropListener;
import evdavik.pasatiempos.complementos.GameDataStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * gameEnded, finalScreen, gameScreen, timeFinishedText and the other members used here without a
 * declaration are inherited; gameEnded also serves as the guard that makes tower taps do nothing.
 */
public class JuegoTorresActivity extends BaseActivity {
    public final String gameName = "torres";

    //Variables----------------------------------------------------------------------------------------------------------------------------------------
    public static int towerMargin;
    /**
     * Round length in milliseconds (two minutes); jugarClicked writes "02:00" as literal text, so
     * that text must change together with this value, and showGameOver subtracts the remaining
     * time from it to get the time taken.
     */
    public int timeLimit = 120000;
    /**
     * Width in pixels that the board is divided into; onCreate sets it to the screen width and
     * jugarClicked replaces it with a dimension resource when one can be read.
     */
    public int panelWidth;
    /**
     * Tags of cells holding a tower, each "torre" followed by the two-digit cell code; the move
     * scan treats only these as blockers, so the black center cells do not stop a slide.
     */
    public ArrayList<String> occupiedTowers;
    /**
     * Codes of the cells currently painted blue, kept so clearHighlights knows which cells to
     * restore.
     */
    public ArrayList<String> highlightedCells;
    public HashMap<String, Boolean> achievements;
    /**
     * Tower currently selected, or null; torreSeleccionada keeps at most one button in the
     * selected state.
     */
    public ImageButton selectedTower;
    public RelativeLayout gamePanel;
    public ImageButton towerButton1 , towerButton2, towerButton3, towerButton4;
    /**
     * Set once showGameOver has moved difficultyControls below the end screen, so the rule and
     * margin are applied only on the first game over.
     */
    public boolean layoutAdjusted;

    public TextView timerText;

    //Mensajes de logros-----------------------------------------------------------------------------------------------------------------------------
    public ArrayList<String> pendingMessages;

    //Timer-----------------------------------------------------------------------------------------------------------------------------
    public CountdownTimerManager countdownTimer;

    public AnimationHelper animationHelper;

    //Metodos para los controles----------------------------------------------------------------------------------------------------------------------------------------
    public void torreSeleccionada(View view)
    {
        // Taps do nothing while gameEnded is true, which covers both the time before the first
        // jugarClicked (onCreate sets it) and the time after showGameOver.
        if (!gameEnded) {
            // Tapping the selected tower again deselects it and removes its highlights.
            if (view.isSelected()) {
                view.setSelected(false);
                selectedTower = null;
                clearHighlights();
            } else {
                if(selectedTower!=null) {
                    selectedTower.setSelected(false);
                }
                view.setSelected(true);
                selectedTower = (ImageButton) view;
                // The tag set by placeTowerButton is "torre" plus the cell code; stripping the
                // prefix leaves two digits, the first the row (posX) and the second the column
                // (posY), each 1 to 8.
                String towerPosition = ((String) view.getTag()).replace("torre", "");
                int posX = Integer.parseInt(towerPosition.substring(0, 1));
                int posY = Integer.parseInt(towerPosition.substring(1, 2));
                int i;
                String posToCompare;
                // Each target holds a cell code, "" while none is found yet, or "-1" when the
                // tower cannot move that way; once a target is "-1" the loops leave it at "-1".
                String canMoveTopPosition = "";
                String canMoveBottomPosition = "";
                String canMoveToLeftPosition = "";
                String canMoveToRightPosition = "";

                // Movimientos dentro de la fila de la torre
                for(i=1;i<9;i++)
                {
                    // Walks the tower's row from column 1 to 8; the top and bottom targets are
                    // cells in this same row, toward column 1 and column 8 respectively.
                    posToCompare = String.valueOf(posX) + String.valueOf(i);
                    // Blocks the column-1 direction when the tower already sits in column 1 (seen
                    // at i == 1) or the next cell toward column 1 holds a tower; for column 1 that
                    // neighbor code ends in 0, which no tag ever has.
                    if((i!=1 || !posToCompare.equals(towerPosition)) && !occupiedTowers.contains("torre" + String.valueOf(posX) + String.valueOf(posY-1))) {

                        // Movimiento hacia la casilla 1
                        if (!canMoveTopPosition.equals("-1")) {
                            if (occupiedTowers.contains("torre" + posToCompare)) {
                                if(i!=8) {
                                    if (!posToCompare.equals(towerPosition)) {
                                        if (posY > i) {
                                            // Each tower found before the selected one moves the
                                            // target to the cell just past it, so the nearest
                                            // blocker wins; for example, a tower at 18 with a
                                            // tower at 11 gives 12.
                                            canMoveTopPosition = String.valueOf(posX) + String.valueOf(i+1);
                                            if (canMoveTopPosition.equals(towerPosition)) {
                                                canMoveTopPosition = "-1";
                                            }
                                        }
                                    }
                                }
                            } else {
                                // An empty cell seen before any blocker means the tower can slide
                                // to the edge in column 1, unless a later blocker overrides it.
                                if(canMoveTopPosition.equals("")) {
                                    canMoveTopPosition = String.valueOf(posX)+"1";
                                }
                            }
                        }
                    } else {
                        canMoveTopPosition = "-1";
                    }

                    // Same blocking test toward column 8: the tower is in column 8 (seen at i ==
                    // 8) or the next cell toward column 8 holds a tower.
                    if((i!=8 || !posToCompare.equals(towerPosition)) && !occupiedTowers.contains("torre" + String.valueOf(posX) + String.valueOf(posY+1))) {

                        // Movimiento hacia la casilla 8
                        if (!canMoveBottomPosition.equals("-1")) {
                            if (occupiedTowers.contains("torre" + posToCompare) && !posToCompare.equals(towerPosition)) {
                                if (i - 1 >= 1) {
                                    if (posY < i) {
                                        if (canMoveBottomPosition.equals("")) {
                                            // The first tower met beyond the selected one sets the
                                            // target to the cell before it; for example, a tower
                                            // at 11 with a tower at 18 gives 17.
                                            canMoveBottomPosition = String.valueOf(posX)+String.valueOf(i-1);
                                            if (canMoveBottomPosition.equals(towerPosition)) {
                                                canMoveBottomPosition = "-1";
                                            }
                                        } else {
                                            if(Integer.parseInt(canMoveBottomPosition.substring(1, 2)) > i) {
                                                canMoveBottomPosition = String.valueOf(posX)+String.valueOf(i-1);
                                                if (canMoveBottomPosition.equals(towerPosition)) {
                                                    canMoveBottomPosition = "-1";
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // With no blocker, the target becomes the edge cell in column 8
                                // once the scan reaches it.
                                if(i==8) {
                                    if (canMoveBottomPosition.equals("")) {
                                        canMoveBottomPosition = String.valueOf(posX)+"8";
                                    }
                                }
                            }
                        }
                    } else {
                        canMoveBottomPosition = "-1";
                    }
                }

                // Movimientos dentro de la columna de la torre
                for(i=1;i<9;i++)
                {
                    // Same scan along the tower's column, varying the row digit: the left target
                    // runs toward row 1 and the right target toward row 8, following the same
                    // rules as the row scan.
                    posToCompare = String.valueOf(i) + String.valueOf(posY);
                    if((i!=1 || !posToCompare.equals(towerPosition)) && !occupiedTowers.contains("torre" + String.valueOf(posX-1) + String.valueOf(posY))) {

                        // Movimiento hacia la casilla 1
                        if (!canMoveToLeftPosition.equals("-1")) {
                            if (occupiedTowers.contains("torre" + posToCompare)){
                                if(i!=8) {
                                    if (!posToCompare.equals(towerPosition)) {
                                        if (posX > i) {
                                            // For example, a tower at 81 with a tower at 11 gives
                                            // 21.
                                            canMoveToLeftPosition = String.valueOf(i+1) + String.valueOf(posY);
                                            if (canMoveToLeftPosition.equals(towerPosition)) {
                                                canMoveToLeftPosition = "-1";
                                            }
                                        }
                                    }
                                }
                            } else{
                                if(canMoveToLeftPosition.equals("")) {
                                    canMoveToLeftPosition = "1"+String.valueOf(posY);
                                }
                            }
                        }
                    } else {
                        canMoveToLeftPosition = "-1";
                    }

                    if((i!=8 || !posToCompare.equals(towerPosition)) && !occupiedTowers.contains("torre" + String.valueOf(posX+1) + String.valueOf(posY))) {

                        // Movimiento hacia la casilla 8
                        if (!canMoveToRightPosition.equals("-1")) {
                            if (occupiedTowers.contains("torre" + posToCompare) && !posToCompare.equals(towerPosition)) {
                                if (i - 1 >= 1) {
                                    if (posX < i) {
                                        if (canMoveToRightPosition.equals("")) {
                                            // For example, a tower at 11 with a tower at 81 gives
                                            // 71.
                                            canMoveToRightPosition = String.valueOf(i-1) + String.valueOf(posY);
                                            if (canMoveToRightPosition.equals(towerPosition)) {
                                                canMoveToRightPosition = "-1";
                                            }
                                        } else {
                                            if(Integer.parseInt(canMoveToRightPosition.substring(0, 1)) > i) {
                                                canMoveToRightPosition = String.valueOf(i-1) + String.valueOf(posY);
                                                if (canMoveToRightPosition.equals(towerPosition)) {
                                                    canMoveToRightPosition = "-1";
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (i == 8) {
                                    if (canMoveToRightPosition.equals("")) {
                                        canMoveToRightPosition = "8"+String.valueOf(posY);
                                    }
                                }
                            }
                        }
                    } else {
                        canMoveToRightPosition = "-1";
                    }
                }
                // Old highlights are cleared before the list is replaced, otherwise those cells
                // would stay blue with nothing left to restore them.
                clearHighlights();
                highlightedCells = new ArrayList<>();
                if (!canMoveTopPosition.equals("-1")) {
                    // The target code doubles as the numeric view id jugarClicked gave the cell,
                    // so it is parsed back to an int to find the cell.
                    RelativeLayout posToPaint = (RelativeLayout) findViewById(Integer.parseInt(canMoveTopPosition));
                    posToPaint.setBackgroundColor(Color.parseColor("#2066da"));
                    highlightedCells.add(canMoveTopPosition);
                }
                if (!canMoveBottomPosition.equals("-1")) {
                    RelativeLayout posToPaint = (RelativeLayout) findViewById(Integer.parseInt(canMoveBottomPosition));
                    posToPaint.setBackgroundColor(Color.parseColor("#2066da"));
                    highlightedCells.add(canMoveBottomPosition);
                }
                if (!canMoveToLeftPosition.equals("-1")) {
                    RelativeLayout posToPaint = (RelativeLayout) findViewById(Integer.parseInt(canMoveToLeftPosition));
                    posToPaint.setBackgroundColor(Color.parseColor("#2066da"));
                    highlightedCells.add(canMoveToLeftPosition);
                }
                if (!canMoveToRightPosition.equals("-1")) {
                    RelativeLayout posToPaint = (RelativeLayout) findViewById(Integer.parseInt(canMoveToRightPosition));
                    posToPaint.setBackgroundColor(Color.parseColor("#2066da"));
                    highlightedCells.add(canMoveToRightPosition);
                }
            }
        }
    }


    /**
     * Starts a new round by resetting the end flag, timer text, overlays and tower state, then
     * builds the board inside nested animation callbacks so the countdown begins only after the
     * time bar has slid in and the board has faded in.
     */
    public void jugarClicked(View view)
    {
        gameEnded = false;
        timerText.setText("02:00");

        finalScreen.setVisibility(View.INVISIBLE);
        gameFinishedLayout.setVisibility(View.INVISIBLE);
        howToPlayLayout.setVisibility(View.GONE);
        difficultyControls.setVisibility(View.INVISIBLE);
        timeBarLayout.setVisibility(View.VISIBLE);
        timerText.setVisibility(View.VISIBLE);
        // Drops the previous round's cells so the new board does not stack on top of them with
        // duplicate ids.
        gamePanel.removeAllViews();
        gamePanel.setVisibility(View.VISIBLE);
        if(selectedTower!=null) {
            selectedTower.setSelected(false);
        }
        selectedTower = null;
        // New lists are needed before the board is built, because placeTowerButton adds each
        // corner tower to occupiedTowers as it is placed.
        occupiedTowers = new ArrayList<>();
        highlightedCells = new ArrayList<>();

        selectedTower = null;

        animationHelper.playAnimation(timeBarLayout, 900L, Techniques.SlideInDown, new AnimationHelper.AnimationCallback(){
            @Override
            public void onAnimationEnd(){
                {
                    int cells = 8;
                    int cellLeft;
                    int cellTop;
                    // Si la dimensión no está disponible se mantiene el ancho calculado en onCreate
                    try {
                        panelWidth = (int) getResources().getDimension(R.dimen.juegoSopaLetrasPanelWidth);
                    } catch (Exception e) {
                    }
                    // One cell is a ninth of the panel width, so the eight cells leave one cell of
                    // width unused; for example, 1080 px gives 120 px cells and a 960 px board.
                    int boxSize =panelWidth / (cells + 1);

                    RelativeLayout.LayoutParams parametros;

                    for (int i = 0; i < cells; i++) {
                        parametros = new RelativeLayout.LayoutParams(boxSize, boxSize);
                        for (int j = 0; j < cells; j++) {

                            RelativeLayout cellToDraw = new RelativeLayout(JuegoTorresActivity.this);
                            ImageView border = new ImageView(JuegoTorresActivity.this);
                            border.setImageResource(R.drawable.customshape_cuadrado_panel_oculto);
                            // Cell code is the 1-based row digit followed by the 1-based column
                            // digit, so i = 2 and j = 5 gives "36"; it becomes both the numeric
                            // view id and the string tag.
                            String idToCreate = String.valueOf(i + 1).toString() + String.valueOf(j + 1).toString();
                            cellToDraw.setId(Integer.parseInt(idToCreate));
                            cellToDraw.setTag(idToCreate);
                            // The four center cells are black; the others form a checkerboard
                            // where a cell is white when its row and column indices share parity
                            // and grey otherwise, which is the same coloring clearHighlights
                            // restores.
                            if (!idToCreate.equals("44") && !idToCreate.equals("45") && !idToCreate.equals("54") && !idToCreate.equals("55")) {
                                if (i % 2 == 0) {
                                    if (j % 2 == 0) {
                                        cellToDraw.setBackgroundColor(Color.WHITE);
                                    } else {
                                        cellToDraw.setBackgroundColor(Color.parseColor("#8c8c8c"));
                                    }
                                } else {
                                    if (j % 2 == 0) {
                                        cellToDraw.setBackgroundColor(Color.parseColor("#8c8c8c"));
                                    } else {
                                        cellToDraw.setBackgroundColor(Color.WHITE);
                                    }
                                }
                            } else {
                                cellToDraw.setBackgroundColor(Color.BLACK);
                            }
                            // cellLeft comes from the column and cellTop from the row, so the first
                            // digit of an id picks the vertical position.
                            cellLeft = boxSize * j;
                            cellTop = boxSize * i;
                            // The cell and its border overlay share one params object so both
                            // occupy the same square; the border is added after the cell and so
                            // draws above it.
                            parametros.setMargins(cellLeft, cellTop, 0, 0);
                            cellToDraw.setLayoutParams(parametros);
                            border.setLayoutParams(parametros);
                            gamePanel.addView(cellToDraw);
                            gamePanel.addView(border);

                            // Only the four corner cells receive a tower, and i is passed so the
                            // button's top margin matches the row.
                            if(idToCreate.equals("11")) {
                                placeTowerButton(towerButton1, boxSize, idToCreate, cellLeft, i);
                            } else if(idToCreate.equals("18")) {
                                placeTowerButton(towerButton2, boxSize, idToCreate, cellLeft, i);
                            } else if(idToCreate.equals("81")) {
                                placeTowerButton(towerButton3, boxSize, idToCreate, cellLeft, i);
                            } else if(idToCreate.equals("88")) {
                                placeTowerButton(towerButton4, boxSize, idToCreate, cellLeft, i);
                            }
                            cellToDraw.setOnClickListener(new TorresTileDropListener(JuegoTorresActivity.this));
                            // A fresh params object is needed for each cell, because changing the
                            // previous one would also move the views already added with it.
                            parametros = new RelativeLayout.LayoutParams(boxSize, boxSize);
                        }
                    }
                    gameScreen.setVisibility(View.VISIBLE);
                    animationHelper.playAnimation(gameScreen, 300L, Techniques.FadeIn, new AnimationHelper.AnimationCallback(){
                        @Override
                        public void onAnimationEnd() {
                            // TorresEndCallback is handed to the timer along with the limit and
                            // text view, and secondTimer keeps the timer object in the inherited
                            // field.
                            countdownTimer.startPreciseTimer(timeLimit, timerText, new TorresEndCallback(JuegoTorresActivity.this));
                            secondTimer = countdownTimer.gameTimer;
                        }
                    });
                }
            }
        });
    }

    //Metodos de la actividad (Ciclo de vida)----------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_juego_torres);
        // gameEnded starts true so tower taps do nothing until jugarClicked starts a round.
        gameStarted=true;
        gameEnded=true;

        animationHelper = new AnimationHelper();
        countdownTimer = new CountdownTimerManager();
        requestInterstitialIfDue();
        findViews();

        timerText = (TextView) findViewById(R.id.txtTiempo);
        ((RelativeLayout) findViewById(R.id.rlPuntos)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(R.id.llElegirDificultad)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(R.id.llTiempoLimitado)).setVisibility(View.GONE);
        gamePanel = (RelativeLayout) findViewById(R.id.rlPanelDeJuego);

        towerButton1 = (ImageButton) findViewById(R.id.btnTorre1);
        towerButton2 = (ImageButton) findViewById(R.id.btnTorre2);
        towerButton3 = (ImageButton) findViewById(R.id.btnTorre3);
        towerButton4 = (ImageButton) findViewById(R.id.btnTorre4);

        ((LinearLayout) findViewById(R.id.llMaxPuntuacionesJuego)).setOnClickListener(new TorresInfoClickListener(this));
        ((LinearLayout) findViewById(R.id.llLogrosJuego)).setOnClickListener(new TorresLogrosClickListener(this));

        explicImage.setImageResource(R.drawable.img_explic_juego_torres);
        gameNameText.setText(R.string.juego_torres);
        gameDescriptionText.setText(R.string.juego_torres_explic);

        // Screen width is the fallback board width, used when jugarClicked cannot read its
        // dimension resource.
        panelWidth = GameDataStore.getScreenWidth(JuegoTorresActivity.this);
        GameDataStore.Achievement achievementWindow = GameDataStore.Achievement.TORRES_LOGRO;
        achievements = loadGamesPlayed("logro_torres", "", "");


        //Sombras en texto
        final float scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 0.6, getResources().getDisplayMetrics());
        // Shadow radius and offsets are 0.6 dp converted to pixels for this display.
        timeFinishedText.setShadowLayer(scale, scale, scale, Color.BLACK);
        timeFinishedText.setText(getString(R.string.completado));
        timeFinishedText.setTextColor(Color.WHITE);
        timeFinishedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.txtTiempoFinalizado2));

        // Horizontal offset that placeTowerButton adds to each tower's left margin; being static,
        // it is shared by every instance and holds the value loaded last.
        towerMargin = (int)getResources().getDimension(R.dimen.marginTorre);

    }

    /**
     * Sizes a tower button to one cell and positions it at the cell's left edge plus towerMargin
     * and at row i times the cell size; it also tags the button with the cell code and records
     * that tag in occupiedTowers, so occupiedTowers must already be a list.
     */
    public final void placeTowerButton(ImageButton towerButton, int boxSize, String idToCreate, int cellLeft, int i) {
        RelativeLayout.LayoutParams btnParameters = (RelativeLayout.LayoutParams) towerButton.getLayoutParams();
        btnParameters.width = boxSize;
        btnParameters.height = boxSize;
        btnParameters.setMargins(cellLeft + towerMargin, i * boxSize, 0, 0);
        towerButton.setLayoutParams(btnParameters);
        towerButton.setTag("torre" + idToCreate);
        occupiedTowers.add("torre" + idToCreate);
    }

    /**
     * Repaints each highlighted cell in its board color, reading row and column from the cell's
     * tag; it does not empty the list, so torreSeleccionada replaces highlightedCells afterwards.
     */
    public final void clearHighlights() {
        if (highlightedCells.size() != 0) {
            for (int i = 0; i < highlightedCells.size(); i++) {
                RelativeLayout posToPaint = (RelativeLayout) findViewById(Integer.parseInt(highlightedCells.get(i)));
                // Codes whose cell is not found in the layout are skipped.
                if (posToPaint != null) {
                    String idParameter = (String) posToPaint.getTag();
                    int tagRow = Integer.parseInt(idParameter.substring(0, 1));
                    int tagColumn = Integer.parseInt(idParameter.substring(1, 2));
                    if (idParameter.equals("44") || idParameter.equals("45") || idParameter.equals("54") || idParameter.equals("55")) {
                        posToPaint.setBackgroundColor(Color.BLACK);
                    } else {
                        // Tags are 1-based, so both-odd or both-even gives white, the same pattern
                        // jugarClicked drew with 0-based indices.
                        if (tagRow % 2 == 0) {
                            if (tagColumn % 2 == 0) {
                                posToPaint.setBackgroundColor(Color.WHITE);
                            } else {
                                posToPaint.setBackgroundColor(Color.parseColor("#8c8c8c"));
                            }
                        } else {
                            if (tagColumn % 2 == 0) {
                                posToPaint.setBackgroundColor(Color.parseColor("#8c8c8c"));
                            } else {
                                posToPaint.setBackgroundColor(Color.WHITE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows pending achievement messages one dialog at a time: the first is removed and shown, and
     * when its dialog is done the next one follows; the queue must hold at least one message when
     * this is called.
     */
    public final void showNextMessage() {
        String logro = pendingMessages.get(0);
        pendingMessages.remove(0);
        showAchievementDialog(logro, new CallbackHolder.Callback() {
            @Override
            public void onDone() {
                if (pendingMessages.size() != 0) {
                    showNextMessage();
                }
            }
        });
    }

    /**
     * Ends a round for the given activity; being static, it takes the activity as an argument. A
     * win records the time taken and a loss records 0, and each result sets its own text and text
     * size.
     */
    public static void showGameOver(final JuegoTorresActivity activity, boolean win) {
        // Set first so tower taps stop right away.
        activity.gameEnded = true;

        if (win) {
            // Time taken is the limit minus what remained, for example 120000 - 45000 = 75000 ms.
            activity.gameTime = activity.timeLimit - activity.countdownTimer.remainingMillis;
            activity.timeFinishedText.setText(activity.getString(R.string.completado));
            activity.timeFinishedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) activity.getResources().getDimension(R.dimen.txtTiempoFinalizado2));
        } else {
            activity.gameTime = 0L;
            activity.timeFinishedText.setText(activity.getString(R.string.tiempo_terminado));
            activity.timeFinishedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) activity.getResources().getDimension(R.dimen.txtTiempoFinalizado));
        }

        String gameId = activity.getString(R.string.leaderboard_torres);
        // The leaderboard button is bound again on each game over, using the game's leaderboard id
        // string.
        activity.leaderboardLayout.setOnClickListener(new TorresOptionClickListener(activity, gameId));

        if (!activity.layoutAdjusted) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.difficultyControls.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, R.id.rlPantallaFinalizarJuego);
            layoutParams.setMargins(
                0,
                (int) activity.getResources().getDimension(R.dimen.marginTop10),
                0,
                0
            );
            activity.difficultyControls.setLayoutParams(layoutParams);
            activity.layoutAdjusted = true;
        }

        activity.timeUpScreen.setVisibility(View.VISIBLE);
        // TorresGameOverCallback receives the win flag and the activity, and the bounce animation
        // of the end text is given it as its callback.
        activity.animationHelper.playAnimation(activity.timeFinishedText, 1000L, Techniques.BounceIn, new TorresGameOverCallback(activity, win));
    }
}
