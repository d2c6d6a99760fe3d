package evdavik.pasatiempos.JuegoDosmil;

import java.util.ArrayList;
import java.util.Random;

/**
 * The 4 x 4 board of the Dosmil game. Tiles slide in one of four directions (0 up, 1 right, 2 down,
 * 3 left); two equal tiles that meet merge once per move and their sum is added to the score.
 */
public class JuegoDosmilGame {

    public static final int SIZE = 4;
    public static final int WIN_VALUE = 2048;

    // cells[row][column], 0 = empty
    public final int[][] cells = new int[SIZE][SIZE];
    public int score;
    public final Random random = new Random();

    public final JuegoDosmilActivity activity;
    public final JuegoDosmilBoardView board;

    public JuegoDosmilGame(JuegoDosmilActivity activity, JuegoDosmilBoardView board) {
        this.activity = activity;
        this.board = board;
        addRandomTile();
        addRandomTile();
    }

    /**
     * Slides every line towards the given side. A new tile appears only when something moved; then
     * the board is checked for a 2048 tile (won) or no move left (failed).
     */
    public boolean move(int direction) {
        if (activity.gameEnded)
            return false;
        boolean moved = false;
        for (int line = 0; line < SIZE; line++) {
            int[] values = new int[SIZE];
            for (int i = 0; i < SIZE; i++)
                values[i] = get(direction, line, i);
            int[] result = slide(values);
            for (int i = 0; i < SIZE; i++) {
                if (result[i] != values[i]) {
                    moved = true;
                    set(direction, line, i, result[i]);
                }
            }
        }
        if (moved) {
            addRandomTile();
            if (hasTile(WIN_VALUE))
                activity.hasWon = true;
            else if (!canMove())
                activity.hasFailed = true;
        }
        board.invalidate();
        if (activity.hasWon || activity.hasFailed)
            board.gameFinished();
        return moved;
    }

    // i-th cell of a line, counted from the side the tiles move to
    public final int get(int direction, int line, int i) {
        switch (direction) {
            case 0: return cells[i][line];
            case 1: return cells[line][SIZE - 1 - i];
            case 2: return cells[SIZE - 1 - i][line];
            default: return cells[line][i];
        }
    }

    public final void set(int direction, int line, int i, int value) {
        switch (direction) {
            case 0: cells[i][line] = value; break;
            case 1: cells[line][SIZE - 1 - i] = value; break;
            case 2: cells[SIZE - 1 - i][line] = value; break;
            default: cells[line][i] = value; break;
        }
    }

    // Packs the tiles to the front and merges equal neighbours once: [2,2,4,0] gives [4,4,0,0]
    public final int[] slide(int[] values) {
        int[] result = new int[SIZE];
        int n = 0;
        boolean mergeable = false;
        for (int value : values) {
            if (value == 0)
                continue;
            if (mergeable && result[n - 1] == value) {
                result[n - 1] = value * 2;
                score += value * 2;
                mergeable = false;
            } else {
                result[n++] = value;
                mergeable = true;
            }
        }
        return result;
    }

    public final boolean canMove() {
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                if (cells[r][c] == 0)
                    return true;
                if (c + 1 < SIZE && cells[r][c] == cells[r][c + 1])
                    return true;
                if (r + 1 < SIZE && cells[r][c] == cells[r + 1][c])
                    return true;
            }
        }
        return false;
    }

    public final boolean hasTile(int value) {
        for (int[] row : cells)
            for (int cell : row)
                if (cell == value)
                    return true;
        return false;
    }

    // A 2 (nine times in ten) or a 4 on a random empty cell
    public final void addRandomTile() {
        ArrayList<Integer> empty = new ArrayList<>();
        for (int r = 0; r < SIZE; r++)
            for (int c = 0; c < SIZE; c++)
                if (cells[r][c] == 0)
                    empty.add(r * SIZE + c);
        if (empty.isEmpty())
            return;
        int pos = empty.get(random.nextInt(empty.size()));
        cells[pos / SIZE][pos % SIZE] = random.nextInt(10) == 0 ? 4 : 2;
    }
}
