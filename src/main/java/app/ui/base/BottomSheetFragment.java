package app.ui.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.capability.FutureEnrollmentsInfo;
import com.fenrimex.android.ui.common.models.Branding;
import com.fenrimex.android.ui.userengagement.EngagementHelper;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.BrandingHolder;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.UiUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.adapter.base.MessageListener;
import app.adapter.base.CategoryLoader;
import app.sync.QueueJob;

/**
 * <p>
 * Base layout for creating bottom sheet fragments
 * </p>
 */
public abstract class BottomSheetFragment extends Fragment implements View.OnClickListener, MessageListener, ProgressView {

    /**
     * Views are looked up in initViews, which runs from onViewCreated, so these fields are null
     * before the view exists.
     */
    private static final String TAG = "p";

    private LinearLayout collapsedLayout;
    private RelativeLayout headerLayout;
    private RelativeLayout futureBannerLayout;
    private TextView titleView;
    private TextView descriptionText;
    private TextView collapsedTitleView;
    private ImageView iconView;
    private ImageView actionButton;
    private ImageView secondaryButton;
    protected LinearLayout scrollContentLayout;
    private boolean fromEngagementScreen = false;
    private long engagedId = -1;
    private int themeColor, overlayTextColor;
    protected TextView footerText;
    protected ImageView headerImage;

    private ProgressBar progressBar;
    private ImageView loadingImage;

    /**
     * Loaded lazily by showLoadingAnimation or eagerly by initLoadingViews, then reused so
     * repeated calls share one animation.
     */
    private Animation loadingAnimation;

    /**
     * Returns the hosting activity
     */
    public BaseActivity getHostActivity() {
        return ((BaseActivity) getActivity());
    }

    /**
     * Kept as a single instance so removeCallbacks can cancel a delayed show that was posted
     * earlier.
     */
    private Runnable showLoadingRunnable = this::showProgressSpinner;

    /**
     * Get title text shown in the header
     *
     * @return - title text
     */
    public abstract String getSheetTitle();

    public abstract CharSequence getDescription();

    public TextView getDescriptionText() {
        return descriptionText;
    }

    /**
     * Return if description text should be shown in expanded state
     *
     * @return - {@code true} if description should be shown
     */
    public abstract boolean isDescriptionVisible();

    /**
     * Get drawable resource id for the primary action button
     *
     * @return - drawable resource id
     */
    public abstract int getActionIconRes();

    /**
     * Get listener passed to the engagement request job
     *
     * @return - {@link CategoryLoader} for the request
     */
    public abstract CategoryLoader getEngagementRequest();

    /**
     * Secondary button click action
     */
    public abstract void onSecondaryAction();

    /**
     * Primary button click action
     */
    public abstract void onPrimaryAction();

    /**
     * Get drawable resource id for the header icon
     *
     * @return - drawable icon id
     */
    public abstract int getIconRes();

    /**
     * Get layout resource id which can contain
     * any content for bottom sheet
     *
     * @return - layout res id
     */
    public abstract int getContentLayoutId();

    /**
     * Show loading state and disable given views
     * to avoid multiple requests at the same time
     *
     * @param delay  delay of displaying loading image in millis
     * @param except views to disable
     */
    protected void showLoading(long delay, View... except) {

        if (progressBar != null) {

            // Cancels any pending delayed show, so repeated calls never queue more than one
            // runnable.
            progressBar.removeCallbacks(showLoadingRunnable);

            // A delay of 0 shows the spinner at once; any other value waits that many
            // milliseconds.
            if (delay == 0) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.postDelayed(showLoadingRunnable, delay);
            }
        }

        // Does nothing until initLoadingViews has set loadingImage.
        showLoadingAnimation();

        if (except != null) {
            for (View view : except) {
                if (view != null) {
                    view.setEnabled(false);
                }
            }
        }
    }

    private void showProgressSpinner() {

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hide loading state and enable given views
     *
     * @param except views to enable
     */
    protected void hideLoading(View... except) {

        if (progressBar != null) {
            // Drops a delayed show that has not fired yet, so the spinner cannot appear after
            // loading has ended.
            progressBar.removeCallbacks(showLoadingRunnable);
            progressBar.setVisibility(View.GONE);
        }

        hideLoadingAnimation();

        if (except != null) {
            for (View view : except) {
                if (view != null) {
                    view.setEnabled(true);
                }
            }
        }
    }

    /**
     * Implement if structure has inner {@literal ProgressView}
     * to be able to show status messages when
     * status is being displayed from
     * inner view
     *
     * @param message message to show via listener
     * @param request log request
     */
    @Override
    public void showMessage(String message, LogFailureRequest request) {

    }

    /**
     * Implement if structure has inner {@literal ProgressView}
     * to be able to show progress spinner if
     * status is being displayed from inner view
     *
     * @param show if true - show spinner
     */
    @Override
    public void showProgress(boolean show) {
    }

    /**
     * Forwards errors to the host activity; if the fragment is detached the message is dropped.
     */
    @Override
    public void showErrorText(String message) {

        if (getHostActivity() != null) {
            getHostActivity().showErrorText(message);
        }
    }

    /**
     * Calculates height for bottom sheet
     * and applies it to screen
     *
     * @param percentage percentage of screen (in percents) to apply
     */
    protected void setLayoutHeightPercent(int percentage, AppBarLayout layout) {

        // The cast to float comes before the division, so 60 gives 0.6 and not the 0 of integer
        // division.
        setLayoutHeight(((float) percentage / 100), layout);
    }

    /**
     * Calculates height for bottom sheet
     * and applies it to screen
     *
     * @param percentage percentage of screen (in float) to apply
     */
    protected void setLayoutHeight(float percentage, AppBarLayout layout) {

        if (layout != null) {

            ViewGroup.LayoutParams params = layout.getLayoutParams();
            DisplayMetrics metrics = getResources().getDisplayMetrics();

            // The height is a fraction of the full display height, e.g. 0.6 × 2000 px = 1200 px.
            // It is not a fraction of the parent.
            params.height = Math.round(metrics.heightPixels * percentage);

            layout.setLayoutParams(params);
        }
    }

    /**
     * Called after the engagement request finishes
     */
    protected void onContentReady() {

    }

    /**
     * Init {@link BottomSheetFragment} views
     * and style them
     *
     * @param v - parent view
     */
    protected void initViews(View v) {

        // Branding colors must be resolved before bindDescription and styleBanner, which read
        // themeColor and overlayTextColor.
        Branding branding = BrandingHolder.getBranding2();

        // Defaults are set first, so a branding color that cannot be parsed leaves a usable color.
        themeColor = ContextCompat.getColor(requireContext(), R.color.SequoiaGreen);
        overlayTextColor = ContextCompat.getColor(requireContext(), R.color.WhiteOffWhiteSnowDrift);

        if (branding != null) {

            try {
                // If the theme color parses and the overlay color does not, themeColor keeps the
                // branding value and overlayTextColor keeps its default.
                themeColor = Color.parseColor(branding.getThemeColor());
                overlayTextColor = Color.parseColor(branding.getThemeOverlayTextColor());
            } catch (IllegalArgumentException e) {
                LogUtils.reportError(TAG, e.getMessage(), e, false);
            }
        }

        collapsedLayout = v.findViewById(R.id.ll_collapsed);
        headerLayout = v.findViewById(R.id.header_layout);
        collapsedTitleView = v.findViewById(R.id.bottomsheet_title);

        iconView = v.findViewById(R.id.bottomsheet_icon);

        // Both buttons must be looked up before bindTitle, which sets their icon and click
        // listener.
        actionButton = v.findViewById(R.id.button_primary);
        secondaryButton = v.findViewById(R.id.button_secondary);

        scrollContentLayout = v.findViewById(R.id.sv_content);

        footerText = v.findViewById(R.id.footer_copyright);
        headerImage = v.findViewById(R.id.bottomsheet_imageview);

        // bindDescription needs iconView, which is looked up above.
        bindTitle(v);
        bindDescription(v);
        styleBanner(v);

        //set drawer color to grey based on branding theme
        UiUtils.setWindowStatusBarColor(getHostActivity().getWindow(), ContextCompat.getColor(requireContext(), R.color.SequoiaWhiteTwo));
        // Needs the host activity, which is attached by the time onViewCreated runs.
        UiUtils.setLightStatusBarFlag(getHostActivity().getWindow().getDecorView());
    }

    private void bindTitle(View v) {
        // This is the same view as collapsedTitleView, because both are looked up by
        // R.id.bottomsheet_title.
        titleView = v.findViewById(R.id.bottomsheet_title);

        String titleText = getSheetTitle();

        titleView.setText(titleText);

        actionButton.setImageResource(getActionIconRes());

        secondaryButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
    }

    private void bindDescription(View v) {
        TextView titleTextBig = v.findViewById(R.id.bottomsheet_title_big);
        titleTextBig.setText(getSheetTitle());

        descriptionText = v.findViewById(R.id.bottomsheet_description);
        descriptionText.setMovementMethod(LinkMovementMethod.getInstance());

        // An empty description overrides this flag below and hides the text either way.
        if (isDescriptionVisible()) {
            descriptionText.setVisibility(View.VISIBLE);
        } else {
            descriptionText.setVisibility(View.GONE);
        }

        if (!UiUtils.isEmptyText(getDescription())) {
            descriptionText.setText(getDescription());
        } else {
            descriptionText.setVisibility(View.GONE);
        }

        // Tinted with the branding theme color resolved in initViews.
        iconView.setImageResource(getIconRes());
        iconView.setColorFilter(themeColor);
    }

    private void styleBanner(View v) {
        RelativeLayout bannerLayout = v.findViewById(R.id.banner_layout);
        ImageView bannerIcon = v.findViewById(R.id.info_icon);
        TextView bannerText = v.findViewById(R.id.banner_text);

        ImageView dismissButton = v.findViewById(R.id.close_banner);
        // The dismiss click is handled in onClick, which hides futureBannerLayout.
        dismissButton.setOnClickListener(this);

        bannerLayout.setBackgroundColor(themeColor);
        bannerIcon.setColorFilter(overlayTextColor);
        dismissButton.setColorFilter(overlayTextColor);
        bannerText.setTextColor(overlayTextColor);
    }

    /**
     * Show banner with future enrollment info
     *
     * @param categoryId category id
     */
    public void showFutureEnrollmentBanner(long categoryId) {
        // Does nothing before onCreateView has set futureBannerLayout. If the category or its
        // enrollment info is missing, the banner's current visibility is left as it is.
        Category category = DbUtils.loadById(Category.class, categoryId);
        if (futureBannerLayout != null && category != null && category.getFutureEnrollmentsInfo() != null) {
            FutureEnrollmentsInfo enrollmentsInfo = category.getFutureEnrollmentsInfo();
            // The banner is shown only when future enrollments exist and there is non-empty text
            // for it; otherwise it is hidden.
            if (enrollmentsInfo.getHasFutureEnrollments() && !UiUtils.isEmptyText(enrollmentsInfo.getBannerText())) {
                {
                    TextView text = futureBannerLayout.findViewById(R.id.banner_text);
                    text.setText(enrollmentsInfo.getBannerText());
                    futureBannerLayout.setVisibility(View.VISIBLE);
                }
            } else {
                futureBannerLayout.setVisibility(View.GONE);
            }
        }

    }

    private void applyAppBarOffset(AppBarLayout appBarLayout, int verticalOffset) {

        updateHeaderVisibility(appBarLayout, verticalOffset);
    }

    /**
     * Updates views visibility on scroll
     *
     * @param appBarLayout app bar
     * @param verticalOffset current offset
     */
    protected void updateHeaderVisibility(AppBarLayout appBarLayout, int verticalOffset) {

        // The offset is 0 when the bar is fully expanded and -totalScrollRange when it is fully
        // collapsed. With a range of 300, an offset of -300 counts as collapsed.
        if (verticalOffset <= -appBarLayout.getTotalScrollRange()) {
            collapsedLayout.setVisibility(View.GONE);
            scrollContentLayout.setVisibility(View.GONE);
            collapsedTitleView.setVisibility(View.VISIBLE);
        } else {
            collapsedLayout.setVisibility(View.VISIBLE);
            scrollContentLayout.setVisibility(View.VISIBLE);
            collapsedTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * Each call returns a new listener instance. To unregister it later, keep the instance that
     * was registered.
     */
    protected AppBarLayout.OnOffsetChangedListener createOffsetListener() {

        return this::applyAppBarOffset;
    }

    /**
     * Resource ids may not be compile-time constants, which is why the lint warning for switching
     * on them is suppressed.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.button_primary:
                onPrimaryAction();
                break;

            case R.id.button_secondary:
                onSecondaryAction();
                break;
            case R.id.close_banner:
                futureBannerLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Starts the engagement request if network is available,
     * showing loading state until it finishes
     *
     * @param delay      delay of displaying loading image in millis
     * @param reminderId id passed to the request job
     */
    public void requestEngagement(long delay, long reminderId) {

        // With no network a toast is shown, and neither the loading state nor the job is started.
        if (ApiResponseHandler.isNetworkAvailable()) {
            showLoading(delay);
            new QueueJob(reminderId, getEngagementRequest(), this::finishRequest)
                    .start();
        } else {
            UiUtils.showToast(getString(R.string.network_error));
        }
    }

    /**
     * The job may finish after the fragment has left its activity, so the view is only touched
     * while it is still added.
     */
    private void finishRequest() {
        if (getHostActivity() != null && isAdded()) {
            hideLoading();
            onContentReady();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the root's layout_* attributes from XML are not applied.
        View view = View.inflate(getContext(), R.layout.fragment_bottom_sheet, null);

        View childLayoutView = View.inflate(getContext(), getContentLayoutId(), null);

        FrameLayout contentView = view.findViewById(R.id.content);
        contentView.addView(childLayoutView);

        // getLong and getBoolean fall back to 0 and false for missing keys. When arguments exist
        // but have no "engagedId", engagedId becomes 0 rather than -1.
        if (getArguments() != null) {
            engagedId = getArguments().getLong("engagedId");
            fromEngagementScreen = getArguments().getBoolean("fromscreenEngagement");
        }

        // Runs on every view creation, including view re-creation, with null unless a subclass
        // overrides getEngagementScreenName.
        EngagementHelper.getEngagementHelper().updateEngagementStateFor(getEngagementScreenName());

        // Must be set here, before showFutureEnrollmentBanner or a dismiss click can use it.
        futureBannerLayout = view.findViewById(R.id.banner_layout);
        return view;
    }

    /**
     * Return a screen name to pass in UserEngagement.
     * @return screen name
     */
    protected String getEngagementScreenName() {
        return null;
    }

    @Override
    public void onDestroy() {
        Intent intent = new Intent();
        intent.setAction("bottom_sheet_closed");
        // Sent before super.onDestroy while the host is still attached. It is delivered only to
        // receivers in this process.
        LocalBroadcastManager.getInstance(getHostActivity()).sendBroadcast(intent);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        initViews(view);
    }

    public void showLoadingAnimation() {
        if (loadingImage != null) {
            loadingImage.setVisibility(View.VISIBLE);

            if (loadingAnimation == null) {
                loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.infinite_rotation);
            }
            loadingImage.startAnimation(loadingAnimation);
        }
    }

    public void hideLoadingAnimation() {
        if (loadingImage != null) {
            loadingImage.clearAnimation();
            loadingImage.setVisibility(View.GONE);

        }
    }

    /**
     * Call this before showLoading if the content layout has an R.id.iv_loading view; without it
     * the loading animation is a no-op.
     */
    protected void initLoadingViews(View v) {
        loadingImage = v.findViewById(R.id.iv_loading);
        loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.infinite_rotation);

    }
}
