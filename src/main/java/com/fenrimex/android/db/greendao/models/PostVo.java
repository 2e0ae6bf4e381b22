/*
 * Holds one feed post as ten fields, with getters, setters and a constructor that
 * PostVo$$Parcelable fills positionally. Nine fields are mapped from JSON keys through Gson's
 * SerializedName, and the metadata uses its own field name. Dates are kept as the raw strings
 * received, with no parsing here.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;
import com.fenrimex.android.network.models.response.feed.FeedMetaData;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class PostVo implements DbMarker {
    /**
     * Gson reads the JSON key named in each annotation, so "id" fills postId and "feedId" fills
     * contentfulId; renaming the Java field does not change the key.
     */
    @SerializedName("id")
    private Long postId;
    @SerializedName("feedType")
    private String postType;
    @SerializedName("title")
    private String postTitle;
    @SerializedName("description")
    private String postDescription;
    @SerializedName("feedCoverUrl")
    private String postCoverUrl;
    @SerializedName("createdAt")
    private String createdAt;
    @SerializedName("updatedAt")
    private String updatedAt;
    @SerializedName("feedId")
    private String contentfulId;
    @SerializedName("feedCoverType")
    private String postCoverType;
    /**
     * Has no annotation, so Gson matches it by its field name; it is parcelled through its own
     * wrapper, nested in this post's data.
     */
    private FeedMetaData postMetadata;

    /**
     * Argument order must match the read call in the parcel wrapper, which passes nine values and
     * then the metadata; several adjacent Strings mean a swap still compiles but mixes fields.
     */
    public PostVo(Long postId, String postType, String postTitle,
            String postDescription, String postCoverUrl, String createdAt,
            String updatedAt, String contentfulId, String postCoverType,
            FeedMetaData postMetadata) {
        this.postId = postId;
        this.postType = postType;
        this.postTitle = postTitle;
        this.postDescription = postDescription;
        this.postCoverUrl = postCoverUrl;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.contentfulId = contentfulId;
        this.postCoverType = postCoverType;
        this.postMetadata = postMetadata;
    }

    /**
     * Leaves every field null and gives Gson and other reflective callers a constructor with no
     * arguments.
     */
    public PostVo() {
    }

    public String getContentfulId() {
        return this.contentfulId;
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public String getPostCoverType() {
        return this.postCoverType;
    }

    public String getPostCoverUrl() {
        return this.postCoverUrl;
    }

    public String getPostDescription() {
        return this.postDescription;
    }

    public Long getPostId() {
        return this.postId;
    }

    public FeedMetaData getPostMetadata() {
        return this.postMetadata;
    }

    public String getPostTitle() {
        return this.postTitle;
    }

    public String getPostType() {
        return this.postType;
    }

    public String getUpdatedAt() {
        return this.updatedAt;
    }

    public void setContentfulId(String contentfulId) {
        this.contentfulId = contentfulId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setPostCoverType(String postCoverType) {
        this.postCoverType = postCoverType;
    }

    public void setPostCoverUrl(String postCoverUrl) {
        this.postCoverUrl = postCoverUrl;
    }

    public void setPostDescription(String postDescription) {
        this.postDescription = postDescription;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }

    public void setPostMetadata(FeedMetaData postMetadata) {
        this.postMetadata = postMetadata;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Delegates to Object, so equality is by reference: two posts with the same postId are
     * different objects, and a copy rebuilt from a parcel is not equal to its source.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    /**
     * Identity hash, consistent with equals above.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
