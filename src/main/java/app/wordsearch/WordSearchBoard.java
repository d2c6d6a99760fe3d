package app.wordsearch;

/**
 * Holds nothing; SopaLetrasActivity.lock is one.
 */
public class WordSearchBoard {

    public WordSearchBoard() {
    }
}
