/*
 * Helpers for the attachment screens. They route activity results to an AttachmentView, open a
 * file through a chooser using a content URI, delete camera files, collect file URI strings and
 * map request codes to permission checks and requests. checkPermission and requestPermission share
 * one request-code mapping, so the two must be changed together.
 */
package app.attachment2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.ui.attachment.AttachmentDetail;
import com.fenrimex.android.ui.attachment.view.AttachmentView;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UriFileUtils;
import com.fenrimex.android.utils.PermissionUtils;
import com.fenrimex.android.utils.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseActivity;

public class AttachmentUtils {
    public static String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public static String[] MEDIA_PERMISSIONS = {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO
    };


    /**
     * Resolves the URI to a filesystem path and asks FileProvider for a content URI of that file.
     * The read-grant flag lets whichever app handles ACTION_VIEW open it. getUriForFile throws
     * IllegalArgumentException when the path is outside the provider's shared directories.
     */
    public static Intent createViewIntent(Uri uri, Context context) {
        Intent videoIntent = new Intent(Intent.ACTION_VIEW);
        videoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri videoUri = FileProvider.getUriForFile(context,
                "com.fenrimex.android.provider", new File(UriFileUtils.getRealPathFromUri(context, uri)));
        videoIntent.setData(videoUri);
        return videoIntent;
    }

    /**
     * A null list does nothing. Null entries and entries without a camera file URI are skipped,
     * and each remaining camera URI is resolved to a path and deleted.
     */
    public static void deleteCameraFiles(Context context, List<AttachmentDetail> attachmentDetails) {
        if (attachmentDetails == null) return;
        for (AttachmentDetail attachmentDetail : attachmentDetails) {
            if (attachmentDetail == null || attachmentDetail.getCameraFileUri() == null) continue;
            File file = new File(UriFileUtils.getRealPathFromUri(context, attachmentDetail.getCameraFileUri()));
            UriFileUtils.deleteRecursively(file);
        }
    }

    /**
     * Never returns null: empty input gives a new empty list, and null entries or null file URIs
     * are dropped while the rest keep their order.
     */
    public static List<String> getFileUris(List<AttachmentDetail> attachmentDetails) {
        if (attachmentDetails == null || attachmentDetails.isEmpty()) return new ArrayList<>();
        List<String> uris = new ArrayList<>();
        for (AttachmentDetail attachmentDetail : attachmentDetails) {
            if (attachmentDetail != null && attachmentDetail.getFileUri() != null) {
                uris.add(attachmentDetail.getFileUri().toString());
            }
        }
        return uris;
    }

    public static void handleActivityResult(BaseActivity activity, AttachmentView attachmentView,
                                            int requestCode, int resultCode, Intent intent,
                                            String cameraInfoMessage) {
        // Results that arrive after the activity is finishing or destroyed are dropped.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) return;
        // The first matching branch wins. requestCode 2004 with resultCode 2006 releases the view.
        // resultCode 2005 from any request forwards the result as 1003 and opens the returned data
        // in a chooser. Other 2004 results go to onPickerResult. For any other request, only
        // RESULT_OK reaches onCameraResult.
        if (requestCode == 2004 &&
                resultCode == 2006) {
            attachmentView.release();
        } else if (resultCode == 2005) {
            attachmentView.onPickerResult(1003, intent);
            startChooser(activity, createViewIntent(intent.getData(), activity));
        } else if (requestCode == 2004) {
            attachmentView.onPickerResult(resultCode, intent);
        } else if (resultCode == Activity.RESULT_OK) {
            attachmentView.onCameraResult(requestCode, intent);
            // Only request code 13 also shows the camera info dialog.
            if (requestCode ==
                    13) {
                DialogUtils.showInfoDialog(activity, cameraInfoMessage, AppPref.alwaysEnabled());
            }
        }
    }

    /**
     * Codes 2001 and 2002 both check storage read access and 2003 checks camera access. Any other
     * code returns false, and requestPermission does nothing for it.
     */
    public static boolean checkPermission(BaseActivity activity, int requestCode) {
        if (requestCode == 2002 || requestCode ==
                2001) {
            return PermissionUtils.hasReadStoragePermission(activity);
        } else if (requestCode == 2003) {
            return PermissionUtils.hasCameraPermission(activity);
        }
        return false;
    }

    public static void requestPermission(BaseActivity activity, int requestCode) {
        if (requestCode == 2002 || requestCode ==
                2001) {
            PermissionUtils.requestStoragePermissions(activity, requestCode);
        } else if (requestCode == 2003) {
            PermissionUtils.requestCameraPermission(activity, requestCode);
        }
    }

    /**
     * A null activity returns silently; otherwise the intent is wrapped in a chooser titled with
     * open_using_str.
     */
    public static void startChooser(BaseActivity activity, Intent videoIntent) {
        if (activity == null) return;
        activity.startActivity(Intent.createChooser(videoIntent, UiUtils.getAppString(R.string
                .open_using_str)));
    }
}
