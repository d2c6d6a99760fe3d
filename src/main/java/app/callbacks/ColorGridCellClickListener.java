/*
 * Handles a tap on one cell of the 14x14 color-flood board, which game.gridCells holds row-major
 * as indices 0 to 195. It first grows the shared game.floodedCells region over neighbouring cells
 * whose tag equals cell 0's current tag. It then repaints that region with the tapped cell's tag
 * and color, checks whether the whole board matches and spends a turn. A full match scores the
 * level and builds the next board. Running out of turns shows the game-over text and schedules
 * ColorGridWinRunnable.
 */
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

public class ColorGridCellClickListener implements View.OnClickListener {
    public final JuegoCambioColor game;
    public final ImageView cell;

    public ColorGridCellClickListener(JuegoCambioColor game, ImageView cell) {
        this.game = game;
        this.cell = cell;
    }

    // Cells in the first column of the 14x14 grid
    private static boolean isLeftEdge(int index) {
        return index == 0 || index == 14 || index == 28 || index == 42 || index == 56 || index == 70
                || index == 84 || index == 98 || index == 112 || index == 126 || index == 140
                || index == 154 || index == 168 || index == 182;
    }

    // Cells in the last column of the 14x14 grid
    private static boolean isRightEdge(int index) {
        return index == 13 || index == 27 || index == 41 || index == 55 || index == 69 || index == 83
                || index == 97 || index == 111 || index == 125 || index == 139 || index == 153
                || index == 167 || index == 181 || index == 195;
    }

    @Override
    public void onClick(View v) {
        // Taps after the game has ended are ignored. Tapping a cell whose tag already equals cell
        // 0's does nothing and costs no turn.
        if (game.gameEnded) return;
        if (game.gridCells.get(0).getTag().toString().equals(cell.getTag().toString())) return;
        String targetTag = cell.getTag().toString();

        // Grow the flooded region over neighbouring cells that share the first cell's tag
        ArrayList<String> affected = new ArrayList<>();
        // affected starts as a copy of the region so far and is the list repainted below. It is
        // also the check that keeps an index from being added twice.
        for (int i = 0; i < game.floodedCells.size(); i++) {
            affected.add(game.floodedCells.get(i));
        }
        String originTag = game.gridCells.get(0).getTag().toString();
        // The bound is re-read on every pass, so indices appended during the loop are expanded
        // later too, letting the region spread across a connected area. From each cell, each
        // direction adds a straight run of matching cells and stops at the first mismatch, an
        // already-taken cell or the board edge.
        for (int i = 0; i < game.floodedCells.size(); i++) {
            int idx = Integer.parseInt(game.floodedCells.get(i));
            // Indices 0 to 13 form the top row and have nothing above. For example, 30 looks at 16
            // and then 2.
            if (idx > 13) {
                int up = idx - 14;
                if (TagMatcher.matchesTag(game.gridCells.get(up), originTag) && !affected.contains(String.valueOf(up))) {
                    do {
                        affected.add(String.valueOf(up));
                        game.floodedCells.add(String.valueOf(up));
                        up -= 14;
                    } while (up > 0 && TagMatcher.matchesTag(game.gridCells.get(up), originTag)
                            && !affected.contains(String.valueOf(up)));
                }
            }
            // Left runs stop once they add a first-column cell, so they never wrap into the row
            // above.
            if (!isLeftEdge(idx)) {
                int left = idx - 1;
                if (TagMatcher.matchesTag(game.gridCells.get(left), originTag) && !affected.contains(String.valueOf(left))) {
                    affected.add(String.valueOf(left));
                    game.floodedCells.add(String.valueOf(left));
                    while (!isLeftEdge(left)) {
                        left--;
                        if (TagMatcher.matchesTag(game.gridCells.get(left), originTag)
                                && !affected.contains(String.valueOf(left))) {
                            affected.add(String.valueOf(left));
                            game.floodedCells.add(String.valueOf(left));
                        } else {
                            break;
                        }
                    }
                }
            }
            // Indices 182 to 195 form the bottom row. The run below stops once down reaches 196.
            if (idx < 182) {
                int down = idx + 14;
                if (TagMatcher.matchesTag(game.gridCells.get(down), originTag) && !affected.contains(String.valueOf(down))) {
                    do {
                        affected.add(String.valueOf(down));
                        game.floodedCells.add(String.valueOf(down));
                        down += 14;
                    } while (down < 196 && TagMatcher.matchesTag(game.gridCells.get(down), originTag)
                            && !affected.contains(String.valueOf(down)));
                }
            }
            // Mirror of the left scan: runs stop at a last-column cell such as 27.
            if (!isRightEdge(idx)) {
                int right = idx + 1;
                if (TagMatcher.matchesTag(game.gridCells.get(right), originTag) && !affected.contains(String.valueOf(right))) {
                    affected.add(String.valueOf(right));
                    game.floodedCells.add(String.valueOf(right));
                    while (!isRightEdge(right) && right < 196) {
                        right++;
                        if (TagMatcher.matchesTag(game.gridCells.get(right), originTag)
                                && !affected.contains(String.valueOf(right))) {
                            affected.add(String.valueOf(right));
                            game.floodedCells.add(String.valueOf(right));
                        } else {
                            break;
                        }
                    }
                }
            }
        }

        // Every region cell, including those just absorbed, takes the tapped tag. Tags 0 to 5 each
        // map to one color; any other tag changes only the tag.
        for (int i = 0; i < affected.size(); i++) {
            int idx = Integer.parseInt(affected.get(i));
            game.gridCells.get(idx).setTag(targetTag);
            if (targetTag.equals("0")) {
                game.gridCells.get(idx).setBackgroundColor(Color.RED);
            } else if (targetTag.equals("1")) {
                game.gridCells.get(idx).setBackgroundColor(Color.GREEN);
            } else if (targetTag.equals("2")) {
                game.gridCells.get(idx).setBackgroundColor(Color.MAGENTA);
            } else if (targetTag.equals("3")) {
                game.gridCells.get(idx).setBackgroundColor(Color.YELLOW);
            } else if (targetTag.equals("4")) {
                game.gridCells.get(idx).setBackgroundColor(Color.BLUE);
            } else if (targetTag.equals("5")) {
                game.gridCells.get(idx).setBackgroundColor(Color.parseColor("#feb84b"));
            }
        }

        // Win check: every cell has the same tag as the first one
        String firstTag = game.gridCells.get(0).getTag().toString();
        boolean allMatch = true;
        for (int i = 0; i < game.gridCells.size(); i++) {
            if (!TagMatcher.matchesTag(game.gridCells.get(i), firstTag)) {
                allMatch = false;
                break;
            }
        }

        // Use up an extra turn first, otherwise a regular turn
        if (game.matchCount != 0) {
            // Extra turns come from turns left over at the last level win. The label shows how
            // many remain and is cleared at zero.
            game.matchCount--;
            if (game.matchCount != 0) {
                game.scoreText.setText(game.getString(R.string.extra_turnos) + ": " + game.matchCount);
            } else {
                game.scoreText.setText("");
            }
        } else {
            game.turnsLeft--;
        }

        game.playSound(1);

        if (allMatch) {
            game.gameBoardLayout.removeAllViews();
            game.gameBoardLayout.clearAnimation();

            // elapsed is this level's time only. After the first win, elapsedTime holds the
            // chronometer reading at the previous win and is subtracted; the next statement stores
            // the new reading.
            long elapsed;
            if (game.elapsedTime == 0) {
                elapsed = SystemClock.elapsedRealtime() - game.playedTimeChronometer.getBase();
            } else {
                elapsed = (SystemClock.elapsedRealtime() - game.playedTimeChronometer.getBase()) - game.elapsedTime;
            }
            game.elapsedTime = SystemClock.elapsedRealtime() - game.playedTimeChronometer.getBase();
            // Seconds left from a 90-second allowance, times 5. Finishing after 30000 ms gives
            // (90000 - 30000) / 1000 = 60, a bonus of 300. Past 90 s the value is negative and
            // nothing is added.
            int remainingSeconds = (90000 - (int) elapsed) / 1000;
            int bonus = remainingSeconds * 5;
            if (bonus > 0) game.points += bonus;

            JuegoCambioColor.buildColorGrid(game);
            game.gameBoardLayout.startAnimation(game.blinkAnimation);
            // Unused turns carry over as extra turns and are also added to errorCount. They earn
            // 50 points each plus a flat 250. For example, 3 turns left adds 150 + 250 = 400 and
            // sets matchCount to 3.
            game.matchCount = game.turnsLeft;
            game.points = game.matchCount * 50 + game.points + 250;
            game.errorCount += game.matchCount;
            if (game.matchCount != 0) {
                game.scoreText.setText(game.getString(R.string.extra_turnos) + ": " + game.matchCount);
            } else {
                game.scoreText.setText("");
            }
            game.currentLevel++;
            // Each level gets two fewer turns. After the increment, level 2 gets 28 - 2 = 26 and
            // level 3 gets 24.
            game.turnsLeft = 28 - (game.currentLevel - 1) * 2;
            game.timerText.setText(game.getString(R.string.turnos) + " " + game.turnsLeft);
        } else if (game.turnsLeft <= 0) {
            game.gameOverText.setText(game.getString(R.string.game_over));
            game.gameOverText.setVisibility(View.VISIBLE);
            game.gameOverText.startAnimation(game.bounceAnimation);
            String bonusTag = game.gridCells.get(0).getTag().toString();
            // End bonus of 3 points for each cell sharing cell 0's tag. For example, 40 such cells
            // add 120.
            int bonusCells = 0;
            for (int i = 0; i < game.gridCells.size(); i++) {
                if (TagMatcher.matchesTag(game.gridCells.get(i), bonusTag)) bonusCells++;
            }
            game.points = game.points + (bonusCells * 3);
            // gameEnded makes every later tap return at once.
            game.gameEnded = true;
            game.playedTimeChronometer.stop();
            String leaderboardId = game.getString(R.string.leaderboard_color_grid);
            game.leaderboardLayout.setOnClickListener(new ColorOptionClickListener(game, leaderboardId));
            game.timeBarLayout.setVisibility(View.INVISIBLE);
            // gameRunning makes this move of levelControls below the end screen happen only
            // once.
            if (!game.gameRunning) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) game.levelControls.getLayoutParams();
                params.addRule(RelativeLayout.BELOW, R.id.rlPantallaFinalizarJuego);
                int pt = (int) game.getResources().getDimension(R.dimen.marginTop10);
                params.setMargins(0, pt, 0, 0);
                game.levelControls.setLayoutParams(params);
                game.gameRunning = true;
            }
            // ColorGridWinRunnable runs 3000 ms later on the main thread, so the game-over text
            // stays on screen first.
            new Handler(Looper.getMainLooper()).postDelayed(new ColorGridWinRunnable(game), 3000);
        } else {
            // Neither won nor out of turns, so only the turn label is refreshed.
            game.timerText.setText(game.getString(R.string.turnos) + " " + game.turnsLeft);
        }
    }
}
