package filedownload;

import java.io.File;

import app.ui.base.ProgressView;

/**
 * Told when a case attachment has been downloaded for its thumbnail tile, by tile position.
 */
public interface FileCallback extends ProgressView {

    void showThumbnail(File file, int position);

    void onProgressStep(int progress);

    /**
     * The tile keeps its placeholder when the download fails.
     */
    default void onDownloadFailed(int position) {
    }
}
