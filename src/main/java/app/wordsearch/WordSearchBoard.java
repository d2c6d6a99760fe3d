package app.wordsearch;

/**
 * Adds nothing to Object: SopaLetrasActivity keeps one as its lock.
 */
public class WordSearchBoard {

    public WordSearchBoard() {
    }
}
