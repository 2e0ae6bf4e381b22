/*
 * Shows the user's dental plan as a bottom sheet list built from locally stored data. loadIdCard
 * reads the ID card, and loadDentalData collects up to three dental sections into subCategories.
 * refreshAdapter then binds those sections to SubCategoryAdapter under category 5L. Taps come back
 * through onItemClick, which opens the ID card view, a section detail screen or the plan summary
 * PDF, and logs analytics for each. The card's logo is loaded with Picasso, either directly or
 * through an AwsImageFetcher-backed instance. The isToReload flag makes onResume reload the card
 * and sections after the user returns from the ID card view.
 */
package app.dental;

import app.network3.SubCategoryAdapter;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEventMapper;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.analytics.MenuItem2;
import app.analytics.ScreenNameMapper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.EngagementBottomSheet;

import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.global.BenefitResources;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.dental.MyDentalData;
import com.fenrimex.android.network.models.response.insurances.SubCategoryResponse;
import com.fenrimex.android.ui.common.activities.PdfFileViewActivityV2;
import com.fenrimex.android.ui.common.activities.SSOWebViewActivity;
import com.fenrimex.android.ui.insurances.dental.activities.DentalDetailActivity;
import com.fenrimex.android.ui.insurances.common.fragment.SummarizedIdCardViewFragment;
import app.ui.base.FragmentNavigator;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.AwsImageFetcher;
import com.fenrimex.android.utils.UiUtils;

import app.adapter.base.CategoryLoader;
import app.adapter.base.IdCardLogoListener;
import app.adapter.base.ItemClickListener;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.adapter.base.LinkClickListener;

public class MyDentalFragment extends EngagementBottomSheet implements ItemClickListener<Object>, LinkClickListener, IdCardLogoListener {
    private RecyclerView recyclerView;
    private SubCategoryAdapter adapter;
    private IdCardVo idCard;
    /**
     * Rebuilt by loadDentalData in a fixed order of overview, services, then orthodontia; null
     * sections are skipped, so it holds zero to three items.
     */
    private List<SubCategoryResponse> subCategories = new ArrayList<>();
    /**
     * Set when the ID card view is opened, so onResume reloads the card and list once on return
     * and then clears it.
     */
    private boolean isToReload = false;
    private ImageView logoView;
    private MyDentalData dentalData;
    private android.app.Dialog progressDialog;
    /**
     * Built for each logo load from hosts not matched for direct loading; shut down before it is
     * replaced and in onDestroyView.
     */
    private Picasso logoPicasso;

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    /**
     * The item type picks the route: an IdCardVo opens the summarized card view, a
     * SubCategoryResponse opens the detail activity, and a null item at position 0 is the plan
     * summary tile. A null item at any other position does nothing, and nothing runs without a
     * host activity.
     */
    @Override
    public void onItemClick(int position, Object item, View v) {
        if (getHostActivity() != null) {

            if (item != null) {
                if (item instanceof IdCardVo) {

                    // A blocked card stops here after the dialog is shown, so no navigation or
                    // tracking happens.
                    if (AppUtils.isIdCardBlocked(idCard)) {
                        showLoadingDialog();
                        return;
                    }
                    // Set before navigating so the card and list are reloaded when this fragment
                    // resumes.
                    isToReload = true;
                    FragmentNavigator.addFragmentOptionalBackStack(getHostActivity(), SummarizedIdCardViewFragment.Companion.newInstance((IdCardVo) item), SummarizedIdCardViewFragment.Companion.getTag(), true);
                    AnalyticsTracker.trackBundle(MenuItem2.DENTAL_ID_CARD.value, null);
                    AnalyticsTracker.logDentalTileIdSelect();
                } else if (item instanceof SubCategoryResponse) {
                    SubCategoryResponse subCategory = (SubCategoryResponse) item;
                    AnalyticsTracker.trackBundle(AnalyticsEventMapper.getMedicalEventName(BenefitResources.ServiceCategory.fromId(subCategory.getSubCategoryId())), null);

                    if (subCategory.getFrontView() != null) {
                        AnalyticsTracker.trackScreen(getHostActivity(), AppUtils.toScreenName(subCategory.getFrontView().getTitle()));
                    }

                    // The plan name and section title are sent as null when the card or the front
                    // view is missing.
                    AnalyticsTracker.trackPlanSectionEvent(AnalyticsEvent.MY_DENTAL_DETAIL.eventName, idCard != null ? idCard.getClientFacingName() : null, subCategory.getFrontView() != null ? subCategory.getFrontView().getTitle() : null);

                    DentalDetailActivity.startForSubCategory(getHostActivity(), subCategory.getSubCategoryId());
                }
            } else {
                if (position == 0) {
                    // plan summary
                    AnalyticsTracker.logDentalTilePlanSummary();
                    AnalyticsTracker.trackScreen(getActivity(), ScreenNameMapper.ScreenName.MY_DENTAL_PLAN_SUMMARY.label);
                    AnalyticsTracker.trackPlanEventFirstArg(AnalyticsEvent.MY_DENTAL_PLAN_SUMMARY.eventName,
                            idCard != null ? idCard.getClientFacingName() : null);
                    Bundle payLoad = AnalyticsTracker.newUserBundle();
                    payLoad.putString(AnalyticsParam.PLAN_NAME.value, idCard != null ? idCard.getClientFacingName() : null);
                    AnalyticsTracker.trackCareMomentEvent(AnalyticsEvent.DENTAL_PLAN_SUMMARY_VIEW.eventName, payLoad);
                    // The PDF viewer opens only when a plan summary link is stored; the analytics
                    // above are sent either way.
                    if (dentalData != null && !TextUtils.isEmpty(dentalData.getPlanSummary())) {
                        PdfFileViewActivityV2.launchFromFragment("planSummary", MyDentalFragment.this, dentalData.getPlanSummary(), getString(R.string.my_dental_plan_summary));
                    }
                }
            }
        }
    }

    /**
     * true shows progress with a zero delay; false hides it and re-enables input.
     */
    public void showProgress(boolean show) {
        if (show) {
            showProgressAndDisable(0L);
        } else {
            hideProgressAndEnable();
        }

    }

    public void showMessage(String message, LogFailureRequest failureRequest) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLinkClicked(String links) {
        // A null or empty link shows a toast instead of opening the web view.
        if (!UiUtils.isNullOrEmpty(links)) {
            SSOWebViewActivity.openWebViewFromFragment(this, links, UiUtils.getString(R.string.my_benefits_links));
        } else {
            showMessage(getString(R.string.global_no_links_message), null);
        }
    }

    /**
     * Clears first, so each call replaces the list rather than appending to it; with no stored
     * dental data the list stays empty.
     */
    private void loadDentalData() {
        subCategories.clear();
        dentalData = DbUtils.getMyDentalData();
        if (dentalData != null) {
            if (dentalData.getDentalOverview() != null) {
                subCategories.add(dentalData.getDentalOverview());
            }

            if (dentalData.getDentalServices() != null) {
                subCategories.add(dentalData.getDentalServices());
            }

            if (dentalData.getOrthodontia() != null) {
                subCategories.add(dentalData.getOrthodontia());
            }
        }
    }

    /**
     * refreshAdapter binds only if sections are already in memory; otherwise it returns early and
     * the adapter is attached with no sections.
     */
    private void setupRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SubCategoryAdapter(this);
        refreshAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(createScrollListener());
    }

    @Override
    protected void onContentChanged() {
        super.onContentChanged();
        // Any content change reloads the card, the dental sections and the logo.
        loadIdCard();
    }

    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);
        recyclerView = view.findViewById(R.id.recycler_view);
        logoView = view.findViewById(R.id.logo);
        loadingIndicator = view.findViewById(R.id.loadingIndicator);
        Glide.with(loadingIndicator).load(R.raw.loading_gif_01).into(loadingIndicator);
        // The adapter must exist before the branch below, because both paths use it.
        setupRecycler();
        // With cached data for category 5L, the card and sections load from the database;
        // otherwise the adapter gets a null list and refreshData is called.
        if (DbUtils.hasCategoryData(5L)) {
            loadIdCard();
        } else {
            adapter.setSubCategories(null, 5L);
            refreshData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_dental;
    }

    @Override
    public long getCategoryId() {
        return 5L;
    }

    @Override
    public void onPreSignedUrlReady(int requestCode, String preSignedUrl, RecyclerView.ViewHolder holder) {
        hideProgressAndEnable();
        idCard.setPreSignedUrl(preSignedUrl);
        loadDentalData();
        refreshAdapter();
    }

    /**
     * Reloads the card and sections, rebinds the list, and then loads the outer logo only when the
     * card, its logo URL and the logo view all exist.
     */
    private void loadIdCard() {
        idCard = DbUtils.getIdCard(2);

        loadDentalData();
        refreshAdapter();


        if (idCard != null && !TextUtils.isEmpty(idCard.getOuterLogo()) && logoView != null) {
            // Logos on the own media hosts load directly; all others go through the signed fetcher
            if (idCard.getOuterLogo().toLowerCase(Locale.ROOT).startsWith("https://cdn.provider.example") || idCard.getOuterLogo().toLowerCase(Locale.ROOT).startsWith("https://cdn-test.provider-qa.example")) {
                // A failed direct load hands the logo URL to onPreSignedUrlReady, which stores it
                // on the card and rebuilds the list.
                Picasso.with(logoView.getContext()).load(idCard.getOuterLogo()).into(logoView, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        onPreSignedUrlReady(0, idCard.getOuterLogo(), null);
                    }
                });
            } else {
                // Any earlier fetcher-backed instance is shut down before a new one is built for
                // the current logo.
                if (logoPicasso != null) {
                    logoPicasso.shutdown();
                }
                logoPicasso = new Picasso.Builder(logoView.getContext())
                        .downloader(new AwsImageFetcher(this, 0, AwsImageFetcher.unchanged(idCard.getOuterLogo()), AwsImageFetcher.unchangedPath(idCard.getOuterLogo()), null))
                        .build();
                logoPicasso.load(idCard.getOuterLogo()).into(logoView);
            }
        }
    }

    private void refreshAdapter() {
        // A null or empty list leaves both the adapter and the banner untouched, so whatever they
        // last showed stays visible.
        if (subCategories == null || subCategories.isEmpty()) {
            return;
        }
        adapter.setSubCategories(subCategories, 5L);
        showFutureBanner(5L);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so the reload runs once for each return from the
        // ID card view.
        if (isToReload) {
            isToReload = false;
            loadIdCard();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 201 with RESULT_OK reloads the card; the existing sections are rebound
        // without reloading the dental data.
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            idCard = DbUtils.getIdCard(2);
            adapter.setSubCategories(subCategories, 5L);
        }
    }

    private void showLoadingDialog() {
        // The dialog is shown only when createDialog returns one.
        progressDialog = AppUtils.createDialog(getActivity(), null);
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void onDestroyView() {
        // Both are released before super.onDestroyView; logoPicasso is set to null so a later
        // loadIdCard builds a fresh instance.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        if (logoPicasso != null) {
            logoPicasso.shutdown();
            logoPicasso = null;
        }

        super.onDestroyView();
    }

}
