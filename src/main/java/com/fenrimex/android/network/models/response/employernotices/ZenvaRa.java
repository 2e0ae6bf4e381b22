/*
 * Holds one item with a title, read flag, resource link, attachment id and integer category, each
 * with a getter and setter. @Parcel together with ZenvaRa$$Parcelable lets it travel in a Parcel,
 * where it is rebuilt through the two-argument constructor.
 */
package com.fenrimex.android.network.models.response.employernotices;

import org.parceler.Parcel;

@Parcel
public class ZenvaRa {

    /**
     * These are the known category codes, but category is a plain int, so values other than 1 and
     * 2 are stored without a check, and a new object starts at 0.
     */
    public static final int CATEGORY_IMAGE = 1;
    public static final int CATEGORY_PDF = 2;

    private String title;
    private boolean isRead;
    private String resourceLink;
    private String attachmentId;
    private int category;

    public ZenvaRa() {
    }

    public ZenvaRa(String title, boolean isRead) {
        super();
        this.title = title;
        this.isRead = isRead;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRead() {
        return isRead;
    }

    public String getResourceLink() {
        return resourceLink;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setResourceLink(String resourceLink) {
        this.resourceLink = resourceLink;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }
}
