package app.util;

public class SoundMapper {

    /**
     * Callers number from 1 (1 correct, 2 wrong, 3 win; game types 1 to 4); the switches that read
     * the result count from 0.
     */
    public static int getSoundIndex(int n) {
        return n - 1;
    }
}
