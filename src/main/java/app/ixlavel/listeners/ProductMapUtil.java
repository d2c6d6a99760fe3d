/*
 * Stores the product of the two values in the map under the given key, replacing any earlier
 * entry. An int overflow wraps silently.
 */
package app.ixlavel.listeners;

import java.util.HashMap;

public final class ProductMapUtil {

    public static void putProduct(int primerValor, int secondValor,
                                  HashMap<Integer, Integer> scoreSaved,
                                  Integer groups) {
        scoreSaved.put(groups, primerValor * secondValor);
    }
}
