/*
 * Holds a hidden word's text and, once it is found, its streak's end cells and colour for
 * redrawing.
 */
package model;

/**
 * A word of the puzzle; once found it keeps the cells and colour of its streak.
 */
public class PuzzleWord {
    public final String word;
    public boolean found;
    public int color;
    public int startRow, startCol, endRow, endCol;

    public PuzzleWord(String word) {
        this.word = word;
    }
}
