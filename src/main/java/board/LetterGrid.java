package board;

/**
 * The letters a LetterBoard shows.
 */
public abstract class LetterGrid {
    public abstract int getRowCount();

    public abstract int getColumnCount();

    public abstract char getCharAt(int row, int column);
}
