/*
 * Turns activity results from the attachment pickers into two lists indexed by position: details,
 * whose entries carry a thumbnail bitmap and an optional file or camera URI, and files, whose
 * entry is the picked document or null for an image. The caller sets position, mode and, for
 * camera captures, the camera file, then calls handleActivityResult. That method rejects
 * duplicates and routes by request code: 1003 to type-based file handling, 1001 to the pick path
 * and 1002 to the camera path. Each path yields a bitmap, and setAttachment puts it in the detail
 * at position, while a null bitmap leaves a placeholder carrying the default icon.
 */
package com.fenrimex.android.ui.attachment;

import app.analytics.AnalyticsTracker;
import app.analytics.ScreenNameMapper;
import app.casecomments.CaseCommentsFragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.fenrimex.android.R;
import com.fenrimex.android.utils.DocumentUtils;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.UriFileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class AttachmentResultHandler {

    /**
     * Attachments shown to the user; the methods here add a default-icon entry only when none is
     * present, so there is at most one.
     */
    private List<AttachmentDetail> details;
    /**
     * Kept aligned with details by index: a document File, or null when the slot holds an image
     * decoded into a bitmap.
     */
    private List<File> files;
    /**
     * Index both lists are written at; when details is not empty it must already be a valid index
     * for details.remove, and files.add needs it to be at most files.size().
     */
    private int position;
    private Context context;
    /**
     * Compared with 1 and 2 to decide which file types are accepted; set through setMode.
     */
    private int mode;
    private Bitmap defaultIcon;
    private Bitmap fileIcon;
    private Bitmap otherIcon;
    /**
     * File the camera writes to; set through setCameraFile, or replaced from the result intent's
     * extra.
     */
    private File cameraFile;

    AttachmentResultHandler(Context context) {
        this.context = context;
        defaultIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_image);
        fileIcon = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_attach);
        otherIcon = BitmapFactory.decodeResource(context.getResources(),R.drawable.ico_document);
        files = new ArrayList<>();
        details = new ArrayList<>();
    }

    /**
     * Matches pixel content through Bitmap.sameAs, not identity, so any detail whose bitmap has
     * the same pixels as defaultIcon counts.
     */
    private boolean isBitmapAttached(Bitmap bitmap) {
        for (AttachmentDetail attachmentDetail : details) {
            if (attachmentDetail != null && attachmentDetail.getBitmap() != null &&
                    attachmentDetail.getBitmap().sameAs(bitmap)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns null when context is null, compression yields no file, or MediaStore cannot read the
     * compressed copy (the IOException is logged).
     */
    private Bitmap decodeCompressedBitmap(File file, String tempPrefix) {
        if (context == null) {
            return null;
        }

        // size limit in KB
        File compressed = DocumentUtils.compressImageFile(context, file, tempPrefix, 4, 100, 9500L);
        if (compressed == null) {
            return null;
        }

        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.fromFile(compressed));
        } catch (IOException e) {
            LogUtils.logError(CaseCommentsFragment.logTag, e.getLocalizedMessage(), e);
        }

        return bitmap;
    }

    /**
     * With a null or missing file only the bitmap is set, which is how placeholder details are
     * built; otherwise fileUri is what isAlreadyAttached later compares.
     */
    private AttachmentDetail createDetail(Bitmap bitmap, File file) {
        AttachmentDetail result = new AttachmentDetail();
        result.setBitmap(bitmap);
        if (file != null && file.exists()) {
            result.setFileUri(Uri.fromFile(file));
            result.setAttachmentName(file.getName());
        }

        return result;
    }

    /**
     * Stores the URI as cameraFileUri, not fileUri, so isAlreadyAttached never matches camera
     * captures.
     */
    private AttachmentDetail createCameraDetail(Bitmap bitmap) {
        AttachmentDetail result = new AttachmentDetail();
        result.setBitmap(bitmap);
        if (cameraFile != null && cameraFile.exists()) {
            result.setCameraFileUri(Uri.fromFile(cameraFile));
        }

        return result;
    }

    private String getTempPrefix() {
        return UiUtils.getAppString(R.string.app_name);
    }

    private void setAttachment(int requestCode, Bitmap bitmap, File file) {
        if (bitmap != null) {
            // The slot at position is removed first and then refilled, so picking again for the
            // same slot replaces it rather than growing the list.
            if (!details.isEmpty()) {
                details.remove(position);
            }

            // 1002: camera capture
            if (requestCode == 1002) {
                details.add(position, createCameraDetail(bitmap));
            } else {
                details.add(position, createDetail(bitmap, file));
            }

            // Once the placeholder slot is filled, a new default-icon entry is appended after the
            // real attachments.
            if (!isBitmapAttached(defaultIcon)) {
                details.add(createDetail(defaultIcon, null));
            }
            AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.OPEN_CASE_ADD_ATTACHMENT.eventName, null);
        } else {
            addDefaultAttachment();
        }
    }

    /**
     * Used in mode 2. Files up to 9500 KB pass: 9,728,000 bytes gives 9500 and passes, while
     * 9,729,024 bytes gives 9501 and shows FILE_TOO_LARGE. Type 4 gets otherIcon and type 2 gets
     * fileIcon; any other type is still stored in files but returns null, so the caller shows the
     * placeholder.
     */
    private Bitmap handleFileForType(File file, int pathType) {
        Bitmap bitmap = null;
        long size = file.length() / 1024;  //KB
        if (size <= 9500L) {
            if (pathType == 4) {
                bitmap = otherIcon;
            } else if (pathType == 2) {
                bitmap = fileIcon;
            }
            // Overwrite the slot when it exists, otherwise insert, so files stays aligned with
            // details.
            if (!files.isEmpty() && position <= files.size() - 1) {
                files.remove(position);
            }
            files.add(position, file);
        } else {
            UiUtils.showToast(UiUtils.getAppString(R.string.FILE_TOO_LARGE));
        }

        return bitmap;
    }

    /**
     * Mode-2 routing: type 1 is refused, 3 and 7 go through image compression, and everything else
     * goes through handleFileForType.
     */
    private Bitmap handleFileByType(File file, int pathType) {
        Bitmap bitmap = null;
        if (1 == pathType) {
            UiUtils.showToast(UiUtils.getAppString(R.string.ERROR_IMAGE_UNSUPPORTED_ON_BASIC_PAGE));
        } else if (3 == pathType || 7 == pathType) {
            bitmap = processCompressedFile(file, pathType);
        } else {
            bitmap = handleFileForType(file, pathType);
        }

        return bitmap;
    }

    /**
     * Same 9500 KB check as handleFileForType, but always uses fileIcon.
     */
    private Bitmap handleDocumentFile(File file) {
        Bitmap bitmap = null;
        long size = file.length() / 1024;  // KB
        if (size <= 9500L) {
            bitmap = fileIcon;
            if (!files.isEmpty() && position <= files.size() - 1) {
                files.remove(position);
            }
            files.add(position, file);
        } else {
            UiUtils.showToast(UiUtils.getAppString(R.string.FILE_TOO_LARGE));
        }

        return bitmap;
    }

    /**
     * Refuses type 1 in every mode and types 5 and 6 in mode 1. dispatchFile and handleFileByType
     * only pass 3 or 7, so the refusal matters only for handlePickResult. The files slot becomes
     * null even when decoding fails.
     */
    private Bitmap processCompressedFile(File file, int pathType) {
        Bitmap bitmap;
        if ((mode == 1
                && (pathType == 6 || pathType == 5))
                || pathType == 1) {
            UiUtils.showToast(UiUtils.getAppString(R.string.NO_SUPPORT_PDF_ON_BASIC_PAGE));
            return null;
        }
        bitmap = decodeCompressedBitmap(file, getTempPrefix());
        if (!files.isEmpty() && position <= files.size() - 1) {
            files.remove(position);
        }
        files.add(position, null);

        return bitmap;
    }

    /**
     * Routing for modes other than 2: type 2 is handled as a document and 3 and 7 as images; any
     * other type shows UNKNOWN_ERROR and returns null.
     */
    private Bitmap dispatchFile(File file, int pathType) {
        Bitmap bitmap = null;
        if (2 == pathType) {
            bitmap = handleDocumentFile(file);
        } else if (3 == pathType
                || 7 == pathType) {
            bitmap = processCompressedFile(file, pathType);
        } else {
            UiUtils.showToast(UiUtils.getAppString(R.string.UNKNOWN_ERROR));
        }

        return bitmap;
    }

    /**
     * Resolves the URI to a path and compares its file URI with each detail's fileUri; a null or
     * unresolvable URI counts as not attached.
     */
    private boolean isAlreadyAttached(Uri uri) {
        if (uri == null) {
            return false;
        }

        String path = UriFileUtils.getRealPathFromUri(context, uri);
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        for (AttachmentDetail attached : details) {
            if (attached == null || attached.getFileUri() == null) {
                continue;
            }
            if (attached.getFileUri().equals(Uri.fromFile(file))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Runs for every result except 1003 but acts only on 1002; when the intent carries the extra,
     * it overrides the file set through setCameraFile.
     */
    private void handleCameraResult(int requestCode, Intent intent) {
        if (context == null) {
            return;
        }
        if (requestCode == 1002 && intent != null) {
            String cameraFile = intent.getStringExtra("attachmentDetailCameraFileUri");
            if (!TextUtils.isEmpty(cameraFile)) {
                Uri uri = Uri.parse(cameraFile);
                this.cameraFile = null;
                this.cameraFile = new File(UriFileUtils.getRealPathFromUri(context, uri));
            }
        }

        if (requestCode == 1002) {
            // Orientation is read from the original capture before compression and then applied to
            // the decoded bitmap.
            int orientation = AppUtils.getImageOrientation(context, cameraFile, "AttachmentOrganizer");
            Bitmap bitmap = decodeCompressedBitmap(cameraFile, getTempPrefix());
            bitmap = DocumentUtils.correctBitmapOrientation(bitmap, orientation);
            if (!files.isEmpty() && position <= files.size() - 1) {
                files.remove(position);
            }
            files.add(position, null);
            setAttachment(requestCode, bitmap, null);
        }
    }

    /**
     * Does nothing if a default-icon entry already exists; otherwise it replaces the entry at
     * position, or appends to an empty list.
     */
    private void addDefaultAttachment() {
        if (isBitmapAttached(defaultIcon)) {
            return;
        }

        if (!details.isEmpty()) {
            details.remove(position);
            details.add(position, createDetail(defaultIcon, null));
        } else {
            details.add(createDetail(defaultIcon, null));
        }
    }

    /**
     * Handles 1001 results without the type routing used for 1003: every resolvable file goes
     * through processCompressedFile, so a document is either decoded as an image or yields null
     * and the placeholder.
     */
    private void handlePickResult(int requestCode, Intent intent) {
        if (context == null) {
            return;
        }
        if (requestCode == 1001 && intent != null) {
            Uri selectedImageUri = intent.getData();
            String path = UriFileUtils.getRealPathFromUri(context, selectedImageUri);
            if (TextUtils.isEmpty(path)) {
                UiUtils.showToast(UiUtils.getAppString(R.string.NO_SUPPORTED_FILE_FOUND));
                addDefaultAttachment();
                return;
            }
            File file = new File(path);
            int pathType = UriFileUtils.getFileTypeFromPath(file.getName());
            Bitmap bitmap = processCompressedFile(file, pathType);
            if (bitmap != null) {
                setAttachment(requestCode, bitmap, file);
            } else {
                addDefaultAttachment();
            }
        }
    }

    /**
     * Returns null for an out-of-range index instead of throwing.
     */
    AttachmentDetail getAttachment(int position) {
        if (position < 0 || position >= details.size()) {
            return null;
        }
        return details.get(position);
    }

    /**
     * Returns the handler's own list, so changes made by the caller change this handler's state;
     * getFiles does the same.
     */
    List<AttachmentDetail> getAttachments() {
        return details;
    }

    List<File> getFiles() {
        return files;
    }

    File getCameraFile() {
        return cameraFile;
    }

    void handleActivityResult(int requestCode, Intent intent, boolean isUploading) {
        if (context == null) {
            return;
        }
        // isUploading skips this check; a duplicate is reported and the result is dropped before
        // either list is touched.
        if (intent != null && !isUploading && isAlreadyAttached(intent.getData())) {
            UiUtils.showToast(UiUtils.getAppString(R.string.DUMPLICATED_ATTACHMENT));
            return;
        }
        DocumentUtils.ensureFilesDirectory(context);
        if (requestCode == 1003 && intent != null) {
            Uri selectedImageUri = intent.getData();
            String path = UriFileUtils.getRealPathFromUri(context, selectedImageUri);
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                int pathType = UriFileUtils.getFileTypeFromPath(file.getName());
                Bitmap bitmap = null;
                if (mode == 2) {
                    bitmap = handleFileByType(file, pathType);
                } else {
                    bitmap = dispatchFile(file, pathType);
                }
                // A null bitmap puts the placeholder at position first; setAttachment then calls
                // addDefaultAttachment again, which returns early because the placeholder is now
                // present.
                if (bitmap == null) {
                    addDefaultAttachment();
                }
                setAttachment(requestCode, bitmap, file);
            } else {
                UiUtils.showToast(UiUtils.getAppString(R.string.NO_SUPPORTED_FILE_FOUND));
                addDefaultAttachment();
            }
        } else {
            // Both helpers check the request code themselves, so only the matching one acts, and
            // any other code does nothing.
            handlePickResult(requestCode, intent);
            handleCameraResult(requestCode, intent);
        }
    }

    void setPosition(int position) {
        this.position = position;
    }

    void setCameraFile(File file) {
        this.cameraFile = file;
    }

    void setMode(int mode) {
        this.mode = mode;
    }

}
