/*
 * Keeps the JuegoCincoDice activity it was built with, for use as that adapter's option-select
 * listener.
 */
package evdavik.pasatiempos.JuegoCincoDice;

public class DiceListener implements JuegoCincoDiceOptionAdapter.OptionSelectListener {
    public final JuegoCincoDice activity;
    public DiceListener(JuegoCincoDice activity) { this.activity = activity; }
}
