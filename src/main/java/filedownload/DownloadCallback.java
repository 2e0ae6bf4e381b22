/*
 * Progress view that also hears when a download starts and when a file arrives.
 */
package filedownload;

import java.io.File;

import app.ui.base.ProgressView;

public interface DownloadCallback extends ProgressView {

    void onDownloadStarted();

    void onFileDownloaded(Object data, File file);
}
