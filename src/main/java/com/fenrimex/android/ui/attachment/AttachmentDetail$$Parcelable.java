/*
 * Wraps an AttachmentDetail as an Android Parcelable for Parceler, and only its bitmap goes
 * through the parcel. write and read share an IdentityCollection, so an instance seen twice in one
 * parcel is written in full once and later referred to by its integer identity. read reserves a
 * slot before building the object, so a reference back to an instance still being built is caught
 * and raises ParcelerRuntimeException. CREATOR starts a fresh collection for each top-level
 * unparcel.
 */
package com.fenrimex.android.ui.attachment;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AttachmentDetail$$Parcelable implements Parcelable, ParcelWrapper<AttachmentDetail>
{

  public final static Parcelable.Creator<AttachmentDetail$$Parcelable> CREATOR = new Creator<AttachmentDetail$$Parcelable>() {
    @Override
    public AttachmentDetail$$Parcelable createFromParcel(Parcel parcel) {
      return new AttachmentDetail$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public AttachmentDetail$$Parcelable[] newArray(int size) {
      return new AttachmentDetail$$Parcelable[size];
    }
  }
  ;

  private AttachmentDetail attachmentDetail$$0;

  public AttachmentDetail$$Parcelable(AttachmentDetail attachmentDetail$$0) {
    this.attachmentDetail$$0 = attachmentDetail$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    write(attachmentDetail$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * The first occurrence writes its new identity followed by the bitmap, and a repeat writes only
   * the earlier identity; name and URIs are not written, so they come back null.
   */
  public static void write(AttachmentDetail attachmentDetail$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(attachmentDetail$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(attachmentDetail$$1));
      parcel$$1.writeParcelable(attachmentDetail$$1.getBitmap(), flags$$0);
    }
  }

  @Override
  public AttachmentDetail getParcel() {
    return attachmentDetail$$0;
  }

  /**
   * Mirrors write: a known identity returns the cached instance, and an unknown one is read as a
   * fresh object.
   */
  public static AttachmentDetail read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
    AttachmentDetail attachmentDetail$$2;
    int identity$$1 = parcel$$1.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      attachmentDetail$$2 = (AttachmentDetail) identityMap$$1.get(identity$$1);
    } else {
      // The reservation is stored before the bitmap is read, and the finished object is then also
      // stored under the identity from the parcel, for later references.
      int reservation$$0 = identityMap$$1.reserve();
      attachmentDetail$$2 = new AttachmentDetail();
      identityMap$$1.put(reservation$$0, attachmentDetail$$2);
      attachmentDetail$$2.setBitmap((Bitmap) parcel$$1.readParcelable(AttachmentDetail$$Parcelable.class.getClassLoader()));
      identityMap$$1.put(identity$$1, attachmentDetail$$2);
    }
    return attachmentDetail$$2;
  }

}
