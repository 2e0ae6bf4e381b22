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
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.ui.common.models.Branding;
import com.fenrimex.android.ui.userengagement.EngagementHelper;
import com.fenrimex.android.utils.BrandingHolder;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.UiUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.adapter.base.MessageListener;

/**
 * Base layout for creating bottom sheet fragments
 */
public abstract class SimpleSheetFragment extends Fragment implements View.OnClickListener, MessageListener, ProgressView {

    private static final String TAG = "s";

    /**
     * Refers to the R.id.ll_collapsed view; it is hidden while the app bar is fully collapsed.
     */
    private LinearLayout contentLayout;
    private RelativeLayout headerLayout;
    private TextView titleView;
    private TextView collapsedTitleView;
    private ImageView iconView;
    private ImageView actionButton;
    private TextView descriptionText;

    private ImageView secondaryButton;

    private boolean fromEngagementScreen = false;
    private long engagedId = -1;
    /**
     * Set from branding in initViews, falling back to resource colors when branding is absent or
     * cannot be parsed.
     */
    private int themeColor, overlayTextColor;
    private ProgressBar progressBar;

    /**
     * Returns the hosting activity
     */
    public BaseActivity getHostActivity() {
        return ((BaseActivity) getActivity());
    }

    /**
     * Kept as a single instance so a posted show could be cancelled by the same reference.
     */
    private Runnable showLoadingRunnable = this::showProgressSpinner;

    /**
     * Get title text shown in the header
     *
     * @return - title text
     */
    public abstract String getTitle();

    public abstract CharSequence getDescription();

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

    private void showProgressSpinner() {

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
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
     * Calculates height for bottom sheet
     * and applies it to screen
     *
     * @param percentage percentage of screen (in percents) to apply
     */
    protected void setLayoutHeightPercent(int percentage, AppBarLayout layout) {

        // The cast to float comes before the division, so 75 gives 0.75 and not 0.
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

            // The height is a fraction of the full display height, e.g. 0.75 × 1600 px = 1200 px.
            params.height = Math.round(metrics.heightPixels * percentage);

            layout.setLayoutParams(params);
        }
    }

    /**
     * Init {@link SimpleSheetFragment} views
     * and style them
     *
     * @param v - parent view
     */

    protected void initViews(View v) {

        Branding branding = BrandingHolder.getBranding2();

        // Defaults come first, so a branding color that cannot be parsed still leaves a usable
        // color.
        themeColor = ContextCompat.getColor(requireContext(), R.color.SequoiaGreen);
        overlayTextColor = ContextCompat.getColor(requireContext(), R.color.WhiteOffWhiteSnowDrift);

        if (branding != null) {

            try {
                themeColor = Color.parseColor(branding.getThemeColor());
                overlayTextColor = Color.parseColor(branding.getThemeOverlayTextColor());
            } catch (IllegalArgumentException e) {
                LogUtils.reportError(TAG, e.getMessage(), e, false);
            }
        }

        contentLayout = v.findViewById(R.id.ll_collapsed);
        collapsedTitleView = v.findViewById(R.id.bottomsheet_title);

        iconView = v.findViewById(R.id.bottomsheet_icon);

        // Both buttons must be looked up before bindTitle, which wires them.
        actionButton = v.findViewById(R.id.button_primary);
        secondaryButton = v.findViewById(R.id.button_secondary);

        // Order matters: iconView and the colors must be ready before bindDescription and
        // styleBanner run.
        bindTitle(v);
        bindDescription(v);
        styleBanner(v);

        // set drawer color to grey based on branding theme
        UiUtils.setWindowStatusBarColor(getHostActivity().getWindow(), ContextCompat.getColor(requireContext(), R.color.SequoiaWhiteTwo));
        UiUtils.setLightStatusBarFlag(getHostActivity().getWindow().getDecorView());
    }

    private void bindTitle(View v) {
        // This is the same view as collapsedTitleView; both use R.id.bottomsheet_title.
        titleView = v.findViewById(R.id.bottomsheet_title);

        String titleText = getTitle();

        titleView.setText(titleText);

        actionButton.setImageResource(getActionIconRes());

        secondaryButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
    }

    private void bindDescription(View v) {
        TextView titleTextBig = v.findViewById(R.id.bottomsheet_title_big);
        titleTextBig.setText(getTitle());

        descriptionText = v.findViewById(R.id.bottomsheet_description);
        descriptionText.setMovementMethod(LinkMovementMethod.getInstance());

        if (isDescriptionVisible()) {
            descriptionText.setVisibility(View.VISIBLE);
        } else {
            descriptionText.setVisibility(View.GONE);
        }

        // An empty description hides the text even when isDescriptionVisible returned true.
        if (!UiUtils.isEmptyText(getDescription())) {
            descriptionText.setText(getDescription());
        } else {
            descriptionText.setVisibility(View.GONE);
        }

        iconView.setImageResource(getIconRes());
        iconView.setColorFilter(themeColor);
    }

    private void styleBanner(View v) {
        RelativeLayout bannerLayout = v.findViewById(R.id.banner_layout);
        ImageView bannerIcon = v.findViewById(R.id.info_icon);
        TextView bannerText = v.findViewById(R.id.banner_text);

        ImageView dismissButton = v.findViewById(R.id.close_banner);
        dismissButton.setOnClickListener(this);

        bannerLayout.setBackgroundColor(themeColor);
        bannerIcon.setColorFilter(overlayTextColor);
        dismissButton.setColorFilter(overlayTextColor);
        bannerText.setTextColor(overlayTextColor);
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

        // The offset runs from 0 when expanded to -totalScrollRange when fully collapsed; only
        // full collapse swaps to the collapsed title.
        if (verticalOffset <= -appBarLayout.getTotalScrollRange()) {
            contentLayout.setVisibility(View.GONE);
            collapsedTitleView.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            collapsedTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * Each call creates a new listener; keep the registered instance if it must be removed.
     */
    protected AppBarLayout.OnOffsetChangedListener createOffsetListener() {

        return this::applyAppBarOffset;
    }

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
                // headerLayout holds the R.id.banner_layout view, so this hides the banner.
                headerLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = View.inflate(getContext(), R.layout.simple_bottom_sheet_fragment, null);

        View childLayoutView = View.inflate(getContext(), getContentLayoutId(), null);

        FrameLayout contentView = view.findViewById(R.id.content);
        contentView.addView(childLayoutView);

        // Missing keys read as 0 and false, which replaces the -1 default of engagedId.
        if (getArguments() != null) {
            engagedId = getArguments().getLong("engagedId");
            fromEngagementScreen = getArguments().getBoolean("fromscreenEngagement");
        }
        EngagementHelper.getEngagementHelper().updateEngagementStateFor(getEngagementScreenName());
        // Assigned here so onClick can hide the banner once the view exists.
        headerLayout = view.findViewById(R.id.banner_layout);

        return view;
    }

    /**
     * Return a screen name to pass in UserEngagement.
     *
     * @return screen name
     */
    protected String getEngagementScreenName() {
        return null;
    }

    @Override
    public void onDestroy() {
        Intent intent = new Intent();
        intent.setAction("bottom_sheet_closed");
        // Sent before super.onDestroy while the host activity is still attached.
        LocalBroadcastManager.getInstance(getHostActivity()).sendBroadcast(intent);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        initViews(view);
    }
}
