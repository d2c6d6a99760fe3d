package q0;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/**
 * androidx AbsSavedState under the name app.savedstate.ExtendableSavedState uses; d is the super
 * state.
 */
public abstract class a_2 extends AbsSavedState {
    public final Parcelable d;

    protected a_2(Parcel source, ClassLoader loader) {
        super(source, loader);
        d = getSuperState();
    }
}
