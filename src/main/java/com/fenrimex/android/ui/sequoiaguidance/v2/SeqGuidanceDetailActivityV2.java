/*
 * Lists the resources of one library category, selected by a numeric type from the launch intent,
 * under its own title bar with a close button. onCreate styles a white status bar, wires the close
 * icon to onClick and resolves the type into a ResourceOverView. onAfterToolbarSetup then writes
 * the title and builds the list. Employer notices use a ZenvaRaAdapter, while other types use a
 * DetailAdapter that pages in further rows from ResourceLoader as the list scrolls, delivered to
 * onDetailsLoaded. Tapped rows open in a video, image, PDF or file viewer, and file downloads
 * answer through the DownloadCallback methods.
 */
package com.fenrimex.android.ui.sequoiaguidance.v2;

import app.analytics.ScreenNameMapper.AnalyticsEvent;
import app.analytics.ScreenNameMapper.InteractionType;
import app.analytics.AnalyticsEventMapper;
import app.analytics.AnalyticsTracker;
import app.analytics.UserAttributeValue;
import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;
import app.zenvara.AcknowledgePresenter;
import app.zenvara.ZenvaRaAdapter;
import app.library.DetailsListener;
import library.ui.DetailAdapter;
import resource.ResourceLoader;
import app.ui.base.BaseActivity;
import filedownload.DownloadCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.ZenvaRaVo;
import com.fenrimex.android.db.greendao.models.ResourceDetail;
import com.fenrimex.android.db.greendao.models.ResourceOverView;
import com.fenrimex.android.global.GlobalConstants;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.ui.common.activities.ImageViewActivity;
import com.fenrimex.android.ui.common.activities.PdfFileViewActivityV2;
import com.fenrimex.android.ui.my401k.activities.EducationVideoViewActivity;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.AwsImageFetcher;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.FileShareUtils;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.UriFileUtils;
import com.fenrimex.android.utils.ViewUtilsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the documents category details from the Resource library
 */
public class SeqGuidanceDetailActivityV2 extends BaseActivity implements ItemClickListener<Object>, DownloadCallback,
        DetailsListener {
    public static final String TAG = SeqGuidanceDetailActivityV2.class.getSimpleName();
    /**
     * Of these values only EMPLOYER_NOTICES is compared, when initRecyclerView picks an adapter.
     */
    private enum GuidanceSection {
        PLAN_SUMMARIES(1),
        EMPLOYER_NOTICES(2),
        MY_401K(3),
        OTHER(4);
        int value;

        GuidanceSection(int value) {
            this.value = value;
        }

    }

    private ResourceOverView resourceOverView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private DetailAdapter resourceAdapter;
    private ZenvaRaAdapter zenvaRaAdapter;
    private AcknowledgePresenter zenvaRaStore;
    private ResourceLoader resourceLoader;
    private int resourceType;
    /**
     * 0 covers the rows bundled with the overview; each later request adds 1000.
     */
    private int pageOffset;
    /**
     * Copied from the overview. The scroll listener requests no page once the adapter holds this
     * many rows.
     */
    private int totalCount;
    /**
     * Guards against a second page request while one is pending.
     */
    private boolean loading = false;
    /**
     * True until the first page is appended, so no request goes out earlier.
     */
    private boolean endReached = true;
    private boolean progressVisible = false;
    private List<Object> items = new ArrayList<>();
    /**
     * Reset by onRetry; keeps repeated session-expired messages to one dialog.
     */
    private boolean messageDisplayed = false;
    private List<ZenvaRaVo> employerNotices = new ArrayList<>();
    private TextView titleView;

    /**
     * Uses the overview's name if non-empty, else the description of the Category stored under id
     * 21.
     */
    @Override
    protected String getTitleText() {
        if (resourceOverView != null && !TextUtils.isEmpty(resourceOverView.getName())){
            return resourceOverView.getName();

        }else{
            return DbUtils.loadById(Category.class, Long.valueOf(21L)).getDescription();
        }
    }

    /**
     * Passes the same text getTitleText would return to setTextOrHide for titleView, then creates
     * the adapter ahead of populateFromResource, which fills it.
     */
    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        ViewUtilsKt.setTextOrHide(resourceOverView != null && !TextUtils.isEmpty(resourceOverView.getName())
                        ? resourceOverView.getName()
                        : DbUtils.loadById(Category.class, Long.valueOf(21L)).getDescription(),
                titleView);

        initRecyclerView();
        populateFromResource();
    }

    /**
     * Paging is attached only to the detail list. zenvaRaAdapter exists only on the notice branch,
     * so this check must agree with the one in populateFromResource.
     */
    private void initRecyclerView() {
        recyclerView = findViewById(R.id.document_list_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        if(resourceType==GuidanceSection.EMPLOYER_NOTICES.value){
            zenvaRaAdapter = new ZenvaRaAdapter(this,employerNotices,false);
            recyclerView.setAdapter(zenvaRaAdapter);
        }else {
            resourceAdapter = new DetailAdapter(items, this);
            recyclerView.setAdapter(resourceAdapter);
            attachScrollListener();
        }
    }

    /**
     * Nothing is shown when offline or for an empty message. Session-expired text raises the
     * failure dialog at most once; other text becomes a toast.
     */
    @Override
    public void showMessage(String message, LogFailureRequest logFailureRequest) {
        if (!AppUtils.isOffline(this) && !UiUtils.isEmptyText(message)) {
            if (AppUtils.isSessionExpired(message)) {
                if (!messageDisplayed) {
                    messageDisplayed = true;
                    DialogUtils.showLogFailureDialog(this, message, logFailureRequest, TAG, this, true, false);
                }
            } else {
                UiUtils.showToast(message);
            }
        }

    }

    /**
     * The flag set here makes onItemClick ignore taps while loading is shown.
     */
    @Override
    public void showProgress(boolean show) {
        if (show) {
            progressVisible = true;
            showLoading(0L);
        } else {
            progressVisible = false;
            hideLoading();
        }
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    /**
     * Once the activity starts closing, this only stops further paging. Otherwise the notice
     * adapter gets the loader's stored notices, or the overview's first page of details is
     * appended.
     */
    public void populateFromResource() {
        if(!isFinishing() && !isDestroyed()) {
            totalCount = resourceOverView.getTotalCount();
            if(resourceType== GlobalConstants.ResourceCategory.EMPLOYER_NOTICES.value) {
                zenvaRaAdapter.setNotices(resourceLoader.getEmployerNotices());
            }else {
                appendResources(resourceOverView.getResourceDetails());
            }
        }else{
            endReached = true;
        }
    }

    /**
     * Notices are acknowledged on tap and open as type 3 (image) for category 1 and type 2
     * (document) for any other. Items of neither class stay type 0, and nothing opens.
     */
    @Override
    public void onItemClick(int position, Object item, View view) {
        if (progressVisible) {
            return;
        }
        int type = 0;
        String title = "";
        String url = "";
        if(item instanceof ResourceDetail){
            ResourceDetail detail = (ResourceDetail)item;
            type = detail.getType();
            title = detail.getTitle();
            url = detail.getUrl();
        }else if(item instanceof ZenvaRaVo){
            ZenvaRaVo vo = (ZenvaRaVo)item;
            markNoticeRead(vo, position);
            type = vo.getCategory().intValue()==1? 3:2;
            title = vo.getTitle();
            url=vo.getResourceLink();
        }

        openResource(type, title, url);
    }

    /**
     * Types 1 and 2 log analytics before opening; type 3 goes straight to the image viewer. For
     * type 2, a getPdfTypeCode of 2 picks the in-app PDF viewer and any other code a download, so
     * url must be non-null here.
     */
    private void openResource(int type, String title, String url) {

        switch (type){
            case 1: {
                AnalyticsTracker.logMyLibraryDocViewed(title, UserAttributeValue.VIDEO.value);
                AnalyticsTracker.trackNamedBundleEvent(AnalyticsEvent.MY_LIBRARY_BY_TYPE_VIDEO_CLICKED.eventName, InteractionType.CLICK.label
                        , AnalyticsEventMapper.createBundle(type, title));
                EducationVideoViewActivity.start(this, url);
            }break;
            case 3: {
                ImageViewActivity.start("seqGuidance", this, AwsImageFetcher.encodeUrl(url), title);
            }break;

            case 2: {
                AnalyticsTracker.logMyLibraryDocViewed(title, UserAttributeValue.DOCUMENT.value);
                AnalyticsTracker.trackNamedBundleEvent(AnalyticsEvent.MY_LIBRARY_BY_TYPE_DOCUMENT_CLICKED.eventName, InteractionType.CLICK.label
                        , AnalyticsEventMapper.createBundle(type, title));
                if (UriFileUtils.getPdfTypeCode(url.toLowerCase()) == 2) {
                    PdfFileViewActivityV2.launch("seqGuidance", this, AwsImageFetcher.encodeUrl(url), title);
                } else {
                    showLoading(0L);
                    FileShareUtils.openFile(this, this, AwsImageFetcher.encodeUrl(url));
                }
            }
        }

    }

    /**
     * The loader is hidden even when the activity is closing; the prompt shows only while it is
     * alive.
     */
    @Override
    public void onDownloadStarted() {
        hideLoading();
        if(!isFinishing() && !isDestroyed()) {
            UiUtils.showToast(getString(R.string.open_file_prompt));
        }
    }

    /**
     * Hides the loader regardless, but shares the file only while the activity is alive.
     */
    @Override
    public void onFileDownloaded(Object tag, File file) {
        hideLoading();
        if(!isFinishing() && !isDestroyed()) {
            FileShareUtils.shareFile(this, this, file);
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        messageDisplayed = false;
    }

    /**
     * The type is read back in onCreate with getLongExtra, so it must be stored as a long.
     */
    public static void launch(Activity activity, ResourceOverView resourceOverView) {
        Intent intent = new Intent(activity, SeqGuidanceDetailActivityV2.class);
        intent.putExtra("resource", resourceOverView.getByType());
        activity.startActivity(intent);
    }

    /**
     * Sets a white status bar with the light flag, hides the education icon and routes the close
     * icon to onClick. Finishes at once if the type has no overview; without the extra,
     * resourceType stays 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seq_guidance_detail_v2);

        titleView = findViewById(R.id.title);

        UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.white_1));
        UiUtils.setLightStatusBarFlag(getWindow().getDecorView());

        findViewById(R.id.education_icon_img).setVisibility(View.GONE);
        findViewById(R.id.title_close_img).setOnClickListener(this);

        initLoadingViews();

        resourceLoader = new ResourceLoader(null);
        zenvaRaStore = new AcknowledgePresenter(this);
        if (getIntent().hasExtra("resource")) {
            resourceType = (int) getIntent().getLongExtra("resource", 0);
            resourceOverView = resourceLoader.getResourceOverView(resourceType);
            if (resourceOverView == null || resourceOverView.getByType() == null) {
                finish();
            }
        }
    }

    /**
     * Moves pageOffset on by 1000 (first request 1000, then 2000) and shows the adapter's footer;
     * onDetailsLoaded receives the block.
     */
    private void loadNextPage() {
        loading = true;
        resourceAdapter.setLoading(true);
        pageOffset = pageOffset + 1000;
        resourceLoader.loadResources(null, resourceType, pageOffset, false, this);
    }

    /**
     * Fires once the bottom row is visible. With 8 rows shown from position 22 of 30, 8 + 22 >= 30
     * triggers a load while fewer than totalCount rows are held. A first position of -1 (empty
     * layout) is skipped.
     */
    private void attachScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int lastItem = layoutManager.findFirstVisibleItemPosition();
                if (!loading && !endReached && totalItemCount < totalCount) {
                    if ((visibleItemCount + lastItem) >= totalItemCount) {
                        if (lastItem >= 0) {
                            loadNextPage();
                        }
                    }
                }
            }
        });
    }

    /**
     * Every call ends the loading state. A null page leaves everything else as is, an empty one
     * sets endReached, and a non-empty one is appended to items and clears it.
     */
    private void appendResources(List<ResourceDetail> pageList) {
        loading = false;
        resourceAdapter.setLoading(false);
        if (pageList != null) {
            if (!pageList.isEmpty()) {
                items.addAll(pageList);
            }
            endReached = pageList.isEmpty();
            resourceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Result of loadResources; discarded once the activity is finishing, which also stops paging.
     */
    @Override
    public void onDetailsLoaded(List<ResourceDetail> resourceDetails) {
        if (!isFinishing() && !isDestroyed()) {
            appendResources(resourceDetails);
        } else {
            endReached = true;
        }
    }

    /**
     * Unread notices only: flips the local flag, acknowledges its one attachment id and refreshes
     * that row, so later taps do nothing here.
     */
    private void markNoticeRead(ZenvaRaVo notice, int position) {
        if(!notice.getIsRead()) {
            notice.setIsRead(true);
            List<String> attachmentIds = new ArrayList<>();
            attachmentIds.add(notice.getAttachmentId());
            zenvaRaStore.acknowledge(attachmentIds);
            zenvaRaAdapter.notifyItemChanged(position);
        }
    }

    /**
     * The close icon registered in onCreate lands here; any click routed to this method finishes
     * the activity.
     */
    @Override
    public void onClick(View view) {
        finish();
    }
}
