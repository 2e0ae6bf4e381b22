/*
 * Runs a tabbed home screen in which a ViewPager2 of child pages and a TabLayout are both driven
 * by the shared `tabs` list. The header above them shows a brand icon, a profile image and a
 * notification badge. The list starts as "dashboard" and "more", and reloadTabs merges optional
 * tabs from a stored comma-separated setting when a child fragment posts a capability result.
 * Local broadcasts reload the profile image or badge, or refresh every page. Selecting a page
 * drives analytics, the header title and the status bar theme. Child pages are found by the tag
 * "f" plus the adapter's item id, the tag scheme ViewPager2's fragment adapters use.
 */
package com.fenrimex.android.ui.dashboard.v3.fragments;

import app.analytics.AnalyticsEvent2;
import app.analytics.AnalyticsTracker;
import app.adapter.base.ImageCallback;
import app.adapter.base.CategoryLoader;
import app.dashboard.adapters.DashboardPagerAdapter;
import app.review2.ReviewRatingBottomBarFragment;
import app.throttle.ImageRequestListener;
import app.ui.base.LoadingFragment;
import app.ui.binding.TabPagerCardBinding;
import app.wellbeing2.WebViewFragment;
import dashboard.WellBeingDashboardFragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.response.profile.ProfileData;
import com.fenrimex.android.network.models.response.signup.UserDetails;
import com.fenrimex.android.ui.dashboard.activities.HomePagerActivity;
import com.fenrimex.android.ui.perks.v2.views.WellBeingPlanSearchFragment;
import com.fenrimex.android.utils.AccentColorDerivates;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.AwsImageFetcher;
import com.fenrimex.android.utils.BrandingV2Util;
import com.fenrimex.android.utils.DocumentUtils;
import com.fenrimex.android.utils.UiUtils;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * Implements ImageCallback so that the AwsImageFetcher built in bindProfileImage, which is handed
 * this fragment, can report through onImageLoaded.
 */
public class DashboardFragment extends LoadingFragment implements ImageCallback {

    /**
     * Assigned in onCreateView and nulled in onDestroyView. Callbacks that can outlive the view
     * check for null or for attachment before touching it.
     */
    private TabPagerCardBinding binding;
    /**
     * Holds the last value passed to onVisibilityChanged and is read only there.
     */
    private boolean isVisibleToUser = true;
    /**
     * Key of the page last reported by onPageSelected. It stays null until the pager selects a
     * page, yet onRefresh, notifyHomeVisible and onVisibilityChanged compare against it.
     */
    private String currentTab = null;
    /**
     * Set by the "update_all_data" broadcast and cleared the next time onVisibilityChanged(true)
     * runs, which then jumps the pager back to the first page.
     */
    private boolean refreshPending = false;
    /**
     * Created once per view in setupViewPager. Later tab list changes are pushed into this same
     * instance instead of building a new one.
     */
    private DashboardPagerAdapter pagerAdapter = null;
    /**
     * Picasso instance built only for profile images outside the two fixed media hosts. It is shut
     * down before being replaced and again in onDestroy.
     */
    private Picasso profileImageLoader = null;
    /**
     * Ordered tab keys shared by the adapter, the mediator and both listeners, so pager position i
     * always means tabs.get(i). "dashboard" and "more" are added at content view creation and
     * reloadTabs never removes them.
     */
    List<String> tabs = new ArrayList<>();
    /**
     * Header background colour: the accent alpha-10 shade, R.color.background when that shade is
     * 0, or the brand status bar colour in night mode.
     */
    int backgroundColor;
    /**
     * Set only by setNightMode. trackTabLoaded reads it to choose the status bar style for the
     * dashboard tab.
     */
    boolean nightMode;

    @Override
    public long getFragmentId() {
        return 0;
    }

    @Nullable
    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives as long as the fragment
     * rather than its view. Broadcasts can therefore arrive while the view is gone.
     */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (!AppUtils.isFragmentAttached(DashboardFragment.this))
                return;
            // A broadcast with a null or empty action is ignored, and unknown actions fall through
            // the switch with no effect.
            if (intent != null && !UiUtils.isEmptyText(intent.getAction())) {
                String action = intent.getAction();
                switch (action) {
                    case "update_new_profile":
                    {
                        // The header image is rebuilt from stored profile data; bindProfileImage
                        // reads AppPref itself.
                        UserDetails userDetails=AppPref.getUserDetails();
                        bindProfileImage(userDetails);
                        break;
                    }
                    case "notification_read":
                        updateNotificationBadge();
                        break;
                    case "update_all_data":
                        // The flag is raised before refreshing, so the next
                        // onVisibilityChanged(true) also returns the pager to the first page.
                        refreshPending = true;
                        refreshAllTabs();
                        break;
                }

            }
        }
    };

    @Override
    protected void onContentViewCreated(@NotNull View view) {
        super.onContentViewCreated(view);
        initViews(view);
        // Both icons route to onClick, which tells them apart by view identity.
        binding.iconTertiary.setOnClickListener(this);
        binding.iconSecondary.setOnClickListener(this);
        String iconUrl = AppPref.getBrandIconUrl();
        if (!UiUtils.isEmptyText(iconUrl)) {
            // Any URL containing ".svg" anywhere is decoded by Glide as a PictureDrawable. Every
            // other URL goes through DocumentUtils, and an empty URL shows the placeholder.
            if (iconUrl.contains(".svg")) {
                Glide.with(requireContext())
                        .as(PictureDrawable.class).placeholder(R.drawable.image_place_holder)
                        .listener(new ImageRequestListener())
                        .load(Uri.parse(iconUrl))
                        .into(binding.iconPrimary);
            } else {
                DocumentUtils.loadImageUrl(requireContext(), iconUrl, R.drawable.image_place_holder, binding.iconPrimary);
            }
        } else {
            DocumentUtils.loadImageResource(requireContext(), R.drawable.image_place_holder, R.drawable.image_place_holder, binding.iconPrimary);
        }
        // An alpha-10 value of 0 is treated as unset, so the theme background is used instead.
        backgroundColor = AccentColorDerivates.INSTANCE.getAlpha10();
        if (backgroundColor == 0)
            backgroundColor = ContextCompat.getColor(requireContext(), R.color.background);
        binding.contentLayout.setBackgroundColor(backgroundColor);
        // When hosted by HomePagerActivity, this passes 3 to the parent pager fragment's
        // setSwipeDirection.
        setParentTab(3);
        // The guards stop the two fixed tabs from being added twice when the view is rebuilt while
        // this instance and its list survive. On a first build the list is exactly [dashboard,
        // more].
        if (!tabs.contains("dashboard"))
            tabs.add("dashboard");
        if (!tabs.contains("more"))
            tabs.add("more");
        // Progress is hidden by a runnable posted to the pager's message queue, so it clears only
        // after the work queued ahead of it during setup.
        showProgress(true);
        setupViewPager();
        // Each new content view opens on position 0, which is "dashboard" on a first build.
        binding.viewPager.setCurrentItem(0, false);
        binding.viewPager.post(this::hideProgress);
    }

    /**
     * Used for the dashboard tab: shows the brand icon and hides the title, undoing showTabTitle.
     */
    private void showContentView() {
        binding.titleText.setVisibility(View.GONE);
        binding.iconPrimary.setVisibility(View.VISIBLE);
    }


    private void hideProgress() {
        showProgress(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("notification_read");
        intentFilter.addAction("update_all_data");
        intentFilter.addAction("update_new_profile");
        // Registered against the host activity's local broadcast manager and paired with the
        // unregister in onDestroy.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getHostActivity()).registerReceiver(updateReceiver, intentFilter);
        // A child fragment posting "requestKeyCapabilityApiComplete" triggers reloadTabs. The
        // listener is bound to this fragment's lifecycle, so results are delivered only while it
        // is at least started.
        getChildFragmentManager().setFragmentResultListener("requestKeyCapabilityApiComplete", this, (requestKey, result) -> reloadTabs(requestKey,result));
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TabPagerCardBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            // Maps the show flag onto LoadingFragment's loading overlay.
            showLoading(0);
        } else {
            hideLoading();
        }
    }

    @Override
    public void onDestroy() {
        if (updateReceiver != null)
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(updateReceiver);
        // The custom Picasso is shut down and dropped so it is not reused after the fragment dies.
        if (profileImageLoader != null) {
            profileImageLoader.shutdown();
            profileImageLoader = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The listener is removed while the binding still exists. The next view gets a fresh
        // adapter because its pager has no adapter, which setupViewPager detects.
        binding.tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Merges configured optional tabs into `tabs` and removes ones no longer configured. For
     * example, with tabs [dashboard, more] and the setting "dashboard, wellbeing, benefits, more",
     * wellbeing goes in at index 1 and benefits at index 2, giving [dashboard, wellbeing,
     * benefits, more]. Each inserted tab's configured index must not exceed the list's current
     * size, or add throws IndexOutOfBoundsException.
     */
    private void reloadTabs(@NonNull String requestKey, @NonNull Bundle result) {
        if (!AppUtils.isFragmentAttached(this))
            return;
        List<String> newTabs = new ArrayList<>();
        // An empty setting leaves newTabs empty, so the second loop drops every optional tab and
        // leaves [dashboard, more].
        if (!UiUtils.isEmptyText(AppPref.getV3TabsList())) {
            newTabs.addAll(Arrays.asList(AppPref.getV3TabsList().split(",")));
            newTabs = newTabs.stream().map(String::trim).collect(Collectors.toList());
        }
        // Insert each configured optional tab at its configured position
        for (String tab : newTabs) {
            tab = tab.trim();
            // Only these three keys can be added. Unknown keys in the setting are ignored here.
            if (tab.equals("benefits") || tab.equals("wellbeing") || tab.equals("finances")) {
                if (!tabs.contains(tab)) {
                    tabs.add(newTabs.indexOf(tab), tab);
                }
            }
        }
        // Drop optional tabs that are no longer configured
        List<String> filteredTabs = new ArrayList<>();
        for (String tab : tabs) {
            if (!tab.equals("more") && !tab.equals("dashboard") && !newTabs.contains(tab))
                filteredTabs.add(tab);
        }
        // Removes every occurrence of each dropped key. "dashboard" and "more" are never in
        // filteredTabs.
        tabs.removeAll(filteredTabs);
        // The adapter already exists at this point, so this normally just posts the new list to
        // it.
        setupViewPager();
    }

    /**
     * Lets a visible wellbeing page consume the refresh first. Otherwise the host is covered by
     * the splash overlay and moved to the back. pagerAdapter is used without a check, so this
     * needs the view to have been set up.
     */
    @Override
    public void onRefresh() {
        if (pagerAdapter.getTabs().contains("wellbeing")) {
            long tagId = pagerAdapter.getItemId(pagerAdapter.getTabs().indexOf("wellbeing"));
            Fragment currentFragment = getChildFragmentManager().findFragmentByTag("f" + tagId);
            // When the flag is on, the wellbeing page is expected to be a WebViewFragment, which
            // refreshes only if it is visible and selected.
            if (AppPref.isNeverEnabled()) {
                if (currentFragment instanceof WebViewFragment && currentTab.equals("wellbeing") && currentFragment.isVisible()) {
                    ((WebViewFragment) currentFragment).onRefresh();
                    return;
                }
            } else if (currentFragment != null && currentTab.equals("wellbeing")) {
                // A plan search open inside the wellbeing page refreshes and consumes the call.
                // Failing that, an open review bottom bar in the activity is popped.
                if (currentFragment.getChildFragmentManager().findFragmentByTag(WellBeingPlanSearchFragment.Companion.getTag()) instanceof WellBeingPlanSearchFragment) {
                    ((WellBeingPlanSearchFragment) currentFragment.getChildFragmentManager().findFragmentByTag(WellBeingPlanSearchFragment.Companion.getTag())).onRefresh();
                    return;
                } else if (getHostActivity().getSupportFragmentManager().findFragmentByTag(ReviewRatingBottomBarFragment.Companion.getTag()) instanceof ReviewRatingBottomBarFragment) {
                    getHostActivity().getSupportFragmentManager().popBackStack();
                    return;
                }
            }
        }

        if (getHostActivity() instanceof HomePagerActivity) {
            // The host is covered by the splash overlay before the task is moved back 100 ms later.
            getHostActivity().showSplashOverlay(true);
            // Posted to the calling thread's looper. sendToBackground checks that the host is
            // still present when it runs.
            new Handler().postDelayed(this::sendToBackground, 100L);
        }
    }

    private void sendToBackground() {
        if (getHostActivity() != null) {
            getHostActivity().moveTaskToBack(true);
        }
    }


    private void setupViewPager() {
        // A rebuilt view's pager has no adapter, so the comparison fails and a new adapter is
        // built even if the old one is still referenced.
        if (pagerAdapter != null && binding.viewPager.getAdapter() == pagerAdapter) {
            // After the first build for this view, only the tab list is handed to the existing
            // adapter. The mediator and listeners stay attached once per view, from its first build.
            new Handler(Looper.getMainLooper()).post(this::updateAdapterTabs);

        } else {
            // The adapter gets the shared tabs list and the view's lifecycle, so its pages are
            // tied to this view.
            pagerAdapter = new DashboardPagerAdapter(getChildFragmentManager(), getViewLifecycleOwner().getLifecycle(), tabs);
            // Five covers all five keys this class can add, so once a page is created it is not
            // destroyed for being off screen and tag lookups can find it.
            binding.viewPager.setOffscreenPageLimit(5);
            binding.viewPager.setAdapter(pagerAdapter);
            // Swiping is off, so pages change only through tab selection and setCurrentItem.
            binding.viewPager.setUserInputEnabled(false);
            // The mediator calls configureTab for each position and repopulates the tabs when the
            // adapter's data changes.
            new TabLayoutMediator(binding.tabLayout, binding.viewPager, this::configureTab).attach();
            binding.tabLayout.addOnTabSelectedListener(tabSelectedListener);
            binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    // Reads the key from the shared list, which must stay in the adapter's order
                    // for the right analytics and header to apply.
                    currentTab = tabs.get(position);
                    trackTabLoaded(currentTab);
                }
            });
        }
    }

    private void updateAdapterTabs() {
        pagerAdapter.setTabs(tabs);
    }


    /**
     * Tints and swaps the selected tab's icon, moves the pager, sets header visibility and
     * refreshes the chosen page. Each optional page is reloaded on every selection.
     */
    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab == null)
                return;
            View view = tab.getCustomView();
            if (view == null)
                return;
            // Relies on the custom tab layout holding a view with id android.R.id.icon, which
            // TabLayout fills from setIcon.
            ImageView imageView = view.findViewById(android.R.id.icon);
            imageView.setColorFilter(AccentColorDerivates.INSTANCE.getAccentColor2());
            int tabPosition = tab.getPosition();
            // A tab reports position -1 when it is not attached to a layout, so such a tab is
            // skipped.
            if (tabPosition > -1) {
                binding.viewPager.setCurrentItem(tabPosition, false);
                if (getContext() == null)
                    return;
                if (tabs.get(tabPosition).equals("dashboard")) {
                    imageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_vector_home));
                    binding.contentLayout.setVisibility(View.VISIBLE);
                } else if (tabs.get(tabPosition).equals("wellbeing")) {
                    imageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_dashboard_heart));
                    binding.contentLayout.setVisibility(View.VISIBLE);
                    refreshWellbeingPage();
                } else if (tabs.get(tabPosition).equals("benefits")) {
                    imageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_vector_dollar_symbol));
                    // On tablet layouts the header is hidden for benefits. For the finances branch
                    // it is hidden too, and that page is not refreshed.
                    if (AppUtils.isTabletLayout()) {
                        binding.contentLayout.setVisibility(View.GONE);
                    } else {
                        binding.contentLayout.setVisibility(View.VISIBLE);
                    }
                    refreshBenefitsPage();
                } else if (tabs.get(tabPosition).equals("more")) {
                    imageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_vector_nav_more));
                    binding.contentLayout.setVisibility(View.VISIBLE);
                } else {
                    imageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wallet_svgrepo_com__2_));
                    if (AppUtils.isTabletLayout()) {
                        binding.contentLayout.setVisibility(View.GONE);
                    } else {
                        binding.contentLayout.setVisibility(View.VISIBLE);
                        refreshFinancesPage();
                    }
                }
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }

        // Restores white text and icon tint and the "normal" icon variant for the tab being left.
        // Its key checks match onTabSelected.
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            View view = tab.getCustomView();
            if (view == null)
                return;
            TextView textView = view.findViewById(android.R.id.text1);
            ImageView imageView = view.findViewById(android.R.id.icon);
            if (getContext() != null) {
                textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                imageView.setColorFilter(ContextCompat.getColor(requireContext(), R.color.white));
            }
            int tabPosition = tab.getPosition();
            if (tabPosition > -1) {
                if (getContext() == null)
                    return;
                if (tabs.get(tabPosition).equals("dashboard")) {
                    imageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_vector_home_normal));
                } else if (tabs.get(tabPosition).equals("wellbeing")) {
                    imageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_dashboard_heart_normal));
                } else if (tabs.get(tabPosition).equals("benefits")) {
                    imageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_vector_dollar_symbol_normal));
                } else if (tabs.get(tabPosition).equals("more")) {
                    imageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_vector_nav_more_normal));
                } else {
                    imageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wallet_svgrepo_com));
                }
            }
        }
    };


    /**
     * Called by the mediator for each position. The custom view is set first so that setText and
     * setIcon fill its android.R.id.text1 and android.R.id.icon, which the listener recolours
     * later. An unmatched key gets the finances labels.
     */
    private void configureTab(TabLayout.Tab tab, int position) {
        if (!AppUtils.isFragmentAttached(this))
            return;

        if (tab == null)
            return;
        if (getContext() != null)
            tab.setCustomView(LayoutInflater.from(requireContext()).inflate(R.layout.custom_tab, null));
        if (tabs.get(position).equals("dashboard")) {
            tab.setText(getString(R.string.home_nav));
            if (getContext() != null) {
                tab.setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_vector_home_normal));
                tab.setContentDescription(getString(R.string.home_nav));
            }
        } else if (tabs.get(position).equals("wellbeing")) {
            tab.setText(getString(R.string.wellbeing_tab));
            if (getContext() != null) {
                tab.setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_dashboard_heart_normal));
                tab.setContentDescription(getString(R.string.wellbeing_tab));
            }
        } else if (tabs.get(position).equals("benefits")) {
            tab.setText(getString(R.string.titleBenefits));
            if (getContext() != null) {
                tab.setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_vector_dollar_symbol_normal));
                tab.setContentDescription(getString(R.string.titleBenefits));
            }
        } else if (tabs.get(position).equals("more")) {
            tab.setText(getString(R.string.tab_more));
            if (getContext() != null) {
                tab.setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_vector_nav_more_normal));
                tab.setContentDescription(getString(R.string.tab_more));
            }
        } else {
            tab.setText(getString(R.string.financial_wellness_tab));
            if (getContext() != null) {
                tab.setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_wallet_svgrepo_com));
                tab.setContentDescription(getString(R.string.financial_wellness_tab));
            }
        }
    }

    /**
     * refresh Benefits page to update data
     */
    private void refreshBenefitsPage() {
        // If the page has not been created yet, the lookup returns null and nothing is refreshed.
        long tagId = pagerAdapter.getItemId(pagerAdapter.getTabs().indexOf("benefits"));
        Fragment currentFragment = getChildFragmentManager().findFragmentByTag("f" + tagId);
        // The benefits slot can hold either a native dashboard or a web view, and each has its own
        // refresh call.
        if (currentFragment instanceof BenefitsDashboardFragment) {
            ((BenefitsDashboardFragment) currentFragment).refreshBenefits();
        } else if (currentFragment instanceof WebViewFragment) {
            ((WebViewFragment) currentFragment).refresh();
        }
    }


    private void refreshFinancesPage() {
        // The page is reloaded only when it is a FinancesFragment that already exists.
        long tagId = pagerAdapter.getItemId(pagerAdapter.getTabs().indexOf("finances"));
        Fragment currentFragment = getChildFragmentManager().findFragmentByTag("f" + tagId);
        if (currentFragment instanceof FinancesFragment) {
            ((FinancesFragment) currentFragment).reloadFinanceData();
        }
    }

    private void refreshWellbeingPage() {
        // Only a WellBeingDashboardFragment is reloaded. A web view in this slot is refreshed
        // through onRefresh instead.
        long tagId = pagerAdapter.getItemId(pagerAdapter.getTabs().indexOf("wellbeing"));
        Fragment currentFragment = getChildFragmentManager().findFragmentByTag("f" + tagId);
        if (currentFragment instanceof WellBeingDashboardFragment) {
            ((WellBeingDashboardFragment) currentFragment).reloadData();
        }
    }

    /**
     * Used for every tab except dashboard: white header, visible title, hidden brand icon.
     * trackTabLoaded undoes this for dashboard.
     */
    private void showTabTitle(@StringRes int stringId) {
        binding.contentLayout.setBackgroundColor(Color.WHITE);
        binding.titleText.setVisibility(View.VISIBLE);
        binding.titleText.setText(stringId);
        binding.iconPrimary.setVisibility(View.GONE);
    }

    public String getCurrentTab() {
        return currentTab;
    }

    /**
     * Showing the screen with a refresh pending returns the pager to the first page and sets the
     * parent's previousStatusColor to 0. Otherwise it reapplies the status bar for the current
     * tab. The parent is cast to NotificationPagerFragment without a type check.
     */
    public void onVisibilityChanged(boolean isVisible) {
        isVisibleToUser = isVisible;
        if (isVisibleToUser) {
            if (refreshPending) {
                binding.viewPager.setCurrentItem(0, false);
                refreshPending = false;
                if (getParentFragment() != null)
                    ((NotificationPagerFragment) getParentFragment()).previousStatusColor = 0;
            } else if (!UiUtils.isEmptyText(currentTab)) {
                setStatusBarMode(currentTab.equals("dashboard"));
            }
        }
    }

    public void notifyHomeVisible(boolean isHomeVisible) {
        // Treats position 0 as the home page and passes the visibility to the notification banner
        // inside it, with whether dashboard is the current tab.
        long tagId = pagerAdapter.getItemId(0);
        Fragment currentFragment = getChildFragmentManager().findFragmentByTag("f" + tagId);
        if (currentFragment instanceof HomeDashboardFragment) {
            Fragment notificationFragment = currentFragment.getChildFragmentManager().findFragmentByTag(NotificationBannerFragment.Companion.getTag());
            if (notificationFragment instanceof NotificationBannerFragment) {
                ((NotificationBannerFragment) notificationFragment).openEvribex(isHomeVisible, currentTab.equals("dashboard"));
            }
        }
    }

    public void sendResultToParent(int resultCode, Bundle bundle) {
        // The result is passed on only when the parent is a NotificationPagerFragment; otherwise
        // it is dropped.
        if (getParentFragment() instanceof NotificationPagerFragment) {
            ((NotificationPagerFragment) getParentFragment()).handleRequestCode(resultCode, bundle);
        }
    }

    /**
     * Refreshes only the home page at position 0, "more" and "finances". Benefits and wellbeing
     * reload when their tabs are selected.
     */
    public void refreshAllTabs() {
        long tagId = pagerAdapter.getItemId(0);
        Fragment currentFragment = getChildFragmentManager().findFragmentByTag("f" + tagId);
        if (currentFragment instanceof HomeDashboardFragment) {
            ((HomeDashboardFragment) currentFragment).refreshAllFragments();
        }
        if (pagerAdapter.getTabs().contains("more")) {
            tagId = pagerAdapter.getItemId(pagerAdapter.getTabs().indexOf("more"));
            currentFragment = getChildFragmentManager().findFragmentByTag("f" + tagId);
            if (currentFragment instanceof MoreOptionFragment) {
                ((MoreOptionFragment) currentFragment).reloadMenu();
            }
        }
        if (pagerAdapter.getTabs().contains("finances")) {
            tagId = pagerAdapter.getItemId(pagerAdapter.getTabs().indexOf("finances"));
            currentFragment = getChildFragmentManager().findFragmentByTag("f" + tagId);
            if (currentFragment instanceof FinancesFragment) {
                ((FinancesFragment) currentFragment).reloadFinanceData();
            }
        }
    }

    public void refreshHomeTab() {
        // Refreshes only the quick links of the home page at position 0.
        long tagId = pagerAdapter.getItemId(0);
        Fragment currentFragment = getChildFragmentManager().findFragmentByTag("f" + tagId);
        if (currentFragment instanceof HomeDashboardFragment) {
            ((HomeDashboardFragment) currentFragment).refreshQuickLinks();
        }
    }

    /**
     * Sends the per-tab analytics event, then sets the header and status bar for that tab. Any
     * unmatched key is tracked as finances.
     */
    public void trackTabLoaded(String currentTab) {
        if (currentTab.equals("dashboard")) {
            AnalyticsTracker.trackRawEvent(AnalyticsEvent2.home_loaded.value);
            binding.contentLayout.setBackgroundColor(backgroundColor);
            showContentView();
            // In night mode the dashboard uses the default status bar instead of the brand theme.
            if (nightMode) {
                setStatusBarMode(false);
            } else {
                setStatusBarMode(true);
            }

        } else if (currentTab.equals("benefits")) {
            AnalyticsTracker.trackRawEvent(AnalyticsEvent2.benefits_loaded.value);
            showTabTitle(R.string.titleBenefits);
            applyDefaultStatusBar();
        } else if (currentTab.equals("wellbeing")) {
            AnalyticsTracker.trackRawEvent(AnalyticsEvent2.wellbeing_loaded.value);
            showTabTitle(R.string.wellbeing_tab);
            applyDefaultStatusBar();
        } else if (currentTab.equals("more")) {
            AnalyticsTracker.trackRawEvent(AnalyticsEvent2.more_loaded.value);
            showTabTitle(R.string.tab_more);
            applyDefaultStatusBar();
        } else {
            AnalyticsTracker.trackRawEvent(AnalyticsEvent2.finances_loaded.value);
            showTabTitle(R.string.financial_wellness_tab);
            applyDefaultStatusBar();
        }
    }

    private void applyDefaultStatusBar() {
        setStatusBarMode(false);
    }

    /**
     * Loads the header profile image from stored profile data. URLs on two fixed media hosts load
     * through the shared Picasso with padding and scale tuned on success or error. Any other URL
     * gets a dedicated Picasso whose downloader is an AwsImageFetcher built with this fragment and
     * the target view. With no image, a smiley is shown.
     */
    private void bindProfileImage(UserDetails userData)
    {
        ProfileData data=AppPref.getNewProfileData();
        if(binding!=null && binding.iconTertiary!=null && data!=null && !UiUtils.isEmptyText(data.getImageUrl()))
        {
            String imageUri=data.getImageUrl();
            // The prefix check is case-insensitive because the URL is lowercased with Locale.ROOT.
            if (imageUri.toLowerCase(Locale.ROOT).startsWith("https://media.company.example")|| imageUri.toLowerCase(Locale.ROOT).startsWith("https://media-stage.company-dev.example")) {
                Picasso.with(binding.iconTertiary.getContext())
                        .load(imageUri)
                        .into(binding.iconTertiary, new Callback() {
                            @Override
                            public void onError() {
                                // The load can finish after the view is gone, so attachment and
                                // binding are checked before the fallback is applied.
                                if (!AppUtils.isFragmentAttached(DashboardFragment.this) || binding == null)
                                    return;
                                int padding = getResources().getDimensionPixelOffset(R.dimen.space_40);
                                binding.iconTertiary.setPadding(padding, padding, padding, padding);
                                binding.iconTertiary.setImageResource(R.drawable.ic_vector_smiley);
                                binding.iconTertiary.setScaleType(ImageView.ScaleType.CENTER);
                            }

                            @Override
                            public void onSuccess() {
                                if (!AppUtils.isFragmentAttached(DashboardFragment.this))
                                    return;
                                // A loaded photo gets the smaller space_20 padding and fills the
                                // view by centre-cropping.
                                int padding = getResources().getDimensionPixelOffset(R.dimen.space_20);
                                binding.iconTertiary.setPadding(padding, padding, padding, padding);
                                binding.iconTertiary.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                        });

            } else {
                // The previous dedicated loader is shut down first, so at most one is alive.
                if (profileImageLoader != null)
                    profileImageLoader.shutdown();
                Picasso loader = new Picasso.Builder(binding.iconTertiary.getContext())
                        .downloader(new AwsImageFetcher(this,0, AwsImageFetcher.unchanged(imageUri),AwsImageFetcher.unchangedPath(imageUri), binding.iconTertiary))
                        .build();
                profileImageLoader = loader;
                loader.load(imageUri).into(binding.iconTertiary);
            }
        } else {
            // Missing profile data or an empty URL shows the smiley, with space_40 padding,
            // centred.
            if (binding != null && binding.iconTertiary!=null) {
                int padding = getResources().getDimensionPixelOffset(R.dimen.space_40);
                binding.iconTertiary.setPadding(padding, padding, padding, padding);
                binding.iconTertiary.setImageResource(R.drawable.ic_vector_smiley);
                binding.iconTertiary.setScaleType(ImageView.ScaleType.CENTER);
            }
        }
    }



    /**
     * The badge icon shows only when the unread count is above 0. The count is appended directly
     * to the notifications label, for example the label followed by "3".
     */
    private void updateNotificationBadge()
    {
        if (binding == null)
            return;
        int unreadNotifications = AppPref.getNotificationUnreadCount();
        if (unreadNotifications > 0) {
            binding.iconQuaternary.setVisibility(View.VISIBLE);
        } else {
            binding.iconQuaternary.setVisibility(View.GONE);
        }
        binding.notificationLayout.setContentDescription(getString(R.string.notifications) + unreadNotifications);
    }

    @Override
    public void onImageLoaded(int i, String imageUrl, ImageView imageView) {
        if (imageView != null && imageUrl != null) {
            Glide.with(imageView.getContext())
                    .load(imageUrl)
                    .into(imageView);
            int padding = UiUtils.pxToDp(0);
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (imageView != null) {
            int padding = getResources().getDimensionPixelOffset(R.dimen.space_40);
            binding.iconTertiary.setPadding(padding, padding, padding, padding);
            binding.iconTertiary.setImageResource(R.drawable.ic_vector_smiley);
            binding.iconTertiary.setScaleType(ImageView.ScaleType.CENTER);
        }
    }

    /**
     * Home applies the brand status bar theme and anything else the default one. On
     * HomePagerActivity, light status bar icons are requested only when isHome is false.
     */
    public void setStatusBarMode(boolean isHome) {
        if (isHome) {
            BrandingV2Util.INSTANCE.applyStatusBarTheme(getHostActivity().getWindow());

        } else {
            UiUtils.setDefaultStatusBar(getHostActivity().getWindow());
        }
        if(getHostActivity() instanceof HomePagerActivity && getHostActivity()!=null && getHostActivity().getWindow()!=null)
            ((HomePagerActivity) getHostActivity()).setLightStatusBar(!isHome);

    }

    void setParentTab(int direction) {
        // The parent is cast to NotificationPagerFragment only when the host is HomePagerActivity.
        if (getHostActivity() instanceof HomePagerActivity) {
            if (getParentFragment() != null) {
                ((NotificationPagerFragment) getParentFragment()).setSwipeDirection(direction);
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The icons are told apart by their bound views: their ids are the binding's fixed ids.
        if (v == binding.iconSecondary) {
            // The secondary icon opens the home page's notification banner with visibility true.
            notifyHomeVisible(true);
        } else if (v == binding.iconTertiary) {
            // The profile icon sends result code 48 to the parent pager with no bundle.
            sendResultToParent(48, null);
        }
    }

    /**
     * Night mode uses the default status bar and the brand status bar background. Day mode uses
     * the brand theme and the alpha-10 accent, falling back as in onContentViewCreated. This needs
     * an attached activity and a live binding.
     */
    public void setNightMode(boolean isNightMode) {
        nightMode=isNightMode;
        if (getActivity().getWindow() != null) {
            if (isNightMode) {
                setStatusBarMode(false);
                backgroundColor = ContextCompat.getColor(requireContext(), R.color.status_bar_brand_bg);
            } else {
                setStatusBarMode(true);
                backgroundColor = AccentColorDerivates.INSTANCE.getAlpha10();
                if (backgroundColor == 0)
                    backgroundColor = ContextCompat.getColor(requireContext(), R.color.background);
            }

            binding.contentLayout.setBackgroundColor(backgroundColor);
        }

    }
}
