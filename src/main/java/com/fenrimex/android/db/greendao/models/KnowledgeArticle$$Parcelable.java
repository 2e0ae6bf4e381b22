/*
 * Converts a KnowledgeArticle to and from an Android Parcel. write records each instance in an
 * IdentityCollection: the first occurrence gets a new id followed by its fields, and repeats get
 * only the id. read reverses this, reusing instances already rebuilt under the same id. The
 * nullable createTime is written as a marker int, then the long.
 */
package com.fenrimex.android.db.greendao.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for KnowledgeArticle. write and read handle the fields in the same order: id, title, createTime, caseId.
 */
public class KnowledgeArticle$$Parcelable implements Parcelable, ParcelWrapper<KnowledgeArticle> {

  /**
   * The article this wrapper carries. getParcel returns it.
   */
  private KnowledgeArticle knowledgeArticle$$0;

  /**
   * Each createFromParcel starts a new IdentityCollection, so identities are resolved only within
   * one parcel.
   */
  public static final Parcelable.Creator<KnowledgeArticle$$Parcelable> CREATOR = new Parcelable.Creator<KnowledgeArticle$$Parcelable>() {
    @Override
    public KnowledgeArticle$$Parcelable createFromParcel(Parcel parcel) {
      return new KnowledgeArticle$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public KnowledgeArticle$$Parcelable[] newArray(int size) {
      return new KnowledgeArticle$$Parcelable[size];
    }
  };

  public KnowledgeArticle$$Parcelable(KnowledgeArticle knowledgeArticle) {
    this.knowledgeArticle$$0 = knowledgeArticle;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Starts a new identity map, so the first write of this article always includes its fields.
    write(knowledgeArticle$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(KnowledgeArticle knowledgeArticle, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(knowledgeArticle);
    // An instance already written in this parcel is written as its id alone.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // The id returned by put is written before the fields. read takes it back as its first int.
      parcel.writeInt(identityMap.put(knowledgeArticle));
      parcel.writeString(knowledgeArticle.getId());
      parcel.writeString(knowledgeArticle.getTitle());
      // -1 marks a null createTime. Otherwise 1 is written, then the long. For example, createTime
      // 1000 is written as ints 1 then long 1000.
      if (knowledgeArticle.getCreateTime() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(knowledgeArticle.getCreateTime());
      }
      parcel.writeString(knowledgeArticle.getCaseId());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public KnowledgeArticle getParcel() {
    return knowledgeArticle$$0;
  }

  public static KnowledgeArticle read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (KnowledgeArticle) identityMap.get(identity);
    }
    // The slot is reserved before fields are read, so a reference back to this instance during the
    // read is seen as reserved and raises the loop error.
    int reservation = identityMap.reserve();
    KnowledgeArticle knowledgeArticle = new KnowledgeArticle();
    identityMap.put(reservation, knowledgeArticle);
    knowledgeArticle.setId(parcel.readString());
    knowledgeArticle.setTitle(parcel.readString());
    // Reads the marker, then the long only if the marker is not negative, matching write's order.
    // Reordering these reads shifts every later field.
    knowledgeArticle.setCreateTime(parcel.readInt() < 0 ? null : parcel.readLong());
    knowledgeArticle.setCaseId(parcel.readString());
    // Registers the finished article under the written id, so later references to that id return
    // this same instance.
    identityMap.put(identity, knowledgeArticle);
    return knowledgeArticle;
  }
}
