/*
 * Flattens a Case, with its scalar fields and its four child lists, into an Android Parcel and
 * rebuilds it, wrapping the object so it can travel as a Parcelable. writeToParcel and the CREATOR
 * each start an empty IdentityCollection and hand it to the static write and read. These pass the
 * same collection down to the comment, attachment and article writers and readers, so an object
 * met twice in one graph is written once and afterwards stands as its key alone. read must consume
 * values in exactly the order write produced them.
 */
package com.fenrimex.android.db.greendao.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Case$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.db.greendao.models.Case>
{

  private com.fenrimex.android.db.greendao.models.Case wrappedCase;

  public Case$$Parcelable(com.fenrimex.android.db.greendao.models.Case value) {
    wrappedCase = value;
  }

  /**
   * No file descriptors are written, so no content flags are reported.
   */
  public int describeContents() {
    return 0;
  }

  /**
   * Each top-level write starts with an empty identity collection, matching the empty one that
   * createFromParcel gives read.
   */
  public void writeToParcel(Parcel parcel, int flags) {
    com.fenrimex.android.db.greendao.models.Case$$Parcelable.write(wrappedCase, parcel, flags, new IdentityCollection());
  }

  public static void write(com.fenrimex.android.db.greendao.models.Case item, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey yields -1 for an object not yet written in this pass; any other value means this Case
    // was already flattened, and only its key is written.
    int identity = identityMap.getKey(item);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // put assigns a new key. It is written ahead of the fields, and read later stores the
      // rebuilt Case under it.
      parcel.writeInt(identityMap.put(item));
      parcel.writeString(item.getId());
      parcel.writeString(item.getCaseNumber());
      parcel.writeString(item.getContactId());
      parcel.writeString(item.getSubject());
      parcel.writeString(item.getDescription());
      parcel.writeString(item.getType());
      // Boxed values that may be null get a marker int first: -1 for null with no value after it,
      // or 1 followed by the value. For example, createdDate null and lastUpdatedDate 5 write -1,
      // 1, 5L.
      if (item.getCreatedDate() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(item.getCreatedDate().longValue());
      }
      if (item.getLastUpdatedDate() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(item.getLastUpdatedDate().longValue());
      }
      if (item.getStatus() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(item.getStatus().intValue());
      }
      parcel.writeString(item.getReason());
      parcel.writeString(item.getOrigin());
      parcel.writeString(item.getPriority());
      parcel.writeString(item.getStatusValue());
      if (item.getCaseCommentsCount() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(item.getCaseCommentsCount().longValue());
      }
      if (item.getUnreadCaseComment() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(((item.getUnreadCaseComment())?1:0));
      }
      // Each list is written as -1 when null, otherwise as its size followed by every element
      // through that element type's writer with the shared identity map, so read knows how many
      // elements to take. The lists come from the lazy getters, which query through the DAO
      // session when the in-memory list is null.
      if (item.getCaseComments() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(item.getCaseComments().size());
        for (com.fenrimex.android.db.greendao.models.CaseComments comment: item.getCaseComments()) {
          com.fenrimex.android.db.greendao.models.CaseComments$$Parcelable.write(comment, parcel, flags, identityMap);
        }
      }
      // This uses the same size-then-elements layout; the two Attachments lists are written
      // separately and in this order, which read repeats.
      if (item.getOtherAttachments() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(item.getOtherAttachments().size());
        for (com.fenrimex.android.db.greendao.models.Attachments attachment: item.getOtherAttachments()) {
          com.fenrimex.android.db.greendao.models.Attachments$$Parcelable.write(attachment, parcel, flags, identityMap);
        }
      }
      if (item.getCaseAttachments() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(item.getCaseAttachments().size());
        for (com.fenrimex.android.db.greendao.models.Attachments attachment: item.getCaseAttachments()) {
          com.fenrimex.android.db.greendao.models.Attachments$$Parcelable.write(attachment, parcel, flags, identityMap);
        }
      }
      if (item.getCaseKnowledgeArticles() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(item.getCaseKnowledgeArticles().size());
        for (com.fenrimex.android.db.greendao.models.KnowledgeArticle article: item.getCaseKnowledgeArticles()) {
          com.fenrimex.android.db.greendao.models.KnowledgeArticle$$Parcelable.write(article, parcel, flags, identityMap);
        }
      }
    }
  }

  public com.fenrimex.android.db.greendao.models.Case getParcel() {
    return wrappedCase;
  }

  /**
   * Android looks up this static CREATOR to turn a Parcel back into the wrapper; newArray only
   * allocates an array of the requested size.
   */
  public static final Creator<com.fenrimex.android.db.greendao.models.Case$$Parcelable> CREATOR = new Creator<com.fenrimex.android.db.greendao.models.Case$$Parcelable>() {


    public com.fenrimex.android.db.greendao.models.Case$$Parcelable createFromParcel(Parcel source) {
      return new com.fenrimex.android.db.greendao.models.Case$$Parcelable(com.fenrimex.android.db.greendao.models.Case$$Parcelable.read(source, new IdentityCollection()));
    }

    public com.fenrimex.android.db.greendao.models.Case$$Parcelable[] newArray(int size) {
      return new com.fenrimex.android.db.greendao.models.Case$$Parcelable[size];
    }
  };

  /**
   * This mirrors write. If identityMap.a accepts the leading int, no fields follow and the result
   * comes from identityMap.b, unless identityMap.d also holds, in which case ParcelerRuntimeException is thrown.
   */
  public static com.fenrimex.android.db.greendao.models.Case read(Parcel parcel, IdentityCollection identityMap) {
    // The leading int is either a key already seen in this read, or a fresh one followed by the
    // full field layout.
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A reserved key belongs to an object whose reserve has not yet been followed by a put, so
      // meeting it again ends reading with an exception.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.fenrimex.android.db.greendao.models.Case) identityMap.get(identity));
    }
    // The slot is reserved before any field is read, and the isReserved check above tests for
    // this.
    int reservedKey = identityMap.reserve();
    com.fenrimex.android.db.greendao.models.Case result;
    // Java evaluates arguments left to right, so these inline reads consume the parcel in write's
    // order. A marker below zero gives null and skips the value read; for the last argument,
    // marker 1 then value 1 gives true, and any other value gives false.
    result = new com.fenrimex.android.db.greendao.models.Case(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        ((parcel.readInt()<0)?null:parcel.readLong()),
        ((parcel.readInt()<0)?null:parcel.readLong()),
        ((parcel.readInt()<0)?null:parcel.readInt()),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        ((parcel.readInt()<0)?null:parcel.readLong()),
        ((parcel.readInt()<0)?null:(parcel.readInt()==1)));
    // The constructed Case is stored under the reserved key before any child list is read.
    identityMap.put(reservedKey, result);
    java.util.ArrayList<com.fenrimex.android.db.greendao.models.CaseComments> commentsList;
    // A negative count gives a null list rather than an empty one, so null and empty stay distinct
    // across the round trip; a count of 0 gives an empty list.
    int commentsCount = parcel.readInt();
    if (commentsCount < 0) {
      commentsList = null;
    } else {
      commentsList = new java.util.ArrayList<com.fenrimex.android.db.greendao.models.CaseComments>(commentsCount);
      for (int i = 0; i < commentsCount; i ++) {
        commentsList.add(com.fenrimex.android.db.greendao.models.CaseComments$$Parcelable.read(parcel, identityMap));
      }
    }
    // Lists go in through the setters, so the rebuilt Case's lazy getters return them directly and
    // query only when a list is null.
    result.setCaseComments(commentsList);
    java.util.ArrayList<com.fenrimex.android.db.greendao.models.Attachments> otherAttachmentsList;
    int otherAttachmentsCount = parcel.readInt();
    if (otherAttachmentsCount < 0) {
      otherAttachmentsList = null;
    } else {
      otherAttachmentsList = new java.util.ArrayList<com.fenrimex.android.db.greendao.models.Attachments>(otherAttachmentsCount);
      for (int i = 0; i < otherAttachmentsCount; i ++) {
        otherAttachmentsList.add(com.fenrimex.android.db.greendao.models.Attachments$$Parcelable.read(parcel, identityMap));
      }
    }
    result.setOtherAttachments(otherAttachmentsList);
    java.util.ArrayList<com.fenrimex.android.db.greendao.models.Attachments> caseAttachmentsList;
    int caseAttachmentsCount = parcel.readInt();
    if (caseAttachmentsCount < 0) {
      caseAttachmentsList = null;
    } else {
      caseAttachmentsList = new java.util.ArrayList<com.fenrimex.android.db.greendao.models.Attachments>(caseAttachmentsCount);
      for (int i = 0; i < caseAttachmentsCount; i ++) {
        caseAttachmentsList.add(com.fenrimex.android.db.greendao.models.Attachments$$Parcelable.read(parcel, identityMap));
      }
    }
    result.setCaseAttachments(caseAttachmentsList);
    java.util.ArrayList<com.fenrimex.android.db.greendao.models.KnowledgeArticle> articlesList;
    int articlesCount = parcel.readInt();
    if (articlesCount < 0) {
      articlesList = null;
    } else {
      articlesList = new java.util.ArrayList<com.fenrimex.android.db.greendao.models.KnowledgeArticle>(articlesCount);
      for (int i = 0; i < articlesCount; i ++) {
        articlesList.add(com.fenrimex.android.db.greendao.models.KnowledgeArticle$$Parcelable.read(parcel, identityMap));
      }
    }
    result.setCaseKnowledgeArticles(articlesList);
    // The Case is also stored under the key read from the parcel, so a later entry carrying that
    // key returns this same object.
    identityMap.put(identity, result);
    return result;
  }

}
