package com.fenrimex.android.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;

import filedownload.DownloadCallback;

/**
 * Hands files and links to other apps: a downloaded file goes to the share sheet through the app's
 * FileProvider, a link opens in an app that can view it.
 */
public final class FileShareUtils {

    private static final String AUTHORITY = "com.fenrimex.android.provider";

    private FileShareUtils() {
    }

    /** Opens the link in a viewer app chosen from the fragment's screen. */
    public static void openFile(Context context, Fragment fragment, String url) {
        if (fragment == null || !fragment.isAdded()) return;
        openFile(context, fragment.getActivity(), url);
    }

    /**
     * Opens the link in a viewer app; without one, a toast says the file can't be opened. An
     * activity that is a DownloadCallback hears that the hand-over has started.
     */
    public static void openFile(Context context, Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            UiUtils.showToast("Unable to Open attachment");
        }
        if (activity instanceof DownloadCallback) ((DownloadCallback) activity).onDownloadStarted();
    }

    /** Offers the file to other apps through the share sheet, with read access granted. */
    public static void shareFile(Context context, Activity activity, File file) {
        if (context == null || activity == null || file == null || !file.exists()) return;
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(getMimeType(file));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    private static String getMimeType(File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String type = extension == null ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type != null ? type : "*/*";
    }
}
