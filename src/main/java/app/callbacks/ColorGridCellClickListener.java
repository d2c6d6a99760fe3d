package app.callbacks;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import evdavik.pasatiempos.JuegoCambioColor;
import evdavik.pasatiempos.R;

import java.util.ArrayList;

/**
 * Handles a tap on one cell of the 14x14 color grid. It recolors the region flooded from cell 0 to
 * the tapped cell's tag and spends a turn, then checks for a level win or game over.
 */
public class ColorGridCellClickListener implements View.OnClickListener {
    public final JuegoCambioColor game;
    public final ImageView cell;

    public ColorGridCellClickListener(JuegoCambioColor game, ImageView cell) {
        this.game = game;
        this.cell = cell;
    }

    // Cells in the first column of the 14x14 grid
    private static boolean isLeftEdge(int index) {
        // Left-edge indices are the multiples of 14 from 0 to 182. Left neighbours are skipped for
        // them, so idx - 1 never lands on the end of the row above.
        return index == 0 || index == 14 || index == 28 || index == 42 || index == 56 || index == 70
                || index == 84 || index == 98 || index == 112 || index == 126 || index == 140
                || index == 154 || index == 168 || index == 182;
    }

    // Cells in the last column of the 14x14 grid
    private static boolean isRightEdge(int index) {
        // Right-edge indices are 14k + 13, from 13 to 195. Right neighbours are skipped for them,
        // so idx + 1 never lands on the start of the next row.
        return index == 13 || index == 27 || index == 41 || index == 55 || index == 69 || index == 83
                || index == 97 || index == 111 || index == 125 || index == 139 || index == 153
                || index == 167 || index == 181 || index == 195;
    }

    @Override
    public void onClick(View v) {
        if (game.gameEnded) return;
        // Tapping a cell that already has cell 0's tag does nothing and costs no turn.
        if (game.gridCells.get(0).getTag().toString().equals(cell.getTag().toString())) return;
        String targetTag = cell.getTag().toString();

        JuegoCambioColor g2 = game;
        // Grow the flooded region over neighbouring cells that share the first cell's tag
        ArrayList<String> affected = new ArrayList<>();
        // affected starts as a copy of floodedCells, so cells already flooded are recolored but
        // never added twice.
        for (int i = 0; i < g2.floodedCells.size(); i++) {
            affected.add(g2.floodedCells.get(i));
        }
        String originTag = g2.gridCells.get(0).getTag().toString();
        // The loop bound is read again on every pass. Cells appended to floodedCells during the
        // loop are expanded later in the same loop, which lets the flood spread past direct
        // neighbours.
        for (int i = 0; i < g2.floodedCells.size(); i++) {
            int idx = Integer.parseInt(g2.floodedCells.get(i));
            // Rows are 14 wide, so idx > 13 means a row above exists.
            if (idx > 13) {
                int up = idx - 14;
                if (TagMatcher.matchesTag(g2.gridCells.get(up), originTag) && !affected.contains(String.valueOf(up))) {
                    // Walks straight up through matching cells and stops at the first cell that
                    // does not match or is already affected.
                    do {
                        affected.add(String.valueOf(up));
                        g2.floodedCells.add(String.valueOf(up));
                        up -= 14;
                    } while (up > 0 && TagMatcher.matchesTag(g2.gridCells.get(up), originTag)
                            && !affected.contains(String.valueOf(up)));
                }
            }
            if (!isLeftEdge(idx)) {
                int left = idx - 1;
                if (TagMatcher.matchesTag(g2.gridCells.get(left), originTag) && !affected.contains(String.valueOf(left))) {
                    affected.add(String.valueOf(left));
                    g2.floodedCells.add(String.valueOf(left));
                    while (!isLeftEdge(left)) {
                        left--;
                        if (TagMatcher.matchesTag(g2.gridCells.get(left), originTag)
                                && !affected.contains(String.valueOf(left))) {
                            affected.add(String.valueOf(left));
                            g2.floodedCells.add(String.valueOf(left));
                        } else {
                            break;
                        }
                    }
                }
            }
            // The last row is 182 to 195, so idx < 182 means a row below exists. The downward walk
            // stops at 196, past the grid.
            if (idx < 182) {
                int down = idx + 14;
                if (TagMatcher.matchesTag(g2.gridCells.get(down), originTag) && !affected.contains(String.valueOf(down))) {
                    do {
                        affected.add(String.valueOf(down));
                        g2.floodedCells.add(String.valueOf(down));
                        down += 14;
                    } while (down < 196 && TagMatcher.matchesTag(g2.gridCells.get(down), originTag)
                            && !affected.contains(String.valueOf(down)));
                }
            }
            if (!isRightEdge(idx)) {
                int right = idx + 1;
                if (TagMatcher.matchesTag(g2.gridCells.get(right), originTag) && !affected.contains(String.valueOf(right))) {
                    affected.add(String.valueOf(right));
                    g2.floodedCells.add(String.valueOf(right));
                    while (!isRightEdge(right) && right < 196) {
                        right++;
                        if (TagMatcher.matchesTag(g2.gridCells.get(right), originTag)
                                && !affected.contains(String.valueOf(right))) {
                            affected.add(String.valueOf(right));
                            g2.floodedCells.add(String.valueOf(right));
                        } else {
                            break;
                        }
                    }
                }
            }
        }

        // Every affected cell, old and new, takes the tapped tag. Tags "0" to "5" get a color; any
        // other tag changes only the tag.
        for (int i = 0; i < affected.size(); i++) {
            int idx = Integer.parseInt(affected.get(i));
            g2.gridCells.get(idx).setTag(targetTag);
            if (targetTag.equals("0")) {
                g2.gridCells.get(idx).setBackgroundColor(Color.RED);
            } else if (targetTag.equals("1")) {
                g2.gridCells.get(idx).setBackgroundColor(Color.GREEN);
            } else if (targetTag.equals("2")) {
                g2.gridCells.get(idx).setBackgroundColor(Color.MAGENTA);
            } else if (targetTag.equals("3")) {
                g2.gridCells.get(idx).setBackgroundColor(Color.YELLOW);
            } else if (targetTag.equals("4")) {
                g2.gridCells.get(idx).setBackgroundColor(Color.BLUE);
            } else if (targetTag.equals("5")) {
                g2.gridCells.get(idx).setBackgroundColor(Color.parseColor("#feb84b"));
            }
        }

        // Win check: every cell has the same tag as the first one
        String firstTag = g2.gridCells.get(0).getTag().toString();
        // The level is won when all cells share cell 0's tag.
        boolean allMatch = true;
        for (int i = 0; i < g2.gridCells.size(); i++) {
            if (!TagMatcher.matchesTag(g2.gridCells.get(i), firstTag)) {
                allMatch = false;
                break;
            }
        }

        // Use up an extra turn first, otherwise a regular turn
        if (g2.matchCount != 0) {
            g2.matchCount--;
            if (g2.matchCount != 0) {
                g2.scoreText.setText(game.getString(R.string.extra_turnos) + ": " + g2.matchCount);
            } else {
                g2.scoreText.setText("");
            }
        } else {
            g2.turnsLeft--;
        }

        g2.playSound(1);

        if (allMatch) {
            g2.gameBoardLayout.removeAllViews();
            g2.gameBoardLayout.clearAnimation();

            long elapsed;
            // elapsedTime holds the chronometer reading at the last level win. A value of 0 means
            // this is the first level, so elapsed time is measured from the chronometer base.
            // Otherwise the previous reading is subtracted to get this level's time alone.
            if (game.elapsedTime == 0) {
                elapsed = SystemClock.elapsedRealtime() - game.playedTimeChronometer.getBase();
            } else {
                elapsed = (SystemClock.elapsedRealtime() - game.playedTimeChronometer.getBase()) - game.elapsedTime;
            }
            game.elapsedTime = SystemClock.elapsedRealtime() - game.playedTimeChronometer.getBase();
            // Time bonus is 5 points per whole second left of 90 s. Example: 60,500 ms gives
            // (90000 - 60500) / 1000 = 29 s, so 145 points. Beyond 90 s the bonus is negative and
            // is skipped.
            int remainingSeconds = (90000 - (int) elapsed) / 1000;
            int bonus = remainingSeconds * 5;
            if (bonus > 0) game.points += bonus;

            JuegoCambioColor g4 = game;
            JuegoCambioColor.buildColorGrid(g4);
            g4.gameBoardLayout.startAnimation(g4.blinkAnimation);
            // Unused regular turns carry over as extra turns worth 50 points each, plus 250 for
            // the level. Example: 3 turns left gives 3 * 50 + 250 = 400.
            g4.matchCount = g4.turnsLeft;
            g4.points = g4.matchCount * 50 + g4.points + 250;
            g4.errorCount += g4.matchCount;
            if (g4.matchCount != 0) {
                g4.scoreText.setText(game.getString(R.string.extra_turnos) + ": " + g4.matchCount);
            } else {
                g4.scoreText.setText("");
            }
            g4.currentLevel++;
            // currentLevel is already incremented here. The allowance drops by 2 per level: level
            // 2 gets 26 turns and level 5 gets 20.
            g4.turnsLeft = 28 - (g4.currentLevel - 1) * 2;
            g4.timerText.setText(game.getString(R.string.turnos) + " " + g4.turnsLeft);
        } else if (g2.turnsLeft <= 0) {
            g2.gameOverText.setText(g2.getString(R.string.game_over));
            g2.gameOverText.setVisibility(View.VISIBLE);
            g2.gameOverText.startAnimation(g2.bounceAnimation);
            String bonusTag = g2.gridCells.get(0).getTag().toString();
            int bonusCells = 0;
            for (int i = 0; i < g2.gridCells.size(); i++) {
                if (TagMatcher.matchesTag(g2.gridCells.get(i), bonusTag)) bonusCells++;
            }
            g2.points = g2.points + (bonusCells * 3);
            g2.gameEnded = true;
            g2.playedTimeChronometer.stop();
            String leaderboardId = game.getString(R.string.leaderboard_color_grid);
            g2.leaderboardLayout.setOnClickListener(new ColorOptionClickListener(g2, leaderboardId));
            g2.timeBarLayout.setVisibility(View.INVISIBLE);
            // gameRunning makes this move of levelControls below the end screen happen only
            // once.
            if (!g2.gameRunning) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) g2.levelControls.getLayoutParams();
                params.addRule(RelativeLayout.BELOW, R.id.rlPantallaFinalizarJuego);
                int pt = (int) g2.getResources().getDimension(R.dimen.marginTop10);
                params.setMargins(0, pt, 0, 0);
                g2.levelControls.setLayoutParams(params);
                g2.gameRunning = true;
            }
            // The end sequence runs on the main thread 3 s later.
            new Handler(Looper.getMainLooper()).postDelayed(new ColorGridWinRunnable(g2), 3000);
        } else {
            g2.timerText.setText(g2.getString(R.string.turnos) + " " + g2.turnsLeft);
        }
    }
}
