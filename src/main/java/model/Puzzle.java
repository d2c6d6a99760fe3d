/*
 * Holds one board's letters and words and answers the two questions a drag needs: which unfound
 * word it spells, and whether all are found.
 */
package model;

import java.util.ArrayList;
import java.util.List;

import app.wordsearch.CharGrid;

/**
 * One board: the letters and the words hidden in them.
 */
public class Puzzle {
    public final List<PuzzleWord> words = new ArrayList<>();
    public CharGrid matrix;

    /**
     * The not yet found word that the text spells forwards or backwards, or null.
     */
    public PuzzleWord match(String text) {
        // Also checking the reversed text lets a word be dragged from either end.
        String reversed = new StringBuilder(text).reverse().toString();
        for (PuzzleWord word : words) {
            // Found words are skipped, so a word never scores twice; the first unfound match in
            // list order is returned.
            if (!word.found && (word.word.equals(text) || word.word.equals(reversed))) return word;
        }
        return null;
    }

    /**
     * An empty word list counts as all found.
     */
    public boolean allFound() {
        for (PuzzleWord word : words) {
            if (!word.found) return false;
        }
        return true;
    }
}
