/*
 * Holds one attachment's display name, bitmap and file and camera URIs. Getters and setBitmap are
 * public while the other setters are package-private, and the Parcelable wrapper carries only the
 * bitmap.
 */
package com.fenrimex.android.ui.attachment;

import android.graphics.Bitmap;
import android.net.Uri;

import org.parceler.Parcel;

@Parcel
public class AttachmentDetail {
    private String attachmentName;
    private Bitmap bitmap;
    private Uri cameraFileUri;
    private Uri fileUri;

    public String getAttachmentName() {
        return attachmentName;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Uri getCameraFileUri() {
        return cameraFileUri;
    }

    public Uri getFileUri() {
        return fileUri;
    }

    void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    void setCameraFileUri(Uri cameraFileUri) {
        this.cameraFileUri = cameraFileUri;
    }

    void setFileUri(Uri fileUri) {
        this.fileUri = fileUri;
    }
}
