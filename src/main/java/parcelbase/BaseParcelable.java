package parcelbase;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * The play-services AbstractSafeParcelable under the name the games.metadata classes use.
 */
public abstract class BaseParcelable extends AbstractSafeParcelable {
}
