/*
 * Bottom sheet that lists virtual-care options. onCreate makes the presenter, and onViewReady sets
 * up the list with a PelroToAdapter. It then asks the presenter to read from the database if
 * category 10 data is loaded, or clears the list and calls refreshData. The presenter delivers
 * through showItems, which hides progress and fills the adapter. A click logs analytics and opens
 * the provider's URL in a WebViewActivity. showMessage shows a bracketed failure as a dialog only
 * once until onRetry resets it, and other messages as toasts.
 */
package pelroto;

import app.adapter.base.IdCardLogoListener;
import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;
import app.adapter.base.RetryListener;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.ui.base.EngagementBottomSheet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.PXPelroToVo;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.ui.common.activities.WebViewActivity;
import com.fenrimex.android.ui.userengagement.EngagementConstants;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the virtual care offerings
 *
 * @see PelroToPresenter
 */
public class PelroToFragment extends EngagementBottomSheet implements
        PelroToView,
        ItemClickListener<PXPelroToVo>,
        IdCardLogoListener,
        RetryListener {
    /**
     * Passed as the dialog tag in showMessage.
     */
    public static final String TAG = "a";

    private PelroToPresenter presenter;
    private PelroToAdapter adapter;
    private ImageView emptyImage;

    private int selectedPosition = -1;
    private List<PXPelroToVo> items = new ArrayList<>();
    /**
     * Set when the failure dialog is shown, so later bracketed messages are dropped until onRetry.
     */
    private boolean messageShown = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_virtual_care;
    }

    // ========================================================================
    // EngagementBottomSheet
    // ========================================================================

    @Override
    protected String getScreenName() {
        return EngagementConstants.EngagementName.VIRTUAL_CARE.enagementname;
    }

    // ========================================================================
    // CategoryLoader
    // ========================================================================

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    // ========================================================================
    // Lifecycle
    // ========================================================================

    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);

        ImageView logo = view.findViewById(R.id.image_logo);
        Glide.with(logo).load(2131755012).into(logo);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        emptyImage = view.findViewById(R.id.nodata_image);

        LinearLayoutManager lm = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(lm);
        adapter = new PelroToAdapter(this); //Adding adapter
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(createScrollListener());


        // Relies on presenter having been made in onCreate.
        if (DbUtils.isCategoryDataLoaded(10L)) {
            presenter.load();
        } else {
            // Leaves only the header row while refreshData reloads the category.
            adapter.setItems(null);
            refreshData();
        }
    }

    @Override
    public long getCategoryId() {
        // Must stay equal to the id checked in onViewReady and the one loaded by
        // PelroToAdapter.
        return 10L;
    }

    @Override
    public void onPreSignedUrlReady(int position, String description, RecyclerView.ViewHolder vh) {

    }

    /**
     * Handles click on recycler view item
     */
    @Override
    public void onItemClick(int position, PXPelroToVo pxPelroToVo, View v) {
        // Analytics are logged before the web page is opened, using the same provider name.
        logPelroToClick(pxPelroToVo);

        AnalyticsTracker.trackBundle(pxPelroToVo.getProviderName(), null);

        WebViewActivity.startFromFragment(this, pxPelroToVo.getUrl(), pxPelroToVo.getProviderName(), null);
    }


    /**
     * Logs analytics events for the selected virtual care option
     *
     * @param item the selected option, may be null
     */
    private void logPelroToClick(PXPelroToVo item) {

        Bundle bundle = AnalyticsTracker.newUserBundle();
        // A null item logs a null tile name instead of failing.
        bundle.putString(AnalyticsParam.VIRTUAL_CARE_TILE.value, item != null ? item.getProviderName() : null);
        AnalyticsTracker.trackBundle(AnalyticsEvent.VIRTUAL_CARE_CLICKED.eventName, bundle);
        AnalyticsTracker.trackCareMomentEvent(AnalyticsEvent.VIRTUAL_CARE_OPTION_SELECT.eventName, bundle);
        AnalyticsTracker.logPelroToOptionSelect(item != null ? item.getProviderName() : null);
    }

    @Override
    public void showItems(List<PXPelroToVo> items) {

        // Items are stored even when empty. In that case the adapter is cleared to its header row.
        this.items = items;
        // hide progress
        showProgress(false);
        if (items == null || items.isEmpty()) {
            adapter.setItems(null);
            return;
        }

        adapter.setItems(this.items);
    }

    @Override
    public void onRetry() {
        // Lets the next bracketed failure show its dialog again.
        messageShown = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PelroToPresenter(this);
    }

    @Override
    public void showMessage(String message, LogFailureRequest request) {

        // Messages are dropped when the sheet is hidden, when the text is empty, or when there is
        // no failure request, which stops toasts too.
        if (!isVisible() || TextUtils.isEmpty(message) || request == null) {
            return;
        }

        // Bracketed messages go to the failure dialog, where the user can retry; all others become
        // a short toast.
        if (AppUtils.isBracketedMessage(message)) {
            if (!messageShown) {
                messageShown = true;
                DialogUtils.showLogFailureDialog(getHostActivity(), message, request, TAG,
                        this, true, false);
            }
        } else {
            UiUtils.showToast(message);
        }
    }


    @Override
    public void showProgress(boolean show) {

        if (show) {
            showProgressAndDisable(1000L);
        } else {
            hideProgressAndEnable();
        }
    }
}
