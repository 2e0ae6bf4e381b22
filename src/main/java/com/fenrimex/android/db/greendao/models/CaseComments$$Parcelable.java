/*
 * Flattens a CaseComments, with its scalar fields and its list of reply attachments, into an
 * Android Parcel and rebuilds it, using the same identity-keyed layout as the Case writer. The
 * Case writer calls write and read here for each comment, passing its shared identity collection.
 * Attachments go through the Attachments writer and reader with that same collection.
 */
package com.fenrimex.android.db.greendao.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CaseComments$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.db.greendao.models.CaseComments>
{

  private com.fenrimex.android.db.greendao.models.CaseComments wrappedComments;

  public CaseComments$$Parcelable(com.fenrimex.android.db.greendao.models.CaseComments value) {
    wrappedComments = value;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    com.fenrimex.android.db.greendao.models.CaseComments$$Parcelable.write(wrappedComments, parcel, flags, new IdentityCollection());
  }

  public static void write(com.fenrimex.android.db.greendao.models.CaseComments item, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 means this comment has not been written in this pass; otherwise only its existing key
    // goes out, which happens when the same comment object appears twice in one graph.
    int identity = identityMap.getKey(item);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(item));
      parcel.writeString(item.getId());
      parcel.writeString(item.getCreatedByName());
      parcel.writeString(item.getCommentBody());
      parcel.writeString(item.getCreatedById());
      // createTime and type use the marker layout: -1 alone for null, or 1 then the value.
      if (item.getCreateTime() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(item.getCreateTime().longValue());
      }
      if (item.getType() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(item.getType().intValue());
      }
      parcel.writeString(item.getCaseId());
      // The lazy getter queries an unloaded list on an attached comment and throws DaoException on
      // a detached one whose list is null. That case is written as a null list.
      java.util.List<com.fenrimex.android.db.greendao.models.Attachments> replyAttachments;
      try {
        replyAttachments = item.getReplyAttachments();
      } catch (RuntimeException e) {
        replyAttachments = null;
      }
      // A null list is written as -1; otherwise the size goes out, followed by each attachment, so
      // read can tell null from empty.
      if (replyAttachments == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(replyAttachments.size());
        for (com.fenrimex.android.db.greendao.models.Attachments attachment: replyAttachments) {
          com.fenrimex.android.db.greendao.models.Attachments$$Parcelable.write(attachment, parcel, flags, identityMap);
        }
      }
    }
  }

  public com.fenrimex.android.db.greendao.models.CaseComments getParcel() {
    return wrappedComments;
  }

  public static final Creator<com.fenrimex.android.db.greendao.models.CaseComments$$Parcelable> CREATOR = new Creator<com.fenrimex.android.db.greendao.models.CaseComments$$Parcelable>() {


    // This pairs with writeToParcel: each side starts its own empty identity collection, so keys
    // only refer to objects within one parcel.
    public com.fenrimex.android.db.greendao.models.CaseComments$$Parcelable createFromParcel(Parcel source) {
      return new com.fenrimex.android.db.greendao.models.CaseComments$$Parcelable(com.fenrimex.android.db.greendao.models.CaseComments$$Parcelable.read(source, new IdentityCollection()));
    }

    public com.fenrimex.android.db.greendao.models.CaseComments$$Parcelable[] newArray(int size) {
      return new com.fenrimex.android.db.greendao.models.CaseComments$$Parcelable[size];
    }
  };

  public static com.fenrimex.android.db.greendao.models.CaseComments read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A reserved key means the comment is still under construction; meeting it again signals a
      // reference loop, and reading stops with an exception.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.fenrimex.android.db.greendao.models.CaseComments) identityMap.get(identity));
    }
    // The key is reserved before the fields are read. The inline constructor arguments are
    // evaluated left to right to match the write order, and a marker below zero gives null and
    // skips the value.
    int reservedKey = identityMap.reserve();
    com.fenrimex.android.db.greendao.models.CaseComments result;
    result = new com.fenrimex.android.db.greendao.models.CaseComments(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        ((parcel.readInt()<0)?null:parcel.readLong()),
        ((parcel.readInt()<0)?null:parcel.readInt()),
        parcel.readString());
    identityMap.put(reservedKey, result);
    java.util.ArrayList<com.fenrimex.android.db.greendao.models.Attachments> attachmentsList;
    // A negative count restores a null list, which leaves getReplyAttachments to query the DAO on
    // an attached comment; 0 restores an empty list.
    int attachmentsCount = parcel.readInt();
    if (attachmentsCount < 0) {
      attachmentsList = null;
    } else {
      attachmentsList = new java.util.ArrayList<com.fenrimex.android.db.greendao.models.Attachments>(attachmentsCount);
      for (int i = 0; i < attachmentsCount; i ++) {
        attachmentsList.add(com.fenrimex.android.db.greendao.models.Attachments$$Parcelable.read(parcel, identityMap));
      }
    }
    result.setReplyAttachments(attachmentsList);
    // The comment is also stored under the parcel's key, so later entries that repeat it resolve
    // to this object.
    identityMap.put(identity, result);
    return result;
  }

}
