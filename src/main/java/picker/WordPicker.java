/*
 * Filters a word list for a board and wraps strings as PuzzleWord objects; the minimum length is
 * fixed per picker and the maximum per call.
 */
package picker;

import java.util.ArrayList;
import java.util.List;

import model.PuzzleWord;

/**
 * Chooses the words of a board.
 */
public class WordPicker {
    public final int minLength;

    public WordPicker(int minLength) {
        this.minLength = minLength;
    }

    /**
     * The first count different words of minLength to maxLength letters A-Z, in list order.
     */
    public List<String> pickWords(List<String> words, int count, int maxLength) {
        ArrayList<String> picked = new ArrayList<>();
        for (String word : words) {
            // Checked before each word, so a count of 0 gives an empty list, and a list with too
            // few fitting words gives fewer than count.
            if (picked.size() == count) break;
            // Words out of the length range, or holding anything but the capitals A to Z, are
            // skipped, and a word already picked is not taken again.
            if (word.length() >= minLength && word.length() <= maxLength
                    && word.matches("[A-Z]+") && !picked.contains(word)) {
                picked.add(word);
            }
        }
        return picked;
    }

    public List<PuzzleWord> toPuzzleWords(ArrayList<String> words) {
        List<PuzzleWord> puzzleWords = new ArrayList<>();
        for (String word : words) puzzleWords.add(new PuzzleWord(word));
        return puzzleWords;
    }
}
