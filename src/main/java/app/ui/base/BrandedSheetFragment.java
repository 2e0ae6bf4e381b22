/*
 * Hosts a subclass layout inside a shared branded template, tints the header and the
 * future-enrollment banner with branding colors, and shows a loading placeholder while data
 * refreshes. onCreateView inflates the template, nests the layout from getContentLayoutId, reads
 * the engagement arguments and reports the screen to EngagementHelper. onViewCreated then runs
 * initViews, which resolves colors before binding views, because setupDescription and
 * applyThemeColors read them. refreshDelayed starts a QueueJob for the category and data source;
 * its callback stops loading and calls onContentReady only while the fragment is still attached.
 * One onClick switch routes the banner close, go and second action views, and an app-bar listener
 * swaps the expanded and collapsed headers.
 */
package app.ui.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import androidx.activity.result.ActivityResultLauncher;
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
import com.fenrimex.android.utils.BrandingHolder;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

import app.adapter.base.MessageListener;
import app.adapter.base.CategoryLoader;
import app.sync.QueueJob;

public abstract class BrandedSheetFragment extends Fragment implements View.OnClickListener, MessageListener, ProgressView {

    private static final String TAG = "l";

    private TextView descriptionView;
    private ImageView iconView;
    private TextView collapsedHeader;
    private LinearLayout expandedHeader;

    private ProgressBar progressBar;
    private ImageView placeholderView;
    private Animation fadeAnimation;

    private int themeColor;
    private int overlayColor;
    private ImageView actionIcon;
    private ImageView closeButton;
    private RelativeLayout futureBannerLayout;
    private RelativeLayout backgroundLayout;
    private boolean fromScreenEngagement = false;
    private long engagedId = -1;

    private TextView bannerText;
    protected ActivityResultLauncher<Intent> resultLauncher;

    /**
     * Posted with a delay by startLoading and removed by startLoading and stopLoading, so the bar
     * appears only if loading outlasts the delay.
     */
    private Runnable showProgressRunnable = this::showLoadingBar;

    private void showLoadingBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void reloadContent() {
        // The QueueJob callback can arrive after the fragment has left its activity; without this
        // guard, stopLoading and onContentReady would touch a detached fragment.
        if (getHostActivity() != null && isAdded()) {
            stopLoading();
            onContentReady();
        }
    }

    protected String getScreenName() {//code for screen case
        return null;
    }

    /**
     * Returns the engaged id
     * @return the engaged id
     */
    protected long getEngagedId() {
        return engagedId;
    }

    public ImageView getActionIcon() {
        return actionIcon;
    }

    protected void initViews(View root) {
        Branding branding = BrandingHolder.getBranding2();
        // Resource colors are the defaults. Branding replaces them only when both strings parse;
        // if the theme color parses and the overlay color throws, themeColor keeps the branded
        // value and overlayColor keeps the default.
        themeColor = ContextCompat.getColor(requireContext(), 2131099780);
        overlayColor = ContextCompat.getColor(requireContext(), 2131099782);
        if (branding != null) {
            try {
                themeColor = Color.parseColor(branding.getThemeColor());
                overlayColor = Color.parseColor(branding.getThemeOverlayTextColor());
            } catch (IllegalArgumentException e) {
                // A bad branding color is reported and not rethrown, so the sheet still builds
                // with the colors resolved so far.
                LogUtils.reportError(TAG, e.getMessage(), e, false);
            }
        }
        expandedHeader = root.findViewById(R.id.linear_heading);
        backgroundLayout = root.findViewById(R.id.container_title);
        //setup header views
        collapsedHeader = root.findViewById(2131296585);
        iconView = root.findViewById(R.id.image_announcement);
        actionIcon = root.findViewById(R.id.btn_go);
        // Clicks on this view reach the onClick case that calls onActionClicked.
        closeButton = root.findViewById(2131299103);
        // The order matters: setupActionViews needs actionIcon and closeButton from the lines
        // above, and setupDescription needs iconView and themeColor.
        setupActionViews(root);
        setupDescription(root);
        applyThemeColors(root);
        // getHostActivity casts to BaseActivity, so this fails if the host is another activity
        // type.
        UiUtils.setWindowStatusBarColor(getHostActivity().getWindow(), ContextCompat.getColor(requireContext(), R.color.white));
        UiUtils.setLightStatusBarFlag(getHostActivity().getWindow().getDecorView());
    }

    /**
     * Get the stand default listener for appbar to update banner visibility
     * @return the listener obj
     */
    protected AppBarLayout.OnOffsetChangedListener createAppBarListener() {
        // Subclasses must add this listener to their own AppBarLayout; it forwards each offset to
        // updateHeaderVisibility.
        return this::onAppBarOffsetChanged;
    }

    /**
     * Called when content is ready after load
     */
    protected void onContentReady() {
    }

    /**
     * Refresh the content, showing the progress after the delay
     * @param delay the delay time
     */
    public void refreshDelayed(long delay) {
        // When offline, no job starts and the loading state is left unchanged; only a toast is
        // shown.
        if (ApiResponseHandler.isNetworkAvailable()) {
            // The placeholder shows at once, but the progress bar waits for the delay; for
            // example, refreshDelayed(500) shows the bar only if the job has not finished after
            // 500 ms.
            startLoading(delay);
            new QueueJob(getCategoryId(), getDataSource(),
                    this::reloadContent).start();
        } else {
            UiUtils.showToast(getString(R.string.no_internet));
        }
    }

    protected void initProgressViews(View root) {
        // Subclasses must call this for the placeholder to work; showPlaceholder and
        // hidePlaceholder do nothing while placeholderView is null.
        placeholderView = root.findViewById(R.id.imgview_placeholder);
        fadeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.simple_fade_in);
    }

    /**
     * Get the content layout which should be appearing as fragment content
     * @return the layout resource id
     */
    public abstract int getContentLayoutId();

    /**
     * Get the category id
     * @return the id
     */
    public abstract long getCategoryId();

    /**
     * Get the title of the fragment
     * @return the title
     */
    public abstract String getSheetTitle();

    /**
     * Get the description of the fragment
     * @return the description
     */
    public abstract CharSequence getDescription();

    /**
     * Check whether description should be shown in the expanded header or not
     * @return true, if description should be shown - or false
     */
    public abstract boolean getShowDescription();

    /**
     * The action icon resource
     * @return the drawable resource id
     */
    public abstract int getActionIconRes();

    protected void setHeightPercent(int percent, AppBarLayout appBarLayout) {
        // Converts a whole percentage to a fraction, so 60 becomes 0.6.
        applyHeightRatio(percent / 100.0f, appBarLayout);
    }

    protected void applyHeightRatio(float percentage, AppBarLayout appBarLayout) {
        if (appBarLayout != null) {
            ViewGroup.LayoutParams params = appBarLayout.getLayoutParams();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int height = displayMetrics.heightPixels;
            // Height is a share of the whole display height; with heightPixels 2000 and 0.6, the
            // app bar gets Math.round(1200.0) = 1200 pixels.
            params.height = Math.round(height * percentage);
            appBarLayout.setLayoutParams(params);
        }
    }

    /**
     * The header icon resource
     * @return the drawable resource id
     */
    public abstract int getIconRes();

    public void showFutureBanner(long id) {
        // If the category row or its enrollment info is missing, or the layout is not yet bound in
        // onCreateView, the banner keeps its current visibility.
        Category category = DbUtils.loadById(Category.class, id);
        if (futureBannerLayout != null && category != null && category.getFutureEnrollmentsInfo() != null) {
            FutureEnrollmentsInfo futureCapability = category.getFutureEnrollmentsInfo();
            // Shown only when the flag is set and the text is non-empty; either failing hides the
            // banner.
            if (futureCapability.getHasFutureEnrollments() && !UiUtils.isEmptyText(futureCapability.getBannerText())) {
                TextView futureBannerText = futureBannerLayout.findViewById(R.id.txt_future_enrollment);
                futureBannerText.setText(futureCapability.getBannerText());
                futureBannerLayout.setVisibility(View.VISIBLE);
            } else {
                futureBannerLayout.setVisibility(View.GONE);
            }
        }
    }

    public void setBackgroundHighlight(boolean highlight) {
        if (backgroundLayout != null) {
            if (highlight) {
                // true paints a white background; false clears it entirely rather than restoring
                // an earlier drawable.
                backgroundLayout.setBackground(new ColorDrawable(ContextCompat.getColor(backgroundLayout.getContext(), R.color.white)));
            } else {
                backgroundLayout.setBackground(null);
            }
        }
    }

    protected void setBannerTextValue(String s) {
        // Valid only after initViews has run setupActionViews; before that, bannerText is null.
        bannerText.setText(s);
    }

    protected void updateHeaderVisibility(AppBarLayout appBarLayout, int verticalOffset) {
        // App-bar offsets run from 0 when expanded down to minus the total scroll range; with a
        // range of 300, an offset of -300 shows the collapsed header and -299 keeps the expanded
        // one.
        if (verticalOffset <= -appBarLayout.getTotalScrollRange()) {//scrolled to end
            expandedHeader.setVisibility(View.GONE);
            collapsedHeader.setVisibility(View.VISIBLE);
        } else {//not fully collapsed
            expandedHeader.setVisibility(View.VISIBLE);
            collapsedHeader.setVisibility(View.GONE);
        }
    }

    private void applyThemeColors(View root) {
        // The template must contain all four of these views; the close button is wired to onClick
        // here, where it hides futureBannerLayout.
        RelativeLayout futureLayout = root.findViewById(R.id.future_banner_layout);
        ImageView icon = root.findViewById(R.id.future_banner_icon);
        TextView futureText = root.findViewById(R.id.txt_future_enrollment);
        ImageView btnClose = root.findViewById(R.id.btn_close_future_enrollment);
        btnClose.setOnClickListener(this);
        futureLayout.setBackgroundColor(themeColor);
        icon.setColorFilter(overlayColor);
        btnClose.setColorFilter(overlayColor);
        futureText.setTextColor(overlayColor);
    }

    /**
     * Suppresses the lint warning about switching on resource ids, which are not constants in
     * library modules.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Ids not listed fall through and do nothing.
        switch (v.getId()) {
            case R.id.btn_close_future_enrollment:
                futureBannerLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_go:
                onIconClicked();
                break;
            case 2131299103:
                onActionClicked();
                break;
        }
    }

    public abstract void onIconClicked();

    public abstract void onActionClicked();

    private void setupActionViews(View root) {
        bannerText = root.findViewById(2131296585);
        String title = getSheetTitle();
        bannerText.setText(title);
        // The click listeners on closeButton and actionIcon make onClick dispatch to
        // onActionClicked and onIconClicked respectively.
        actionIcon.setImageResource(getActionIconRes());
        closeButton.setOnClickListener(this);
        actionIcon.setOnClickListener(this);
    }

    public abstract CategoryLoader getDataSource();

    protected boolean isFromScreenEngagement() {
        return fromScreenEngagement;
    }

    private void setupDescription(View root) {
        TextView collapsedTitle = root.findViewById(R.id.txt_title);
        collapsedTitle.setText(getSheetTitle());
        descriptionView = root.findViewById(R.id.txt_description);
        // Lets links inside the description text respond to taps.
        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
        // getShowDescription sets the first choice, but an empty description below forces GONE
        // anyway; true with empty text still ends hidden.
        if (getShowDescription()) {
            descriptionView.setVisibility(View.VISIBLE);
        } else {
            descriptionView.setVisibility(View.GONE);
        }
        if (!UiUtils.isEmptyText(getDescription())) {
            descriptionView.setText(getDescription());
        } else {
            descriptionView.setVisibility(View.GONE);
        }
        iconView.setImageResource(getIconRes());
        // The header icon is tinted with the resolved themeColor, so it follows branding when the
        // branding colors parse.
        iconView.setColorFilter(themeColor);
    }

    public TextView getDescriptionView() {
        return descriptionView;
    }

    public ImageView getIconView() {
        return iconView;
    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        updateHeaderVisibility(appBarLayout, verticalOffset);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The template is inflated without a parent, and the subclass layout is added into its
        // frame_content_container.
        View root = View.inflate(getContext(), R.layout.engagement_branded_template,
                null);
        View contentView = View.inflate(getContext(), getContentLayoutId(), null);
        ((FrameLayout) root.findViewById(R.id.frame_content_container))
                .addView(contentView);
        if (getArguments() != null) {
            // getLong and getBoolean return 0 and false for missing keys, so engagedId stays -1
            // only when there are no arguments at all.
            engagedId = getArguments().getLong("engagedId");
            fromScreenEngagement = getArguments().getBoolean("fromscreenEngagement");
        }
        EngagementHelper.getEngagementHelper().updateEngagementStateFor(getScreenName());
        // Bound here, before initViews, so showFutureBanner and the banner close click can reach
        // it once the view exists.
        futureBannerLayout = root.findViewById(R.id.future_banner_layout);
        return root;
    }

    @Override
    public void onDestroy() {
        // Sends a bottom_sheet_closed broadcast through LocalBroadcastManager to receivers in the
        // same process, before super.onDestroy.
        Intent i = new Intent();
        i.setAction("bottom_sheet_closed");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getHostActivity())
                .sendBroadcast(i);
        super.onDestroy();
    }

    public BaseActivity getHostActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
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

    @Override
    public void showMessage(String message, LogFailureRequest req) {
        // no default implementation
    }

    @Override
    public void showProgress(boolean visible) {
        // no default implementation
    }

    /**
     * Shows the load progress and disable the components.
     * @param views the components to disable during progress
     */
    protected void startLoading(long delay, View ... views) {
        // Any pending show is removed first, so repeated calls never stack callbacks. A delay of 0
        // shows the bar at once; any other value defers it.
        if (progressBar != null) {
            progressBar.removeCallbacks(showProgressRunnable);
            if (delay == 0) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.postDelayed(showProgressRunnable, delay);
            }
        }
        showPlaceholder();
        // The views passed in are disabled for the duration of loading; null entries are skipped.
        if (views != null) {
            for (View view : views) {
                if (view != null) {
                    view.setEnabled(false);
                }
            }
        }
    }

    public void showPlaceholder() {
        if (placeholderView != null) {
            placeholderView.setVisibility(View.VISIBLE);
            if (fadeAnimation == null) {
                fadeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.simple_fade_in);
            }
            placeholderView.startAnimation(fadeAnimation);
        }
    }

    public void hidePlaceholder() {
        if (placeholderView != null) {
            // The fade is cleared before hiding, so an animation still running does not keep
            // drawing the view.
            placeholderView.clearAnimation();
            placeholderView.setVisibility(View.GONE);
        }
    }

    /**
     * Hide the loading progress and enables the components.
     * @param views the components to enable
     */
    protected void stopLoading(View ... views) {
        if (progressBar != null) {
            // Removing the pending show means a load that ends before the delay never shows the
            // bar at all.
            progressBar.removeCallbacks(showProgressRunnable);
            progressBar.setVisibility(View.GONE);
        }
        hidePlaceholder();
        if (views != null) {
            for (View view : views) {
                if (view != null) {
                    view.setEnabled(true);
                }
            }
        }
    }
}
