/*
 * Carries a FaqVO through an Android Parcel with Parceler's identity tracking. write emits an
 * identity number, then the thirteen fields in a fixed order. Nullable Boolean and Long fields get
 * a -1 marker or a 1 marker followed by the value, and the tag list gets -1 or its size followed
 * by each string. read consumes the same sequence into locals and builds the FaqVO with its
 * thirteen-argument constructor only at the end, so write, read and the constructor's parameter
 * order must all change together.
 */
package com.fenrimex.android.db.greendao.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;

public class FaqVO$$Parcelable implements Parcelable, ParcelWrapper<com.fenrimex.android.db.greendao.models.FaqVO> {

  public static final Parcelable.Creator<com.fenrimex.android.db.greendao.models.FaqVO$$Parcelable> CREATOR = new Creator<FaqVO$$Parcelable>() {
    @Override
    public FaqVO$$Parcelable createFromParcel(Parcel parcel) {
      return new FaqVO$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public FaqVO$$Parcelable[] newArray(int size) {
      return new FaqVO$$Parcelable[size];
    }
  };
  private FaqVO faqVO;

  public FaqVO$$Parcelable(FaqVO faqVO) {
    this.faqVO = faqVO;
  }

  public static com.fenrimex.android.db.greendao.models.FaqVO read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // Instance already seen in this parcel: reuse it, or fail if it is still being built.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (FaqVO) identityMap.get(identity);
    }
    // The reservation stays marked as in-progress until the object is built; if the same identity
    // were met before then, read would throw instead of returning a half-built object.
    int reservation = identityMap.reserve();
    FaqVO faqVO;
    String knowledgeArticleId = parcel.readString();
    String title = parcel.readString();
    String summary = parcel.readString();
    // A negative marker stands for a null value.
    int contentVideoMarker = parcel.readInt();
    // A Boolean takes two ints when present: marker 1, then 1 for true or 0 for false; any value
    // other than 1 reads as false.
    Boolean contentVideo = contentVideoMarker < 0 ? null : parcel.readInt() == 1;
    int createdDateMarker = parcel.readInt();
    Long createdDate = createdDateMarker < 0 ? null : parcel.readLong();
    String knowledgeBody = parcel.readString();
    String articleType = parcel.readString();
    String abcGrouping = parcel.readString();
    // -1 means a null list, while 0 gives an empty list; for example tags "a" and "b" arrive as 2,
    // "a", "b".
    int tagCount = parcel.readInt();
    ArrayList contentTags;
    if (tagCount < 0) {
      contentTags = null;
    } else {
      contentTags = new ArrayList(tagCount);
      for (int i = 0; i < tagCount; i++) {
        String tag;
        tag = parcel.readString();
        contentTags.add(tag);
      }
    }
    int isTopFAQMarker = parcel.readInt();
    Boolean isTopFAQ = isTopFAQMarker < 0 ? null : parcel.readInt() == 1;
    String topic = parcel.readString();
    String contextualTag = parcel.readString();
    int orderWeightMarker = parcel.readInt();
    Long orderWeight = orderWeightMarker < 0 ? null : parcel.readLong();
    // The arguments are positional and several are Strings, so swapping two of them still compiles
    // but puts values in the wrong fields.
    faqVO = new FaqVO(knowledgeArticleId, title, summary, contentVideo, createdDate, knowledgeBody, articleType, abcGrouping, contentTags, isTopFAQ, topic, contextualTag, orderWeight);
    // The reservation slot is filled only now, after the constructor has run.
    identityMap.put(reservation, faqVO);
    identityMap.put(identity, faqVO);
    return faqVO;
  }

  public static void write(FaqVO faqVO, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(faqVO);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(faqVO));
      parcel.writeString(faqVO.getKnowledgeArticleId());
      parcel.writeString(faqVO.getTitle());
      parcel.writeString(faqVO.getSummary());
      if (faqVO.getContentVideo() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(faqVO.getContentVideo() ? 1 : 0);
      }
      if (faqVO.getCreatedDate() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(faqVO.getCreatedDate());
      }
      parcel.writeString(faqVO.getKnowledgeBody());
      parcel.writeString(faqVO.getArticleType());
      parcel.writeString(faqVO.getAbcGrouping());
      if (faqVO.getContentTags() == null) {
        parcel.writeInt(-1);
      } else {
        // The size goes first so read knows how many strings to consume.
        parcel.writeInt(faqVO.getContentTags().size());
        for (String tag : faqVO.getContentTags()) {
          parcel.writeString(tag);
        }
      }
      if (faqVO.getIsTopFAQ() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(faqVO.getIsTopFAQ() ? 1 : 0);
      }
      parcel.writeString(faqVO.getTopic());
      parcel.writeString(faqVO.getContextualTag());
      if (faqVO.getOrderWeight() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(faqVO.getOrderWeight());
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(faqVO, parcel, flags, new IdentityCollection());
  }

  @Override
  public FaqVO getParcel() {
    return faqVO;
  }

}
