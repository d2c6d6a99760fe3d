package entities;

import com.google.android.gms.common.data.Freezable;

/**
 * The play-services Freezable under the name the games.metadata interfaces use.
 */
public interface DataEntity<T> extends Freezable<T> {
}
