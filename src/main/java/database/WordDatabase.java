package database;

import java.util.ArrayList;

import datasource.WordSource;

/**
 * A word source that loads the list named by title.
 */
public abstract class WordDatabase implements WordSource {
    public String title;
    public ArrayList<String> words;

    public abstract ArrayList<String> loadWords(int difficulty);

    public void storeWords(ArrayList<String> words) {
        this.words = words;
    }
}
