package com.fenrimex.android.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.fenrimex.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * File and URI helpers of the attachment and ID card screens.
 *
 * File type codes: 1 unsupported, 2 PDF, 3 image, 4 no extension, 5 doc, 6 docx, 7 other office
 * or text document.
 */
public final class UriFileUtils {

    private UriFileUtils() {
    }

    public static void deleteRecursively(File fileOrDirectory) {
        DocumentUtils.deleteRecursively(fileOrDirectory);
    }

    /**
     * The text after the last dot of the name, lower-cased; "" when there is none.
     */
    public static String getExtension(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String fileName = new File(name).getName();
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static int getFileType(String extension) {
        if (TextUtils.isEmpty(extension)) {
            return 4;
        }
        switch (extension.toLowerCase(Locale.ROOT)) {
            case "pdf":
                return 2;
            case "jpg":
            case "jpeg":
            case "png":
                return 3;
            case "doc":
                return 5;
            case "docx":
                return 6;
            case "xls":
            case "xlsx":
            case "txt":
                return 7;
            default:
                return 1;
        }
    }

    public static int getFileTypeFromPath(String path) {
        return getFileType(getExtension(path));
    }

    /**
     * 2 for a link to a PDF (query and fragment ignored), 1 for anything else.
     */
    public static int getPdfTypeCode(String url) {
        if (TextUtils.isEmpty(url)) {
            return 1;
        }
        String path = Uri.parse(url).getPath();
        return path != null && path.toLowerCase(Locale.ROOT).endsWith(".pdf") ? 2 : 1;
    }

    /**
     * Stored attachment names carry an id prefix up to the first underscore; returns the name
     * after it, or the whole name when there is no underscore.
     */
    public static String getSuffixAfterUnderscore(String name) {
        if (name == null) {
            return null;
        }
        int underscore = name.indexOf('_');
        return underscore < 0 ? name : name.substring(underscore + 1);
    }

    public static String getEncodedPath(String value) {
        return Uri.encode(value);
    }

    /**
     * Directory of the locally kept ID card images, created when missing.
     */
    public static String getUploadDirectory(Context context) {
        File directory = new File(context.getFilesDir() + File.separator + context.getString(R.string.APP_DIRECTORY) + "/idcards");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory.getPath();
    }

    public static String getUploadFilePath(Context context, String fileName) {
        return getUploadDirectory(context) + File.separator + fileName;
    }

    /**
     * A file URI gives its path; a content URI gives the file behind it when the provider tells
     * it, otherwise a copy of its content in the cache directory. Null when it cannot be read.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (dataIndex >= 0 && !TextUtils.isEmpty(cursor.getString(dataIndex))
                        && new File(cursor.getString(dataIndex)).canRead()) {
                    return cursor.getString(dataIndex);
                }
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex >= 0) {
                    name = cursor.getString(nameIndex);
                }
            }
        } catch (RuntimeException e) {
            LogUtils.logError("UriFileUtils", e.getMessage(), e);
        }
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        File copy = new File(context.getCacheDir(), new File(name == null ? "attachment" : name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | RuntimeException e) {
            LogUtils.logError("UriFileUtils", e.getMessage(), e);
            return null;
        }
        return copy.getPath();
    }
}
