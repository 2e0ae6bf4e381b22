/*
 * Lists employer notices, opens the chosen one's attachment in an image or PDF viewer, and marks
 * it read when the viewer returns. The notice presenter fills the list, first from the database
 * and then from the server, through showNotices. That call also opens, at most once per fragment,
 * the attachment whose id was passed in the arguments. When a viewer reports success, the unread
 * count is broadcast and the notice is flagged read and saved; only after the save finishes is it
 * acknowledged to the server through the second presenter. selectedNotice carries the opened
 * notice across the trip to the viewer.
 */
package app.zenvara;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.ui.base.LoadingFragment;

import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.db.CompletionCallback;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.ZenvaRaVo;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.ui.common.activities.ImageViewActivity;
import com.fenrimex.android.ui.common.activities.PdfFileViewActivityV2;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class EmployerNoticesFragment extends LoadingFragment implements ItemClickListener<Object>, ZenvaRaView {

    public static final String TAG = "c";
    private ZenvaRaPresenter presenter;
    private AcknowledgePresenter ackPresenter;
    /**
     * Starts empty and is only handed to the adapter at creation; later lists go straight to the
     * adapter through setNotices.
     */
    private List<ZenvaRaVo> notices = new ArrayList<>();
    private ZenvaRaAdapter adapter;
    /**
     * Set whenever an attachment is opened, so onActivityResult knows which notice to mark read;
     * it keeps that value until another notice is opened.
     */
    private ZenvaRaVo selectedNotice;
    /**
     * Becomes true once the attachment id from the arguments has been matched, so later list
     * refreshes do not reopen it.
     */
    private boolean attachmentOpened = false;

    /**
     * Sends a one-element id list, so each acknowledgement covers a single attachment.
     */
    private void acknowledgeNotice(ZenvaRaVo selectedNotice) {
        List<String> attachmentIds = new ArrayList<>();
        attachmentIds.add(selectedNotice.getAttachmentId());
        ackPresenter.acknowledge(attachmentIds);
    }

    public static EmployerNoticesFragment newInstance(String attachmentId){
        EmployerNoticesFragment employerNoticesFragment = new EmployerNoticesFragment();
        Bundle args = new Bundle();
        args.putString("attachmentId", attachmentId);
        employerNoticesFragment.setArguments(args);

        return employerNoticesFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both presenters are created here, before the view exists, because onContentViewCreated
        // starts loading through presenter.
        presenter = new ZenvaRaPresenter(this);
        ackPresenter = new AcknowledgePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_employer_notices, container, false);
    }

    @Override
    protected void onContentViewCreated(View rootView) {
        super.onContentViewCreated(rootView);

        contentView = rootView.findViewById(R.id.contentView);

        Glide.with(contentView)
        .load(R.drawable.sur_background)
        .into(contentView);

        RecyclerView recyclerView = rootView.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        adapter = new ZenvaRaAdapter(this, notices, true);
        recyclerView.setAdapter(adapter);
        // Cached notices may come back through showNotices before this call returns, so the
        // adapter must already be attached.
        presenter.loadNotices();
    }

    private void openAttachment(ZenvaRaVo notice) {

        selectedNotice = notice;

        // A null link does nothing at all, while an empty one shows the download-error toast.
        if(notice.getResourceLink() != null){

            if(!TextUtils.isEmpty(notice.getResourceLink())){
                // category 1 is an image, 2 is a PDF
                if (notice.getCategory() == 1) {
                    Intent imageViewIntent = new Intent(getContext(), ImageViewActivity.class);
                    imageViewIntent.putExtra("docType", "employerNotices");
                    imageViewIntent.putExtra("url", notice.getResourceLink());
                    imageViewIntent.putExtra("title", notice.getTitle());
                    imageViewIntent.putExtra("resourcleLink", notice.getResourceLink());

                    // The request codes differ per viewer, but onActivityResult handles both
                    // alike.
                    startActivityForResult(imageViewIntent, 15);

                } else if (notice.getCategory() == 2) {
                    Intent pdfViewIntent = new Intent(getActivity(), PdfFileViewActivityV2.class);
                    pdfViewIntent.putExtra("docType", "employerNotices");
                    pdfViewIntent.putExtra("resourcleLink", notice.getResourceLink());
                    pdfViewIntent.putExtra("pdfTitle", notice.getTitle());

                    startActivityForResult(pdfViewIntent, 7);
                } else {
                    UiUtils.showToast("Unable to Open attachment");
                }
            }else {
                UiUtils.showToast(UiUtils.getAppString(R.string.error_emp_document_download));
            }
        }

    }

    @Override
    public void onItemClick(int position, Object item, View view) {
        if (item instanceof ZenvaRaVo) {
            Bundle bundle = AnalyticsTracker.newUserBundle();
            // An empty title is logged as null rather than as an empty string.
            bundle.putString(AnalyticsParam.DOCUMENT_NAME.value, !TextUtils.isEmpty(((ZenvaRaVo) item).getTitle()) ? ((ZenvaRaVo) item).getTitle() : null);
            AnalyticsTracker.trackBundle(AnalyticsEvent.EMPLOYER_NOTICES_OPEN.eventName ,bundle);
            AnalyticsTracker.logZenvaRaReadOpen(!UiUtils.isEmptyText(((ZenvaRaVo) item).getTitle()) ? ((ZenvaRaVo) item).getTitle() : null);
            openAttachment((ZenvaRaVo) item);
        }
    }

    @Override
    public void showNotices(List<ZenvaRaVo> notices) {
        adapter.setNotices(notices);
        openRequestedAttachment(notices);
    }

    @Override
    public void showMessage(String message, LogFailureRequest data) {
        if (!TextUtils.isEmpty(message)) {
            UiUtils.showToast(message);
        }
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

    @Override
    public long getFragmentId() {
        return 0;
    }

    /**
     * Example: with three unread notices in the presenter's list and selectedNotice still unread,
     * the broadcast count is 2. The adapter is refreshed here, before onActivityResult sets the
     * read flag.
     */
    private void broadcastUnreadCount() {
        // This runs before the selected notice is marked read below, so one is subtracted for it
        // if it is still unread.
        int unreadCount = presenter.getUnreadCount() - ((selectedNotice != null && !selectedNotice.getIsRead()) ? 1 : 0);

        Intent intent = new Intent("employer_notices_unread_count");
        intent.putExtra("count", unreadCount);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Nothing happens on cancel, on a missing result intent, or when the viewer sets
        // launchFailed to true.
        if (resultCode == Activity.RESULT_OK && data != null) {

            if (!data.getBooleanExtra("launchFailed", false)) {

                broadcastUnreadCount();

                // A notice that is already read is neither saved again nor acknowledged.
                if (selectedNotice != null) {
                    if (!selectedNotice.getIsRead()) {
                        selectedNotice.setIsRead(true);

                        // The acknowledgement waits for the local save, so the read flag is stored
                        // before the server is told.
                        DbUtils.saveEntityAsync(selectedNotice, new CompletionCallback() {
                            @Override
                            public void done() {
                                acknowledgeNotice(selectedNotice);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Walks the list looking for the attachment id from the arguments. The not-found toast appears
     * only when the last item is reached without a match, so an empty list shows nothing, and a
     * match on the last item breaks out before the toast.
     */
    private void openRequestedAttachment(List<ZenvaRaVo> notices){

        if(!attachmentOpened && getArguments() != null){

            String resourceLink = getArguments().getString("attachmentId");
            if(TextUtils.isEmpty(resourceLink)){
              return;
            }

            for (int i = 0; i < notices.size(); i++){
                ZenvaRaVo item = notices.get(i);
                if(item.getAttachmentId().equals(resourceLink)){
                    attachmentOpened = true;
                    openAttachment(item);
                    break;
                }else{
                    attachmentOpened = false;
                }
                // The toast needs the fragment attached, since getString reads resources through
                // its host.
                if(getHostActivity() != null && isAdded() && (i == (notices.size()-1)))
                UiUtils.showToast(getString(R.string.error_emp_document_attachment));
            }
        }
    }
}
