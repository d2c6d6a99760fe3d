package app.wordsearch;

import k1.h_2;

/**
 * Adds nothing to h_2 beyond fixing its constructor argument at 2.
 */
public class WordSearchBoard extends h_2 {

    public WordSearchBoard() {
        super(2);
    }
}
