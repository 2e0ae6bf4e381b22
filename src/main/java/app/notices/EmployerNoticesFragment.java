/*
 * Lists notices and opens their attachments. onCreate creates the two presenters and the result
 * launcher, which must exist before the view is built and the presenter is asked to load. The
 * loaded notices arrive in showNotices, which fills the adapter and may open the notice whose
 * attachment id came in the arguments. Choosing a notice stores it in selectedNotice and requests
 * its download. The download and activity-result callbacks mark an unread notice as read,
 * broadcast the lower unread count, save the notice asynchronously and then acknowledge its
 * attachment id.
 */
package app.notices;

import app.zenvara.AcknowledgePresenter;
import app.zenvara.ZenvaRaPresenter;
import app.zenvara.ZenvaRaView;

import filedownload.DownloadCallback;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.result.contract.ActivityResultContracts;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.ZenvaRaVo;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.utils.FileShareUtils;
import com.fenrimex.android.utils.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ui.base.LoadingFragment;

import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;

public class EmployerNoticesFragment extends LoadingFragment implements ItemClickListener<Object>,
        ZenvaRaView, DownloadCallback {

    public static final String TAG = "f";

    private EmployerNoticesAdapter adapter;
    private ZenvaRaPresenter presenter;
    private AcknowledgePresenter noticeActions;
    private TextView emptyView;
    /**
     * The initial list handed to the adapter. showNotices gives new data straight to the adapter,
     * so this list itself is never filled.
     */
    private List<ZenvaRaVo> notices = new ArrayList<>();
    /**
     * The last notice passed to showNotice, which the activity-result handler marks as read.
     */
    private ZenvaRaVo selectedNotice;
    protected ActivityResultLauncher<Intent> attachmentLauncher;
    /**
     * Set once the notice named by the attachmentId argument has been found, so later loads do not
     * open it again.
     */
    private boolean attachmentOpened = false;

    /**
     * acknowledge takes a list, so the single attachment id is sent as a one-element list.
     */
    private void downloadAttachment(ZenvaRaVo zenvaRa) {
        List<String> ids = new ArrayList<>();
        ids.add(zenvaRa.getAttachmentId());
        noticeActions.acknowledge(ids);
    }

    private void downloadSelectedAttachment() {
        ZenvaRaVo selectedNotice = this.selectedNotice;
        downloadAttachment(selectedNotice);
    }

    private void onAttachmentResult(ActivityResult result) {
        // Only an OK result that carries an intent counts. A cancelled result, or one with no
        // data, leaves the notice unread.
        if (result == null || result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        // A result whose launchFailed extra is true is ignored as well.
        if (result.getData().getBooleanExtra("launchFailed", false)) {
            return;
        }
        ZenvaRaVo selectedNotice = this.selectedNotice;
        // A notice that is already read is skipped, so the unread count is not lowered twice.
        if (selectedNotice == null || selectedNotice.getIsRead()) {
            return;
        }
        this.selectedNotice.setIsRead(true);
        // The count is broadcast before the save finishes. The attachment is acknowledged only in
        // the save callback.
        broadcastUnreadCount();
        ZenvaRaVo notice = this.selectedNotice;
        DbUtils.saveEntityAsync(notice, () -> downloadAttachment(notice));
    }

    private void downloadNotice(ZenvaRaVo notice) {
        downloadAttachment(notice);
    }

    /**
     * The attachment id put in the arguments here is what openRequestedNotice later looks for
     * among the loaded notices.
     */
    public static EmployerNoticesFragment newInstance(String param) {
        EmployerNoticesFragment fragment = new EmployerNoticesFragment();
        Bundle args = new Bundle();
        args.putString("attachmentId", param);
        fragment.setArguments(args);
        return fragment;
    }

    private void showNotice(ZenvaRaVo notice) {
        // Storing the notice first lets the activity-result handler mark that same notice as read
        // later.
        selectedNotice = notice;
        presenter.requestDownload(getContext(), this, notice);
    }

    private void openRequestedNotice(List<ZenvaRaVo> data) {
        // Nothing happens once a match has been found, or when there are no arguments.
        if (attachmentOpened || getArguments() == null) {
            return;
        }
        String attachmentId = getArguments().getString("attachmentId");
        if (TextUtils.isEmpty(attachmentId)) {
            return;
        }

        // Scans in order and opens the first notice whose attachment id matches. The not-found
        // toast appears only at the last entry, and only while the fragment is attached. Example:
        // with three notices and no match, i = 0 and i = 1 continue, and i = 2 shows the toast.
        for (int i = 0; i < data.size(); i++) {
            ZenvaRaVo notice = data.get(i);
            if (notice.getAttachmentId().equals(attachmentId)) {
                attachmentOpened = true;
                showNotice(notice);
                break;
            } else {
                attachmentOpened = false;
            }
            if (getHostActivity() == null || !isAdded() || i != data.size() - 1) {
                continue;
            }
            UiUtils.showToast(getString(R.string.error_notice_not_found));
        }
    }

    private void broadcastUnreadCount() {
        // One is subtracted from the presenter's unread count for the notice just marked read.
        // Example: a presenter count of 4 is broadcast as 3.
        int unreadCount = presenter.getUnreadCount() - 1;

        Intent intent = new Intent("employer_notices_unread_count");
        intent.putExtra("count", unreadCount);

        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);
        // Redraws every row so that an indicator changed by setIsRead is shown.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);

        initViews(contentView);

        emptyView = contentView.findViewById(R.id.no_items_view);
        RecyclerView recyclerView = contentView.findViewById(R.id.itemsList);
        DividerItemDecoration decor = new DividerItemDecoration(
                recyclerView.getContext(),
                new LinearLayoutManager(getContext()).getOrientation());
        // A missing drawable leaves the decoration with its default divider.
        Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.history_divider);
        if (drawable != null) {
            decor.setDrawable(drawable);
        }
        recyclerView.addItemDecoration(decor);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts out empty.
        adapter = new EmployerNoticesAdapter(
                this, notices, true);
        recyclerView.setAdapter(adapter);
        // Called last, so that the adapter and emptyView exist before any showNotices callback
        // runs. It depends on the presenter created in onCreate.
        presenter.loadNotices();
    }

    @Override
    public void onItemClick(int position, Object item, View view) {
        if (!(item instanceof ZenvaRaVo)) {
            return;
        }
        // An empty title is reported to analytics as null, both in the event bundle and in the
        // read-open log.
        Bundle bundle = AnalyticsTracker.newUserBundle();
        String param = AnalyticsParam.DOCUMENT_NAME.value;
        ZenvaRaVo notice = (ZenvaRaVo) item;
        String value = TextUtils.isEmpty(notice.getTitle()) ? null : notice.getTitle();
        bundle.putString(param, value);
        AnalyticsTracker.trackBundle(AnalyticsEvent.EMPLOYER_NOTICES_OPEN.eventName, bundle);
        AnalyticsTracker.logZenvaRaReadOpen(UiUtils.isEmptyText(notice.getTitle()) ? null : notice.getTitle());
        showNotice(notice);
    }

    @Override
    public void onDownloadStarted() {
        // Callbacks can arrive after the fragment is hidden or detached. getString and sharing
        // need it attached.
        if (!isVisible() || !isAdded()) {
            return;
        }
        UiUtils.showToast((getString(R.string.dlg_notice_download_started)));
    }

    @Override
    public void onFileDownloaded(Object requester, File file) {
        if (!isVisible() || !isAdded()) {
            return;
        }
        // The file is shared before the notice is marked read.
        FileShareUtils.shareFile(getContext(), getActivity(), file);
        if (requester instanceof ZenvaRaVo) {
            ZenvaRaVo notice = (ZenvaRaVo) requester;
            // Only the first completed download of an unread notice lowers the count and leads to
            // an acknowledgement.
            if (!notice.getIsRead()) {
                notice.setIsRead(true);
                broadcastUnreadCount();
                DbUtils.saveEntityAsync(notice, () -> downloadNotice(notice));
            }
        }
    }

    @Override
    public void showNotices(List<ZenvaRaVo> items) {
        // On null or empty data the adapter keeps whatever it showed before; only the empty view
        // is revealed.
        if (items == null || items.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        adapter.setNotices(items);
        // Runs after the adapter has the items, so the requested notice opens against the current
        // list.
        openRequestedNotice(items);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ZenvaRaPresenter(this);
        noticeActions = new AcknowledgePresenter(this);
        // Registered in onCreate because activity-result launchers must be registered before the
        // fragment is started.
        attachmentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::onAttachmentResult);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_employer_notices, container, false);
    }

    @Override
    public void showMessage(String message, LogFailureRequest logRequest) {
        // Empty or null messages show no toast.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        UiUtils.showToast(message);
    }

    @Override
    public long getFragmentId() {
        return 0;
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            showLoading(0L);
        } else {
            hideLoading();
        }
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }
}
