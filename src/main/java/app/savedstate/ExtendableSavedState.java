/*
 * Parcelable view state that keeps the parent state plus a map of named Bundles. The parcel holds,
 * in this order, the super state, the count, the key array and then the Bundle array. The
 * constructor and writeToParcel must stay mirror images. Keys and values are paired by index, so
 * key i always belongs to Bundle i.
 */
package app.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

import androidx.collection.SimpleArrayMap;

public class ExtendableSavedState extends AbsSavedState {
    public final SimpleArrayMap<String, Bundle> states;

    public ExtendableSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);

        // The arrays are sized from the count because readStringArray and readTypedArray fill an
        // existing array and throw if its length differs from the written length.
        int size = source.readInt();

        String[] keys = new String[size];
        source.readStringArray(keys);

        Bundle[] states = new Bundle[size];
        source.readTypedArray(states, Bundle.CREATOR);

        this.states = new SimpleArrayMap<>(size);
        for (int i = 0; i < size; i++) {
            this.states.put(keys[i], states[i]);
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The super state goes first, matching the super(source, loader) call that reads it before
        // the count.
        out.writeParcelable(getSuperState(), flags);

        int size = this.states.size();
        out.writeInt(size);

        String[] keys = new String[size];
        Bundle[] states = new Bundle[size];
        for (int i = 0; i < size; i++) {
            keys[i] = this.states.keyAt(i);
            states[i] = this.states.valueAt(i);
        }
        out.writeStringArray(keys);
        out.writeTypedArray(states, 0);
    }

    /**
     * The ClassLoaderCreator overload passes the platform's class loader to the super state, and
     * the plain overload passes null.
     */
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR =
            new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
                @Override
                public ExtendableSavedState createFromParcel(Parcel source, ClassLoader loader) {
                    return new ExtendableSavedState(source, loader);
                }

                @Override
                public ExtendableSavedState createFromParcel(Parcel source) {
                    return new ExtendableSavedState(source, null);
                }

                @Override
                public ExtendableSavedState[] newArray(int size) {
                    return new ExtendableSavedState[size];
                }
            };

    @Override
    public String toString() {
        return "ExtendableSavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " states=" + states
                + "}";
    }
}
