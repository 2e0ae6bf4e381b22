/*
 * Nests a subclass layout into a shared engagement bottom-sheet template. A title banner slides in
 * once content scrolls past 100 and trades places with a back view. onCreateDialog captures the
 * peek height. onCreateView reads engagedId, fromscreenEngagement and sheetStyle from the
 * arguments, builds the banner, and registers a one-shot layout listener that configures the
 * BottomSheetBehavior once the dialog container exists. refreshData runs a QueueJob and calls
 * onContentChanged only while still attached. Every close path goes through dismissDialog, which
 * broadcasts bottom_sheet_closed before dismissing: the close and back buttons, a swipe to hidden,
 * and BACK in style 1.
 */
package app.ui.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.network.models.response.capability.FutureEnrollmentsInfo;
import com.fenrimex.android.ui.userengagement.EngagementHelper;
import com.fenrimex.android.utils.CategoryUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

import app.adapter.base.MessageListener;
import app.adapter.base.CategoryLoader;
import app.analytics.AnalyticsTracker;
import app.sync.QueueJob;

/**
 * This abstract class provides the default implementation for screens for
 * user engagement type code. Clients should extend this class for methods
 * other than lifecycle methods for their requirements
 */
public abstract class EngagementBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener, MessageListener {

    /**
     * Subclasses assign this; while it is null, the progress methods only enable or disable the
     * views passed in.
     */
    protected ImageView loadingIndicator;

    private boolean fromScreenEngagement = false;

    // style 1 keeps the banner shown, is not cancelable and dismisses on the BACK key
    private int sheetStyle = 2;
    /**
     * Set in onCreateDialog and applied to the behavior in configureDialog.
     */
    private int peekHeight = -1;
    private View banner;
    private long engagedId = -1;
    private View closeView;
    private LinearLayout futureBannerContainer;

    /**
     * Posted with a delay by showProgressAndDisable and cancelled by both progress methods, so a
     * fast refresh never shows the indicator.
     */
    private Runnable showIndicatorRunnable = new Runnable() {
        @Override
        public void run() {
            if (loadingIndicator != null) {
                loadingIndicator.setVisibility(View.VISIBLE);
            }
        }
    };

    protected String getScreenName() {//code for screen case
        return null;
    }

    /**
     * GEt the category id
     * @return the category id
     */
    public abstract long getCategoryId();

    /**
     * Returns the data source for this list.
     * @return the reminder list implementation
     */
    public abstract CategoryLoader getDataSource();

    /**
     * The ui layout id
     * @return the layout id
     */
    public abstract int getLayoutId();

    /**
     * Returns the engaged id
     * @return the engaged id
     */
    protected long getEngagedId() {
        return engagedId;
    }

    /**
     * Called when the view is ready and created. Required for further updates
     * @param view The container view for the screen
     */
    protected void onViewReady(View view) {

    }

    /**
     * Check if engagement originated from screen engagement case or user engagement case
     * @return true for screen engagement, false for user engagement
     */
    protected boolean isFromScreenEngagement() {
        return fromScreenEngagement;
    }

    /**
     * Get the stand default listener for appbar to update banner visibility
     * @return the listener obj
     */
    protected AppBarLayout.OnOffsetChangedListener createAppBarListener() {
        return new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // App-bar offsets are zero or negative, so the absolute value is used; an offset
                // of -150 becomes 150 and shows the banner.
                updateBannerVisibility(Math.abs(offset));
            }
        };
    }

    /**
     * Get the standard scroll listener for recycler view
     * @return the listener
     */
    protected RecyclerView.OnScrollListener createScrollListener() {
        return new RecyclerView.OnScrollListener() {
            // A running total of vertical scroll for this listener; each listener made here keeps
            // its own.
            int scrollOffset = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // At rest, the running sum is replaced by the list's own measured offset, so
                    // it re-syncs with the real position.
                    scrollOffset = recyclerView.computeVerticalScrollOffset();
                    updateBannerVisibility(scrollOffset);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Adds each scroll step; from 90, a dy of 20 makes 110, which passes 100 and
                // brings the banner in.
                scrollOffset += dy;
                updateBannerVisibility(scrollOffset);
            }
        };
    }

    /**
     * Called after the data refresh has finished
     */
    protected void onContentChanged() {
    }

    /**
     * Refresh the list data
     */
    public void refreshData() {
        if (ApiResponseHandler.isNetworkAvailable()) {
            // The indicator appears only if the job is still running after 3000 ms.
            showProgressAndDisable(3000);
            new QueueJob(getCategoryId(), getDataSource(), () -> refreshIfAttached())
                    .start();
        } else {
            UiUtils.showToast(getString(R.string.no_internet));
        }
    }

    private void refreshIfAttached() {
        // The job callback can come after the sheet is detached; the guard keeps
        // hideProgressAndEnable and onContentChanged off a detached fragment.
        if (getHostActivity() != null && isAdded()) {
            hideProgressAndEnable();
            onContentChanged();
        }
    }

    /**
     * Set the text for banner
     * @param text the text
     */
    public void setBannerText(String text) {
        // banner is bound in onCreateView, so this must not run earlier; a null text leaves the
        // title unchanged.
        TextView title = banner.findViewById(R.id.text_title);
        if (title != null && text != null) {
            title.setText(text);
        }
    }

    public void showFutureBanner(long id) {
        Category category = DbUtils.loadById(Category.class, id);
        // If the category or its enrollment info is missing, or the container is unbound, the
        // banner keeps its current visibility.
        if (futureBannerContainer != null && category != null && category.getFutureEnrollmentsInfo() != null) {
            FutureEnrollmentsInfo futureCapability = category.getFutureEnrollmentsInfo();
            if (futureCapability.getHasFutureEnrollments() && !TextUtils.isEmpty(futureCapability.getBannerText())) {
                TextView futureBannerText = futureBannerContainer.findViewById(R.id.txt_future_enrollment);
                futureBannerText.setText(futureCapability.getBannerText());
                futureBannerContainer.setVisibility(View.VISIBLE);
            } else {
                futureBannerContainer.setVisibility(View.GONE);
            }
        }
    }

    protected void updateBannerVisibility(int offset) {
        // Style 1 pins the banner, so scrolling never changes it.
        if (sheetStyle == 1) {
            return;
        }
        // The threshold is strict: 100 keeps the banner hidden and 101 shows it. The visibility
        // checks make each animation run once per crossing, not on every scroll event.
        if (offset > 100) {
            if (banner.getVisibility() == View.INVISIBLE) {
                Animation anim = AnimationUtils.loadAnimation(getHostActivity(), R.anim.slide_down_appeared);
                banner.setAnimation(anim);
                banner.setVisibility(View.VISIBLE);
                // The back view and the banner take turns, so only one of them shows at a time.
                closeView.setVisibility(View.GONE);
            }
        } else if (banner.getVisibility() == View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(getHostActivity(), R.anim.slide_up_skipped);
            banner.setAnimation(anim);
            banner.setVisibility(View.INVISIBLE);
            closeView.setVisibility(View.VISIBLE);
        }
    }

    private void setupBanner(View root) {
        banner = root.findViewById(R.id.container_title);
        // It starts INVISIBLE, not GONE, because updateBannerVisibility only animates in from
        // INVISIBLE.
        banner.setVisibility(View.INVISIBLE);
        banner.setBackgroundColor(Color.WHITE);
        TextView title = banner.findViewById(R.id.text_title);
        // The same category text becomes the banner title and the analytics screen name.
        String categoryName = getCategoryDescription(getCategoryId());
        title.setText(categoryName);
        shareDescription(categoryName);
        banner.findViewById(R.id.btn_close)
                .setOnClickListener(this);
    }

    private String getCategoryDescription(long categoryId) {
        String description;
        Category category = CategoryUtils.getCategory(categoryId);
        // A missing category or an empty description falls back to a string resource.
        if (category == null || TextUtils.isEmpty(category.getDescription())) {
            description = getString(R.string.dic_benefit_center);
        } else {
            // For category id 2 when DbUtils reports it hidden, the text is empty, so the banner
            // title is blank and shareDescription skips tracking.
            if (category.getCategoryId() == 2 && DbUtils.isCategoryHidden(category)) {
                description = "";
            } else {
                description = category.getDescription();
            }
        }
        return description;
    }

    private void shareDescription(String description) {
        if (getHostActivity() != null && !TextUtils.isEmpty(description)) {
            // The text is trimmed and its newlines removed before being tracked as the screen
            // name.
            description = description.trim();
            description = UiUtils.removeNewlines(description);
            AnalyticsTracker.trackScreen(getHostActivity(), description);
        }
    }

    @Override
    public void onClick(View v) {
        // The banner close button and the back view both dismiss; other ids do nothing.
        switch (v.getId()) {
            case R.id.btn_close:
            case R.id.btn_back:
                dismissDialog();
                break;
        }
    }

    private void dismissDialog() {
        Intent i = new Intent();
        i.setAction("bottom_sheet_closed");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getHostActivity())
                .sendBroadcast(i);
        // Allows the dismissal even after the fragment's state has been saved, where a plain
        // dismiss would throw.
        dismissAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Captured before the dialog exists, for use in configureDialog.
        peekHeight = UiUtils.getContentHeight(getHostActivity());
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View root = View.inflate(getContext(), R.layout.engagement_screen,
                null);
        View contentView = View.inflate(getContext(), getLayoutId(), null);
        ((FrameLayout) root.findViewById(R.id.frame_content_container))
                .addView(contentView);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Lightens the dim behind the sheet to 0.3.
            getDialog().getWindow().setDimAmount(0.3f);//set alpha cover to 0.3
        }
        if (getArguments() != null) {
            engagedId = getArguments().getLong("engagedId");
            fromScreenEngagement = getArguments().getBoolean("fromscreenEngagement");
            // A missing sheetStyle falls back to 2, the same as the field default.
            sheetStyle = getArguments().getInt("sheetStyle", 2);
        }
        // Runs configureDialog once, after the first layout pass, when the view has a parent in
        // the dialog. It then removes itself so later layouts do not add another sheet callback.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                configureDialog();
                root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        EngagementHelper.getEngagementHelper().updateEngagementStateFor(getScreenName());
        // banner and closeView must both be bound before any scroll listener calls
        // updateBannerVisibility.
        setupBanner(root);
        closeView = root.findViewById(R.id.btn_back);
        closeView.setOnClickListener(this);
        futureBannerContainer = root.findViewById(R.id.future_banner_layout);
        // Style 1 adds a top margin of 25 scaled through UiUtils.scaleDensity, makes the sheet
        // non-cancelable, and shows the banner in place of the back view.
        if (sheetStyle == 1) {
            FrameLayout content = root.findViewById(R.id.frame_content_container);
            ViewGroup.MarginLayoutParams contentLayout = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
            contentLayout.topMargin = (int) UiUtils.scaleDensity(getResources(), 25f);
            content.setLayoutParams(contentLayout);
            setCancelable(false);
            banner.setVisibility(View.VISIBLE);
            closeView.setVisibility(View.GONE);
        }
        return root;
    }

    private void configureDialog() {
        // BottomSheetDialogFragment creates a BottomSheetDialog, which makes this cast valid.
        final BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        //called when user click BACK button on expanded mode
        if (sheetStyle == 1) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // setCancelable(false) stops BACK from closing a style 1 sheet by default, so
                    // this listener dismisses it instead; returning false leaves the key event
                    // unconsumed.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismissDialog();
                    }
                    return false;
                }
            });
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getView().getLayoutParams();
        getView().setLayoutParams(params);
        // design_bottom_sheet is the Material library's container for the sheet, and its behavior
        // controls peek height and state.
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setPeekHeight(peekHeight);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View view, float v) {

            }

            @Override
            public void onStateChanged(View view, int state) {
                // A swipe to hidden goes through dismissDialog, so the close broadcast is still
                // sent.
                if (state == BottomSheetBehavior.STATE_HIDDEN) {
                    dismissDialog();
                }
            }
        });
        //make the sheet container background transparent
        ((View) getView().getParent()).setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
    }

    public BaseActivity getHostActivity() {
        return (BaseActivity)getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewReady is the subclass hook for binding its content views.
        onViewReady(view);
    }

    @Override
    public void showErrorText(String s) {
        showToast(s);
    }

    public void showToast(String s) {
        if (getHostActivity() != null) {
            getHostActivity().showErrorText(s);
        }
    }

    /**
     * Show the progress and disable the given component list
     * @param views the list of view to disable
     */
    protected void showProgressAndDisable(long delay, View ... views) {
        if (loadingIndicator != null) {
            // Any pending show is removed first, so repeated calls never stack callbacks. A delay
            // of 0 shows the indicator at once; any other value defers it.
            loadingIndicator.removeCallbacks(showIndicatorRunnable);
            if (delay == 0) {
                loadingIndicator.setVisibility(View.VISIBLE);
            } else {
                loadingIndicator.postDelayed(showIndicatorRunnable, delay);
            }
        }
        if (views != null) {
            for (View view : views) {
                if (view != null) {
                    view.setEnabled(false);
                }
            }
        }
    }

    /**
     * Hide the progress views and enable the given components
     * @param views the list of view to enable
     */
    protected void hideProgressAndEnable(View ... views) {
        if (loadingIndicator != null) {
            // Cancelling the pending show means a refresh that ends before the delay never shows
            // the indicator.
            loadingIndicator.removeCallbacks(showIndicatorRunnable);
            loadingIndicator.setVisibility(View.GONE);
        }
        if (views != null) {
            for (View view : views) {
                if (view != null) {
                    view.setEnabled(true);
                }
            }
        }
    }
}
