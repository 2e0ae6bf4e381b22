/*
 * Loads employer notices for a ZenvaRaView, keeps a database copy and counts unread ones, and
 * downloads notice attachments to local files. loadNotices shows the stored rows at once and then
 * fetches from the server. A non-null server list replaces every stored row and is shown once the
 * save completes, sorted unread first and newest first within each group. The server list is also
 * kept in the notices field, which getUnreadCount reads and the count broadcast carries. Downloads
 * report back through a DownloadCallback rather than through the view.
 */
package app.zenvara;

import com.fenrimex.android.network.models.response.common.ApiResponse;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Context;
import android.content.Intent;

import app.api.ApiCallback;
import app.api.ApiManager;
import app.ui.base.BasePresenter;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.ZenvaRaVo;
import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.employernotices.ZenvaRaResponse;
import com.fenrimex.android.utils.DateUtils;
import com.fenrimex.android.utils.DocumentUtils;
import com.fenrimex.android.utils.ApiResponseHandler;

import filedownload.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ZenvaRaPresenter extends BasePresenter<ZenvaRaView> {

    /**
     * Set only from a server response, never from the database, so until one arrives
     * getUnreadCount returns 0.
     */
    private List<ZenvaRaVo> notices;

    public ZenvaRaPresenter(ZenvaRaView view) {
        super(view);
    }

    private void downloadAttachment(Context context, DownloadCallback callback, ZenvaRaVo notice) {
        Call<ResponseBody> call = ApiManager.getInstance().getSecondaryApi().getAttachment(notice.getAttachmentId(), "employerNotices");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (callback == null) {
                    return;
                }

                // The file name is the attachment id plus the notice's extension, so "42" and
                // "pdf" give "42.pdf"; the title is also passed in to build the path.
                String path = DocumentUtils.getZenvaRaPath(
                        context,
                        notice.getTitle(),
                        notice.getAttachmentId() + "." + notice.getExtension());

                File file = new File(path);

                // Both the response body and the file stream are closed when the block exits,
                // whether or not the copy succeeds.
                try (ResponseBody body = response.body();
                     FileOutputStream outputStream = new FileOutputStream(file)) {

                    InputStream inputStream;

                    inputStream = body.byteStream();

                    int read;
                    byte[] buffer = new byte[4096];

                    // Copies in chunks of up to 4096 bytes until read returns -1 at the end of the
                    // stream.
                    while ((read = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, read);
                    }

                    outputStream.close();
                    callback.showProgress(false);
                    callback.onFileDownloaded(notice, file);
                } catch (Exception e) {
                    // Any failure while writing removes the partial file before the callback is
                    // told.
                    file.delete();
                    if(callback != null){
                        callback.showProgress(false);
                        callback.onDownloadStarted();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(callback != null){
                    callback.showProgress(false);
                    callback.onDownloadStarted();
                }
            }
        });
    }

    private List<ZenvaRaVo> cacheNotices(ZenvaRaResponse response) {
        // A null response stores and returns null, which onDataMessage passes straight to the
        // view.
        notices = response != null ? response.getEmployerNotices() : null;
        return notices;
    }

    private List<ZenvaRaVo> loadCachedNotices() {
        return DbUtils.loadAll2(ZenvaRaVo.class);
    }

    private void saveNotices(List<ZenvaRaVo> notices) {
        // Every stored row is deleted before the new list is saved, so notices missing from the
        // response disappear from the database.
        DbUtils.deleteAllOf(ZenvaRaVo.class);
        DbUtils.saveListAsync(notices, () -> applyNotices(notices));
    }

    private void applyNotices(List<ZenvaRaVo> notices) {
        sortAndShow(notices);
    }

    private void fetchNotices() {
        Call<ApiResponse<ZenvaRaResponse>> call = ApiManager.getInstance().getSecondaryApi().getEmployerNotices();
        call.enqueue(new ApiCallback<ZenvaRaResponse>(this, 0) {

            @Override
            public void onFailureLogged(Integer code, String message, LogFailureRequest data) {
                super.onFailureLogged(code, message, data);
                updateProgress(false);
                forwardMessage(message, data);
            }

            @Override
            public void onDataMessage(ZenvaRaResponse serverResponse, String message) {
                super.onDataMessage(serverResponse, message);
                updateProgress(false);

                // With the view gone, nothing is cached, saved or broadcast.
                if (getHostView() != null) {
                    List<ZenvaRaVo> items = cacheNotices(serverResponse);

                    if (items != null) {
                        saveNotices(items);
                    } else {
                        getHostView().showNotices(items);
                    }

                    // The count is taken from the fresh server list, with read flags as the server
                    // sent them. It is broadcast even when that list is null, in which case it is
                    // 0.
                    int unreadCount = getUnreadCount();

                    Intent intent = new Intent("employer_notices_unread_count");
                    intent.putExtra("count", unreadCount);
                    LocalBroadcastManager.getInstance(SequoiaApplication.getAppContext()).sendBroadcast(intent);
                }
            }
        });
    }

    private void sortAndShow(List<ZenvaRaVo> notices) {
        if (getHostView() == null || notices == null) {
            return;
        }

        // The second sort is stable, so it groups unread before read while keeping each group
        // newest first. For example, unread day 2, read day 3 and unread day 1 end up as day 2,
        // day 1, day 3.
        Collections.sort(notices, new DateComparator());
        Collections.sort(notices, new ReadStatusComparator());

        getHostView().showNotices(notices);
    }

    public void requestDownload(Context context, DownloadCallback callback, ZenvaRaVo notice) {
        // A null callback is handled like a missing network: nothing downloads and the
        // not-connected message is shown.
        if (ApiResponseHandler.isNetworkAvailable() && callback != null) {

            updateProgress(true);
            downloadAttachment(context, callback, notice);

        } else {
            forwardMessage(SequoiaApplication.getAppContext().getString(R.string.error_not_connected), null);
        }
    }

    public int getUnreadCount() {
        if (notices == null) {
            return 0;
        }

        int unread = 0;
        for (ZenvaRaVo notice : notices) {
            if (!notice.getIsRead()) {
                unread++;
            }
        }

        return unread;
    }

    public void loadNotices() {
        List<ZenvaRaVo> items = loadCachedNotices();

        // An empty store shows nothing yet, and the progress indicator is raised only in that case
        // while the fetch runs.
        if (items != null && !items.isEmpty()) {
            sortAndShow(items);
        }

        if (ApiResponseHandler.isNetworkAvailable()) {
            updateProgress(items == null || items.isEmpty());
            fetchNotices();
        } else {
            forwardMessage(SequoiaApplication.getAppContext().getString(R.string.error_not_connected), null);
        }
    }

    private class DateComparator implements Comparator<ZenvaRaVo> {

        @Override
        public int compare(ZenvaRaVo a, ZenvaRaVo b) {
            // Notices whose date fails to parse sort after those with a date.
            boolean aMissing = DateUtils.parseIsoDate(a.getCreatedAt()) == null;
            boolean bMissing = DateUtils.parseIsoDate(b.getCreatedAt()) == null;
            // When both dates are present they sort newest first, since b is compared to a. If
            // either is missing, Boolean.compare puts the missing one later, and two missing ones
            // tie.
            if(!aMissing && !bMissing) {
                return DateUtils.parseIsoDate(b.getCreatedAt()).compareTo(DateUtils.parseIsoDate(a.getCreatedAt()));
            }else{
                return Boolean.compare(aMissing, bMissing);
            }
        }
    }

    private class ReadStatusComparator implements Comparator<ZenvaRaVo> {

        @Override
        public int compare(ZenvaRaVo a, ZenvaRaVo b) {
            // false orders before true, so unread notices come first.
            return Boolean.compare(a.getIsRead(), b.getIsRead());
        }
    }
}
