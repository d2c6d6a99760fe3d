package evdavik.pasatiempos.JuegoCincoDice;

/**
 * Scores a pick of the Pro grid: the option's value times the column's multiplier (1-3).
 */
public interface ProScoreSelectedHandler {
    void onScoreSelected(int position, int multiplier);
}
