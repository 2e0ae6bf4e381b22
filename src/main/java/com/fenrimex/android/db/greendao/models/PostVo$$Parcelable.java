/*
 * Carries a PostVo across an Android Parcel. For an instance not yet seen, write emits an identity
 * number, a nullable id, eight strings and then the FeedMetaData through its own wrapper. read
 * consumes that sequence in the same order and passes it to the ten-argument constructor. One
 * IdentityCollection is threaded through both levels, so the post and its metadata draw identities
 * from one numbering, and a repeated instance within a pass is written once.
 */
package com.fenrimex.android.db.greendao.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrimex.android.network.models.response.feed.FeedMetaData;
import com.fenrimex.android.network.models.response.feed.FeedMetaData$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class PostVo$$Parcelable
        implements Parcelable, ParcelWrapper<com.fenrimex.android.db.greendao.models.PostVo>
{

    private com.fenrimex.android.db.greendao.models.PostVo postVo;

    public static final Creator<PostVo$$Parcelable> CREATOR = new Creator<PostVo$$Parcelable>() {

        public PostVo$$Parcelable createFromParcel(Parcel parcel) {
            // Fresh identity map per call, so sharing does not extend across separate parcels.
            return new PostVo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public PostVo$$Parcelable[] newArray(int size) {
            return new PostVo$$Parcelable[size];
        }
    };

    public PostVo$$Parcelable(com.fenrimex.android.db.greendao.models.PostVo postVo) {
        this.postVo = postVo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(postVo, parcel, flags, new IdentityCollection());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static com.fenrimex.android.db.greendao.models.PostVo read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                // Besides a direct self reference, this fires if the nested metadata stream refers
                // back to this post's identity, because the post is only reserved while
                // FeedMetaData$$Parcelable.read runs.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }

            return ((com.fenrimex.android.db.greendao.models.PostVo) identityMap .get(identity));
        }

        else {
            // Reserved before the metadata is read, so a back-reference from inside it is detected
            // instead of looping.
            int reservation = identityMap .reserve();
            // Presence int then long: -1 gives null, and 1 followed by 7 gives 7L.
            Long postId = parcel .readInt() < 0 ? null : Long.valueOf(parcel .readLong());
            String postType = parcel .readString();
            String postTitle = parcel .readString();
            String postDescription = parcel .readString();
            String postCoverUrl = parcel .readString();
            String createdAt = parcel .readString();
            String updatedAt = parcel .readString();
            String contentfulId = parcel .readString();
            String postCoverType = parcel .readString();
            // Reads its own identity int and fields from the current position, so it must stay
            // after postCoverType to match write.
            FeedMetaData postMetadata = FeedMetaData$$Parcelable .read(parcel, identityMap);
            com.fenrimex.android.db.greendao.models.PostVo postVo = new com.fenrimex.android.db.greendao.models.PostVo(postId, postType, postTitle, postDescription, postCoverUrl, createdAt, updatedAt, contentfulId, postCoverType, postMetadata);
            identityMap .put(reservation, postVo);
            // After the put under the reservation, the put under the written identity makes
            // repeats in this pass return this instance.
            identityMap .put(identity, postVo);
            return postVo;
        }
    }

    public static void write(com.fenrimex.android.db.greendao.models.PostVo postVo, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(postVo);
        if (identity != -1) {
            parcel .writeInt(identity);
        }

        else {
            parcel .writeInt(identityMap .put(postVo));
            if (postVo .getPostId() == null) {
                parcel .writeInt(-1);
            }

            else {
                parcel .writeInt(1);
                parcel .writeLong(postVo .getPostId().longValue());
            }

            parcel .writeString(postVo .getPostType());
            parcel .writeString(postVo .getPostTitle());
            parcel .writeString(postVo .getPostDescription());
            parcel .writeString(postVo .getPostCoverUrl());
            parcel .writeString(postVo .getCreatedAt());
            parcel .writeString(postVo .getUpdatedAt());
            parcel .writeString(postVo .getContentfulId());
            parcel .writeString(postVo .getPostCoverType());
            // Written last, with the same flags and map, mirroring the read order above.
            FeedMetaData$$Parcelable .write(postVo .getPostMetadata(), parcel, flags, identityMap);
        }
    }

    @Override
    public com.fenrimex.android.db.greendao.models.PostVo getParcel() {
        return postVo;
    }

}
