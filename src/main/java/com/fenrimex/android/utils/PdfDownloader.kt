/*
 * Saves a PDF that a WebView page hands over as a base64 data URL, then tells the user about it.
 * buildBlobFetchScript produces JavaScript that fetches a blob URL, reads it as a data URL and
 * passes it to getBase64FromBlobData through an object the page sees as JSBridge. That method
 * decodes the data, writes it to a timestamp-named file in the public Downloads directory and
 * posts a notification whose tap opens the file through a FileProvider URI. Failures surface only
 * as toasts.
 */
package com.fenrimex.android.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.webkit.JavascriptInterface
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import com.fenrimex.android.R
import com.fenrimex.android.global.SequoiaApplication
import java.io.File
import java.io.FileOutputStream
import android.util.Base64

class PdfDownloader {

    @JavascriptInterface
    fun getBase64FromBlobData(base64Data: String?) {
        base64Data?.let {
            try {
                convertBase64StringToPdfAndStoreIt(base64Data)
            } catch (e: Exception) {
                UiUtils.showToast(UiUtils.getAppString(R.string.file_not_found))
            }
        } ?: kotlin.run {
            UiUtils.showToast(UiUtils.getAppString(R.string.file_not_found))
        }
    }

    private fun convertBase64StringToPdfAndStoreIt(base64PDf: String) {

        // The name is the timestamp's string form, so a timestamp of 12345 gives 12345.pdf. Two
        // saves in the same tick reuse the name, and the second overwrites the first because the
        // stream below opens without append.
        val fileName = DateUtils.getCurrentTimestamp().toString()

        val pdfFile = try {
            val path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS
            ).toString() + "/" + fileName + ".pdf"
            File(path)
        } catch (e: Exception) {
            UiUtils.showToast(UiUtils.getAppString(R.string.file_not_found))
            // Returning here skips both the write and the final toast.
            return
        }

        // Removes the prefix readAsDataURL adds; any other prefix is left in the input passed to
        // the decoder.
        val pdfAsBytes = Base64.decode(base64PDf.replace("data:application/pdf;base64,", ""), Base64.DEFAULT)
        // Decoding happens first, so malformed base64 throws before any file is created, and
        // getBase64FromBlobData turns that exception into a toast.
        FileOutputStream(pdfFile, false).use { os ->
            os.write(pdfAsBytes)
            os.flush()
        }

        if (pdfFile.exists()) {

            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            // getUriForFile throws unless the authority matches a FileProvider declared for this
            // package and the file lies under one of its configured paths.
            val apkURI = FileProvider.getUriForFile(
                SequoiaApplication.getAppContext(),
                SequoiaApplication
                    .getAppContext().packageName + ".provider",
                pdfFile
            )
            intent.setDataAndType(
                apkURI, MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf"),
            )
            // Without this grant, the viewer app could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            // FLAG_IMMUTABLE keeps the receiving side from altering the wrapped intent.
            val pendingIntent =
                PendingIntent.getActivity(
                    SequoiaApplication.getAppContext(), 1,
                    intent, PendingIntent.FLAG_IMMUTABLE,
                )

            val notificationManager =
                SequoiaApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Because the id is fixed, each new download's notification replaces the previous one.
            val notificationId = 1

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                val mChannel = NotificationChannel(
                    "Download_CHANNEL", "Download",
                    NotificationManager.IMPORTANCE_LOW,
                )

                val notification =
                    Notification.Builder(
                        SequoiaApplication.getAppContext(),
                        "Download_CHANNEL",
                    )
                        .setContentText("Click to open downloaded file")
                        .setContentTitle("File downloaded").setContentIntent(pendingIntent)
                        .setChannelId("Download_CHANNEL").setSmallIcon(R.drawable.ic_app_logo)
                        .build()
                // On O and later the channel must exist before notify is called, and creating it
                // again with the same id is harmless.
                notificationManager.createNotificationChannel(mChannel)
                notificationManager.notify(notificationId, notification)
            } else {

                // Below O the channel id is ignored, and the low priority set here decides how the
                // notification is shown.
                val notificationBuilder =
                    NotificationCompat.Builder(
                        SequoiaApplication.getAppContext(),
                        "Download_CHANNEL",
                    ).setPriority(NotificationCompat.PRIORITY_LOW)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.drawable.ic_app_logo)
                        .setContentTitle("File downloaded")
                        .setContentText("Click to open downloaded file")
                notificationManager.notify(notificationId, notificationBuilder.build())
                Handler().postDelayed({
                    notificationManager.cancel(notificationId)
                }, 1000)
            }
        }

        UiUtils.showToastWithDuration(
            "File Downloaded, Please check the notification to preview it.",
            Toast.LENGTH_LONG,
        )
    }

    companion object {

        // Script for the WebView: downloads the blob and hands its base64 data URL to JSBridge.getBase64FromBlobData.
        fun buildBlobFetchScript(blobUrl: String): String {
            return if (blobUrl.startsWith("blob")) {
                "javascript: var xhr = new XMLHttpRequest();" +
                        "xhr.open('GET', '" + blobUrl + "', true);" +
                        "xhr.setRequestHeader('Content-type','application/pdf');" +
                        "xhr.responseType = 'blob';" +
                        "xhr.onload = function(e) {" +
                        "    if (this.status == 200) {" +
                        "        var blobPdf = this.response;" +
                        "        var reader = new FileReader();" +
                        "        reader.readAsDataURL(blobPdf);" +
                        "        reader.onloadend = function() {" +
                        "            base64data = reader.result;" +
                        "            JSBridge.getBase64FromBlobData(base64data);" +
                        "        }" +
                        "    }" +
                        "};" +
                        "xhr.send();"

            } else {

                "javascript: console.log('It is not a Blob URL');"
            }
        }
    }
}
