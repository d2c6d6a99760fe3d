/*
 * Maps a slot number to its timer's table name and its length in minutes: 30 is half an hour, 240
 * is four hours, and any slot other than 1 gets the chest's values.
 */
package timers;

/**
 * Names and lengths of the waiting times kept in the tiempos table. Slot 1 is the pause between
 * two rewarded videos in the coin store, slot 2 the time the chest stays locked after it was
 * opened.
 */
public class TimerSlots {

    public static String getTimerName(int slot) {
        if (slot == 1)
            return "tiempo_anuncio";
        return "tiempo_cofre";
    }

    /**
     * Minutes, as a number in text.
     */
    public static String getDurationMinutes(int slot) {
        if (slot == 1)
            return "30";
        return "240";
    }
}
