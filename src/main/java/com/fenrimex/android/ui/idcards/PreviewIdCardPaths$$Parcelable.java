/*
 * Wraps a PreviewIdCardPaths so it can travel in an Android Parcel, using the Parceler library's
 * identity scheme. write stores an identity key and, the first time an instance appears, its three
 * path strings. read takes the key and either returns the instance already rebuilt under it or
 * reads the strings and builds a new one. One IdentityCollection shared through a pass keeps
 * repeated references to the same object as a single instance.
 */
package com.fenrimex.android.ui.idcards;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

@SuppressWarnings("unchecked")
public class PreviewIdCardPaths$$Parcelable implements Parcelable, ParcelWrapper<com.fenrimex.android.ui.idcards.PreviewIdCardPaths> {

    private com.fenrimex.android.ui.idcards.PreviewIdCardPaths previewIdCardPaths;

    public PreviewIdCardPaths$$Parcelable(com.fenrimex.android.ui.idcards.PreviewIdCardPaths paths) {
        previewIdCardPaths = paths;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write gets a new collection, so keys start over for every parcel.
        write(previewIdCardPaths, parcel, flags, new IdentityCollection());
    }

    public static void write(com.fenrimex.android.ui.idcards.PreviewIdCardPaths paths, Parcel parcel, int flags, IdentityCollection identity) {
        int identityHashCode = identity.getKey(paths);
        // If the object was already written in this pass, only its key goes out, and read resolves
        // it to the same instance.
        if (identityHashCode != -1) {
            parcel.writeInt(identityHashCode);
        } else {
            // The order here (digital, back, front) must match the constructor argument order in
            // read.
            parcel.writeInt(identity.put(paths));
            parcel.writeString(paths.getDigitalIdCardPath());
            parcel.writeString(paths.getBackOfTheCardPath());
            parcel.writeString(paths.getFrontOfTheCardPath());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.fenrimex.android.ui.idcards.PreviewIdCardPaths getParcel() {
        return previewIdCardPaths;
    }

    public static final Parcelable.Creator<com.fenrimex.android.ui.idcards.PreviewIdCardPaths$$Parcelable> CREATOR = new Parcelable.Creator<com.fenrimex.android.ui.idcards.PreviewIdCardPaths$$Parcelable>() {

        @Override
        public com.fenrimex.android.ui.idcards.PreviewIdCardPaths$$Parcelable createFromParcel(Parcel parcel) {
            // As in writeToParcel, each top-level read gets its own collection.
            return new com.fenrimex.android.ui.idcards.PreviewIdCardPaths$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.fenrimex.android.ui.idcards.PreviewIdCardPaths$$Parcelable[] newArray(int size) {
            return new com.fenrimex.android.ui.idcards.PreviewIdCardPaths$$Parcelable[size];
        }
    };

    public static com.fenrimex.android.ui.idcards.PreviewIdCardPaths read(Parcel parcel, IdentityCollection identityMap) {
IdentityCollection identity = identityMap;
        int existingIdentityHashCode = parcel.readInt();
        if (identity.containsKey(existingIdentityHashCode)) {
            // A reserved key means its object is still being built, so read throws instead of
            // returning a half-made instance.
            if (identity.isReserved(existingIdentityHashCode)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.fenrimex.android.ui.idcards.PreviewIdCardPaths) identity.get(existingIdentityHashCode);
        }
        String digitalIdCardPath;
        String backOfTheCardPath;
        String frontOfTheCardPath;
        // The slot is reserved before construction and filled once the object exists.
        int identityHashCode = identity.reserve();
// Java evaluates arguments left to right, so the three readString calls take the strings in the
// order write stored them.
com.fenrimex.android.ui.idcards.PreviewIdCardPaths paths = new com.fenrimex.android.ui.idcards.PreviewIdCardPaths(
            digitalIdCardPath = parcel.readString(), 
            backOfTheCardPath = parcel.readString(), 
            frontOfTheCardPath = parcel.readString()
        );
        identity.put(identityHashCode, paths);
        // Storing the object under both the reserved key and the key read from the parcel lets
        // later references that use the written key find this same instance.
        identity.put(existingIdentityHashCode, paths);
        return paths;
            }
}
