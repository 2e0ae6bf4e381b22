/*
 * Saved view state that carries, beside the parent's state, a map of named Bundles, so several
 * parts can keep state under their own string keys. writeToParcel and the private parcel
 * constructor must use the same order: parent state, entry count, key array, then typed Bundle
 * array.
 */
package ui.state;

import androidx.collection.SimpleArrayMap;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public class ExtendableSavedState extends AbsSavedState {

    /**
     * Public and mutable; whatever entries it holds are written by writeToParcel.
     */
    public final SimpleArrayMap<String, Bundle> states;

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Keys and values are split into two parallel arrays, so index i of each array refers to
        // the same entry.
        final int N = states.size();
        out.writeInt(N);
        String[] keys = new String[N];
        Bundle[] values = new Bundle[N];
        for (int i = 0; i < N; ++i) {
            keys[i] = states.keyAt(i);
            values[i] = states.valueAt(i);
        }
        out.writeStringArray(keys);
        out.writeTypedArray(values, 0);
    }

    /**
     * The variant without a loader passes a null class loader to the parent state.
     */
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR =
            new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {

                @Override
                public ExtendableSavedState createFromParcel(Parcel in) {
                    return new ExtendableSavedState(in, null);
                }

                @Override
                public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
                    return new ExtendableSavedState(in, loader);
                }

                @Override
                public ExtendableSavedState[] newArray(int size) {
                    return new ExtendableSavedState[size];
                }
            };

    @Override
    public String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this))
               + " states=" + states + "}";
    }

    private ExtendableSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // Reads in write order. The count sizes both arrays, and keys[i] is paired again with
        // values[i].
        final int N = source.readInt();
        String[] keys = new String[N];
        source.readStringArray(keys);
        Bundle[] values = new Bundle[N];
        source.readTypedArray(values, Bundle.CREATOR);

        states = new SimpleArrayMap<>(N);
        for (int i = 0; i < N; i++) {
            states.put(keys[i], values[i]);
        }
    }

    /**
     * Starts with an empty map around the given parent state.
     */
    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        states = new SimpleArrayMap<>();
    }

}
