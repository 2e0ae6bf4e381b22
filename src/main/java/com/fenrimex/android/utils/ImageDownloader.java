/*
 * Gets a file for a stored key, either from a copy already on disk or by downloading it. loadImage
 * turns on progress and checks the cached path when pngPrefix is false. On a miss it asks the
 * secondary API for a signed URL and hands that URL to DownloadImageTask, which streams it into
 * the app root folder off the main thread. The success and error paths shown end with
 * showProgress(false), followed by onFileDownloaded on success or onDownloadStarted on failure, so
 * callers must handle both.
 */
package com.fenrimex.android.utils;

import android.content.Context;
import android.os.AsyncTask;

import app.api.ApiCallback;
import app.api.ApiManager;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.network.models.request.AWSSignedUrlRequest;
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse;
import filedownload.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloader {

    /**
     * A null context returns before any callback is called. With pngPrefix true no cache lookup is
     * made, and the file is always fetched.
     */
    public static void loadImage(final Context context, final DownloadCallback callback,
                                 String url, boolean pngPrefix) {
        if (context == null) {
            return;
        }
        final File imageFile;
        callback.showProgress(true);
        if(!pngPrefix) {
            imageFile = new File(DocumentUtils.getPdfFilePath(context, AwsImageFetcher.unchangedPath(url)));
        }else{
            imageFile = null;
        }
        final String key = url;
        // without a cached file, fetch a signed url and download it
        if (imageFile == null || !imageFile.exists()) {
            ApiManager.getInstance().getSecondaryApi().getSignedUrl(AppPref.getApiToken(),
                    new AWSSignedUrlRequest(key)).enqueue(new ApiCallback<String>() {
                @Override
                public void onDataMessage(String message, String status) {
                    super.onDataMessage(message, status);
                    try {
                        // key is the original url argument, which the task encodes into the file
                        // name; message is the signed URL it downloads from.
                        DownloadImageTask downloadTask = new DownloadImageTask(key, message, callback);
                        downloadTask.execute();
                    } catch (Exception e) {
                        // If the task can't be created or started, progress is turned off and the
                        // failure is reported through onDownloadStarted.
                        if (callback != null) {
                            callback.showProgress(false);
                            callback.onDownloadStarted();
                        }
                    }
                }

                @Override
                public void onEmailError(Integer code, EmpEmailErrorResponse message) {
                    super.onEmailError(code, message);
                    callback.showProgress(false);
                    callback.onDownloadStarted();
                }
            });
        } else {
            // A cache hit is reported with the key, unlike a fresh download, which onPostExecute
            // reports with a null key.
            callback.showProgress(false);
            callback.onFileDownloaded(key, imageFile);
        }
    }



    private static class DownloadImageTask extends AsyncTask<Void, Void, File> {

        final String key;
        final String url;
        final DownloadCallback callback;

        DownloadImageTask(String key, String url, DownloadCallback callback) {
            this.key = key;
            this.url = url;
            this.callback = callback;
        }

        @Override
        protected File doInBackground(Void... voids) {

            // With no callback there is no one to report to, so nothing is written or downloaded.
            if (callback == null) {
                return null;
            }

            // Uri.encode escapes slashes too, so a key such as "docs/a b.png" becomes the flat
            // name "docs%2Fa%20b.png" directly in the root folder.
            final String fileName = android.net.Uri.encode(key);
            String rootPath = DocumentUtils.getAppRootPath(SequoiaApplication.getAppContext());
            File file = new File(rootPath, fileName);
            FileOutputStream out;
            try {
                // If the file can't be opened for writing, the outer catch returns null before any
                // connection is made.
                out = new FileOutputStream(file);

                HttpURLConnection urlConnection = null;
                InputStream in = null;
                try {
                    URL url1 = new URL(url);
                    urlConnection = (HttpURLConnection) url1.openConnection();
                    urlConnection.connect();

                    in = urlConnection.getInputStream();

                    // The response is copied in 1024-byte chunks until read returns -1 at the end
                    // of the stream.
                    byte[] buff = new byte[1024];

                    //download started
                    for (int l = in.read(buff); l > 0; l = in.read(buff)) {
                        out.write(buff, 0, l);
                    }
                    out.close();
                } catch (Exception e) {
                    // Any failure while connecting or copying closes the output and yields null,
                    // which onPostExecute reports through onDownloadStarted.
                    try {
                        out.close();
                    } catch (Exception ignored) {
                    }
                    return null;
                } finally {
                    // This runs after both success and failure, so the input stream and the
                    // connection are released either way.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception ignored) {
                        }
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
                // Reached only when the copy finished and out was closed without error.
                return file;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            if (callback == null) {
                return;
            }
            // Progress is cleared before either result, so the callback sees it off in both cases.
            callback.showProgress(false);
            if (file != null) {
                // file downloaded
                callback.onFileDownloaded(null, file);
            } else {
                callback.onDownloadStarted();
            }
        }
    }



}
