/*
 * Packs a cell's noted digits into one int, with one bit per digit.
 */
package sudokumodel;

/**
 * The notes (candidate digits) of one cell. Immutable: markFor returns a new mark.
 */
public final class CellMark {
    public static final CellMark CLEAR = new CellMark(0);

    // bit d set = digit d noted
    public final int bits;

    public CellMark(int bits) {
        this.bits = bits;
    }

    public boolean has(int digit) {
        // Digit 3 tests the bit 1 << 3, which is 8.
        return (bits & (1 << digit)) != 0;
    }

    /**
     * The same notes with the digit toggled.
     */
    public CellMark markFor(int digit) {
        // XOR flips the single bit: notes 3 and 7 (bits 136) with markFor(3) give bits 128, which
        // is 7 alone.
        return new CellMark(bits ^ (1 << digit));
    }

    /**
     * "-" with no notes, else the digits in ascending order joined by ",", e.g. "3,7".
     */
    public String asText() {
        StringBuilder text = new StringBuilder();
        // Only digits 1 to 9 are read, so bit 0 never shows in the text.
        for (int d = 1; d <= 9; d++) {
            if (has(d)) {
                if (text.length() > 0) text.append(',');
                text.append(d);
            }
        }
        return text.length() == 0 ? "-" : text.toString();
    }
}
