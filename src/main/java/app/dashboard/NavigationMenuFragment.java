/*
 * Drives a side navigation menu. It tints the header and icons from branding colors, shows or
 * hides menu rows depending on the user and on which category data has loaded, binds the user's
 * greeting, name and profile picture, and opens a screen or fragment when a row is tapped, logging
 * each choice. onContentViewCreated looks up the views that bindProfile, refreshVisibility and
 * onClick later use, so it must run before them. onResume rebinds the profile and then hides rows
 * for restricted users. A local broadcast receiver, registered in onCreate and unregistered in
 * onDestroy, updates the notices badge and the profile. Logout asks for confirmation in a dialog
 * before the logout request is made.
 */
package app.dashboard;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.analytics.LogHelper;
import app.analytics.ScreenNameMapper;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.network.models.response.profile.ProfileData;
import com.fenrimex.android.network.models.response.signup.UserDetails;
import com.fenrimex.android.ui.accounts.v2.activity.LinkedAccountActivityV2;
import com.fenrimex.android.ui.common.models.Branding;
import com.fenrimex.android.ui.common.models.Logo;
import com.fenrimex.android.ui.dependents.v2.activities.InviteActivityV2;
import com.fenrimex.android.ui.zenvara.v2.EmployerNoticesActivityV2;
import com.fenrimex.android.ui.enrollments.v2.EnrollmentsFragment;
import com.fenrimex.android.ui.feedback.v2.activity.FeedbackActivityV2;
import com.fenrimex.android.ui.onboarding.v2.activity.IntroActivityV2;
import com.fenrimex.android.ui.settings.v2.SettingsActivityV2;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.AwsImageFetcher;
import com.fenrimex.android.utils.BrandingHolder;
import com.fenrimex.android.utils.BrandingUtil;
import com.fenrimex.android.utils.CategoryUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.UiUtils;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.Locale;

import app.adapter.base.ImageCallback;
import app.adapter.base.CategoryLoader;
import app.ui.base.FragmentNavigator;
import app.ui.base.LoadingFragment;
import library.ui.MyLibraryFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Implements ImageCallback so that both the direct Picasso load and the AwsImageFetcher downloader
 * can report a finished picture through onImageLoaded.
 */
public class NavigationMenuFragment extends LoadingFragment implements ImageCallback {
    /**
     * Used as the log tag when a branding color string fails to parse.
     */
    public static final String TAG = "P";
    /**
     * Holds the last value passed to bindProfile and stays null until the first bind;
     * updateInviteVisibility and the fallback name in onImageLoaded read it.
     */
    private UserDetails userDetails;
    /**
     * Assigned in onContentViewCreated; headerLayout is swapped with the collapsed title as the
     * app bar scrolls.
     */
    private RelativeLayout noticesLayout, inviteLayout, linkedAccountsLayout, enrollmentsLayout, benefitsLayout, headerLayout;
    private ImageView menuButton;
    /**
     * Only looked up in bindProfile, so it stays null until the first bind; updateHeaderVisibility
     * null-checks it for that reason.
     */
    private TextView collapsedTitleView;
    private TextView noticesBadgeView;
    /**
     * One-way latches: refreshVisibility makes each row visible at most once per fragment
     * instance, and nothing here resets them to false.
     */
    private boolean enrollmentsShown = false;
    private boolean benefitsShown = false;
    /**
     * The Picasso instance built for the last AwsImageFetcher download, kept so it can be shut
     * down when it is replaced and in onDestroy.
     */
    private Picasso profileImageLoader;
    /**
     * Start as resource defaults in onContentViewCreated and are then overridden by any branding
     * values that parse.
     */
    private int iconColor, textColor, themeColor, backgroundColor;
    /**
     * Handles the two actions added to the filter in onCreate.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The handlers touch views, so broadcasts that arrive before the view exists or while
            // the fragment is inactive are dropped.
            if (getView() == null || !AppUtils.isFragmentActive(NavigationMenuFragment.this)) {
                return;
            }
            if (intent != null && !UiUtils.isEmptyText(intent.getAction())) {
                switch (intent.getAction()) {
                    case "employer_notices_unread_count":
                        // A missing extra counts as 0, which clears the badge; a count of 3 shows
                        // the ring drawable.
                        int count = intent.getIntExtra("count", 0);
                        setNoticesBadgeVisible(count > 0);
                        break;
                    case "update_new_profile":
                        // Rereads the stored user details instead of reading them from the intent.
                        bindProfile(AppPref.getUserDetails());
                        break;
                }
            }
        }
    };

    /**
     * Only ever hides rows. Because onResume calls it after bindProfile, it overrides the notices
     * and invite visibility that bindProfile has just set.
     */
    private void hideRestrictedItems() {
        if (AppUtils.isRestrictedUser()) {
            inviteLayout.setVisibility(View.GONE);
            linkedAccountsLayout.setVisibility(View.GONE);
            noticesLayout.setVisibility(View.GONE);
        }
    }

    /**
     * All four conditions must hold, so a null userDetails, a non-employee or a restricted user
     * hides the row.
     */
    private void updateInviteVisibility() {
        // Show invite layout ONLY if allowed and feature enabled
        if (userDetails != null && userDetails.isEmployee() && CategoryUtils.isCategory19Available() && !AppUtils.isRestrictedUser()) {
            inviteLayout.setVisibility(View.VISIBLE);
        } else {
            inviteLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Delegates to the protected updateHeaderVisibility so that subclasses can change the collapse
     * behaviour.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        updateHeaderVisibility(appBarLayout, verticalOffset);
    }

    /**
     * The local session data is cleared here only when there is no network. In every case the
     * logout is tracked and the stored unread notification count is reset to 0.
     */
    private void afterLogout(boolean success) {
        if (!ApiResponseHandler.isNetworkAvailable()) {
            AppUtils.clearSessionData();
        }
        trackLogoutEvent();
        // update badge
        AppPref.commitNotificationUnreadCount(0);
    }

    /**
     * The intro screen (screen type 5) is launched only when the "login" feature is allowed. It is
     * started before the logout request is made, not after it completes.
     */
    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        if (AppUtils.isFeatureAllowed("login")) {
            IntroActivityV2.startWithScreenType(getHostActivity(), 5);
        }
        ApiResponseHandler.logout(getHostActivity(), success -> afterLogout(success));
    }

    /**
     * Static because it needs nothing but the dialog it dismisses.
     */
    private static void onLogoutCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Logs a click on the dashboard screen under the logout event name, with no value for the
     * third argument.
     */
    private void trackLogoutEvent() {
        LogHelper.logEvent(ScreenNameMapper.ScreenName.DASHBOARD.label, ScreenNameMapper.InteractionType.CLICK.label, null, ScreenNameMapper.AnalyticsEvent.LOGOUT.eventName);
    }

    /**
     * Reports the menu name twice: once as the MENU_NAME parameter of a navigation-selection event
     * built on a user bundle, and once through the side-navigation logger.
     */
    private void trackMenuSelection(String menuName) {
        Bundle bundle = AnalyticsTracker.newUserBundle();
        bundle.putString(AnalyticsParam.MENU_NAME.value, menuName);
        AnalyticsTracker.trackBundle(AnalyticsEvent.NAVIGATION_MENU_SELECTION.eventName, bundle);
        AnalyticsTracker.logSideNavigationOptionSelection(menuName);
    }

    /**
     * The badge is the right-hand compound drawable of the notices text; passing 0 for every slot
     * removes it.
     */
    private void setNoticesBadgeVisible(boolean visible) {
        if (visible) {
            noticesBadgeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ring_badge, 0);
        } else {
            noticesBadgeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Colors are resolved in two passes: resource defaults first, then branding. The views are
     * looked up and their click listeners and tints are set afterwards.
     */
    @Override
    protected void onContentViewCreated(View rootView) {
        super.onContentViewCreated(rootView);
        Branding branding = BrandingHolder.getBranding2();
        backgroundColor = ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark);
        iconColor = ContextCompat.getColor(requireContext(), R.color.colorInactiveTab);
        // The text color comes from the logo title color, falling back to colorNegative.
        textColor = BrandingUtil.INSTANCE.getLogoTitleColorFallback(requireContext(), ContextCompat.getColor(requireContext(), R.color.colorNegative));
        themeColor = ContextCompat.getColor(requireContext(), R.color.colorIcon);
        if (branding != null) {
            // All parses share one try block, so a failure keeps the defaults for the failing
            // value and for every value after it. For example, if the theme color parses but the
            // icon color does not, themeColor is branded while iconColor and backgroundColor keep
            // their resource values.
            try {
                themeColor = Color.parseColor(branding.getThemeColor());
                iconColor = Color.parseColor(branding.getIconColor());
                Logo logo = branding.getLogo();
                if (logo != null) {
                    // The background color is only taken from branding when a logo is present.
                    backgroundColor = Color.parseColor(logo.getBackgroundColor());
                }
            } catch (IllegalArgumentException e) {
                LogUtils.reportError(TAG, e.getMessage(), e, false);
            }
        }
        noticesBadgeView = rootView.findViewById(R.id.notices_txt_view);

        noticesLayout = rootView.findViewById(R.id.rl_notices);
        inviteLayout = rootView.findViewById(R.id.rl_invite);
        linkedAccountsLayout = rootView.findViewById(R.id.rl_linked_accounts);
        headerLayout = rootView.findViewById(R.id.header_layout);
        enrollmentsLayout = rootView.findViewById(R.id.rl_enrollments);
        benefitsLayout = rootView.findViewById(R.id.rl_my_library);
        // The fragment is the click listener for every row and for the menu icon; onClick
        // dispatches on the view id.
        noticesLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        linkedAccountsLayout.setOnClickListener(this);
        enrollmentsLayout.setOnClickListener(this);
        benefitsLayout.setOnClickListener(this);
        rootView.findViewById(R.id.rl_feedback).setOnClickListener(this);
        rootView.findViewById(R.id.rl_settings).setOnClickListener(this);
        rootView.findViewById(R.id.rl_logout).setOnClickListener(this);
        menuButton = rootView.findViewById(R.id.menu_icon);
        menuButton.setColorFilter(BrandingUtil.INSTANCE.getLogoTitleColor(requireContext(), ContextCompat.getColor(requireContext(), R.color.colorNegative)));
        menuButton.setOnClickListener(this);
        View resetButton = rootView.findViewById(R.id.reset_button);
        // The reset button is always hidden in this menu.
        resetButton.setVisibility(View.GONE);
        AppBarLayout appBarLayout = rootView.findViewById(R.id.appbar);
        // The listener comes from an overridable getter so that subclasses can supply their own.
        appBarLayout.addOnOffsetChangedListener(getAppBarOffsetListener());
        // The app bar uses the branded logo background color, or colorPrimaryDark if no branded
        // value parsed.
        appBarLayout.setBackgroundColor(backgroundColor);

        ImageView noticeIcon = rootView.findViewById(R.id.notices_icon);
        // Each of the seven row icons is tinted with the same themeColor.
        noticeIcon.setColorFilter(themeColor);
        ImageView settingsIcon = rootView.findViewById(R.id.settings_icon);
        settingsIcon.setColorFilter(themeColor);
        ImageView myLibraryIcon = rootView.findViewById(R.id.iv_my_library);
        myLibraryIcon.setColorFilter(themeColor);
        ImageView feedbackIcon = rootView.findViewById(R.id.feedback_icon);
        feedbackIcon.setColorFilter(themeColor);
        ImageView inviteIcon = rootView.findViewById(R.id.invite_icon);
        inviteIcon.setColorFilter(themeColor);
        ImageView logoutIcon = rootView.findViewById(R.id.logout_icon);
        logoutIcon.setColorFilter(themeColor);
        ImageView enrollmentIcon = rootView.findViewById(R.id.enrollments_icon);
        enrollmentIcon.setColorFilter(themeColor);
    }

    /**
     * Wraps onAppBarOffsetChanged in a lambda; overriding this replaces the scroll handling
     * entirely.
     */
    protected AppBarLayout.OnOffsetChangedListener getAppBarOffsetListener() {
        return (appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset);
    }

    /**
     * Sets the visibility of the Invite, Enrollments and My Library layouts to avoid showing them before the data is retrieved.
     * The layouts are only updated if setVisibility is true
     */
    public void refreshVisibility(boolean setVisibility) {
        // The branded status bar is applied only while the fragment is visible, whatever the flag
        // says.
        if (isVisible()) {
            UiUtils.applyBrandingStatusBar(getHostActivity());
        }
        // The null check covers calls made before onContentViewCreated has found the layout.
        if (setVisibility && inviteLayout != null) {
            updateInviteVisibility();
        }
        // The enrollments row appears only once category 16 data is in the database; a later call
        // with that data missing does not hide it again.
        if (setVisibility && DbUtils.isCategoryDataLoaded(16L)) {
            if (enrollmentsLayout != null && !enrollmentsShown) {
                enrollmentsLayout.setVisibility(View.VISIBLE);
                enrollmentsShown = true;
            }
        }
        // The same latch applies to the library row, keyed on category 21.
        if (setVisibility && DbUtils.isCategoryDataLoaded(21L)) {
            if (benefitsLayout != null && !benefitsShown) {
                benefitsLayout.setVisibility(View.VISIBLE);
                benefitsShown = true;
            }
        }
    }

    protected void updateHeaderVisibility(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset is 0 when the app bar is fully expanded and grows more negative as it
        // collapses. At -200 the collapsed title shows; at -100 the full header shows instead.
        int minOffset = -150;
        if (verticalOffset <= minOffset) {
            // Both views are null-checked because scroll events can arrive before
            // onContentViewCreated or the first bindProfile has assigned them.
            if (headerLayout != null) {
                headerLayout.setVisibility(View.GONE);
            }
            if (collapsedTitleView != null) {
                collapsedTitleView.setVisibility(View.VISIBLE);
            }
        } else {
            if (headerLayout != null) {
                headerLayout.setVisibility(View.VISIBLE);
            }
            if (collapsedTitleView != null) {
                collapsedTitleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates a fragment with no arguments; everything it shows comes from stored preferences and
     * the database.
     */
    public static NavigationMenuFragment newInstance() {
        return new NavigationMenuFragment();
    }

    private void showLogoutDialog() {
        // Uses getContext(), so the fragment must be attached when this runs.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(R.string.asset_confirm_logout);
        builder.setPositiveButton(R.string.logout_uppercase,
                (dialog, which) -> onLogoutConfirmed(dialog, which));
        builder.setNegativeButton(R.string.asset_button_cancel,
                (dialog, which) -> onLogoutCancelled(dialog, which));
        builder.create().show();
    }


    /**
     * Requires the view and noticesLayout to exist, because getView() is dereferenced directly.
     * The name is taken from the stored profile's display name when one is set, otherwise from the
     * user's first and last names. For example, with the display name "Sam" the greeting reads
     * "Hi, Sam", lastName stays empty, and the name view is filled later by the image branch or
     * the no-image branch.
     */
    public void bindProfile(UserDetails userDetails) {
        ProfileData profileData = AppPref.getNewProfileData();
        this.userDetails = userDetails;
        updateInviteVisibility();
        // A non-employee never sees the notices row. An employee, or a null userDetails, sees it
        // unless the user is restricted.
        if (userDetails != null && !userDetails.isEmployee()) {
            noticesLayout.setVisibility(View.GONE);
        } else {
            if (!AppUtils.isRestrictedUser()) {
                noticesLayout.setVisibility(View.VISIBLE);
            } else {
                noticesLayout.setVisibility(View.GONE);
            }
        }
        // Empty defaults make the greeting read "Hi, " when no name is known.
        String imageUrl = "", firstName = "", lastName = "";
        TextView nameView = getView().findViewById(R.id.name_txt_view);
        if (profileData != null) {
            if (!UiUtils.isEmptyText(profileData.getDisplayName())) {
                firstName = profileData.getDisplayName();
            } else if (userDetails != null) {
                if (userDetails.getFirstName() != null) {
                    firstName = userDetails.getFirstName();
                }
                if (userDetails.getLastName() != null) {
                    lastName = userDetails.getLastName();
                }
                AppUtils.bindName(firstName, lastName, nameView);
            }
            imageUrl = profileData.getImageUrl();
        } else if (userDetails != null) {
            if (userDetails.getFirstName() != null) {
                firstName = userDetails.getFirstName();
            }
            if (userDetails.getLastName() != null) {
                lastName = userDetails.getLastName();
            }
            AppUtils.bindName(firstName, lastName, nameView);
        }

        TextView displayNameView = getView().findViewById(R.id.display_name_txt_view);
        // The expanded and collapsed headers show the same text.
        String expandedHeaderText = String.format("Hi, %s", firstName);
        displayNameView.setText(expandedHeaderText);
        displayNameView.setTextColor(textColor);

        collapsedTitleView = getView().findViewById(R.id.collapsed_header_text);
        collapsedTitleView.setText(expandedHeaderText);


        // A picture is attempted only when the stored profile has a non-empty image URL; without a
        // stored profile, imageUrl stays empty.
        if (!UiUtils.isEmptyText(imageUrl)) {
            final ImageView imageView = getView().findViewById(R.id.profile_imageview);
            final String loadedImageUrl = imageUrl;
            final String boundFirstName = firstName, boundLastName = lastName;

            // Prod and stage custom image URLs are loaded directly, other URLs go through the AWS fetcher
            if (imageUrl.toLowerCase(Locale.ROOT).startsWith("https://media.example")
                    || imageUrl.toLowerCase(Locale.ROOT).startsWith("https://media-stage.example")) {
                // Loaded with the shared Picasso instance. On success, onImageLoaded is called
                // with id 0, which loads the same URL again with Glide and reveals the card.
                Picasso.with(imageView.getContext()).load(imageUrl).into(imageView, new Callback() {
                    @Override
                    public void onError() {
                        // On failure the name view shows the name instead of the picture.
                        if (AppUtils.isFragmentActive(NavigationMenuFragment.this)) {
                            // The fragment-active check stops a late failure from touching a
                            // detached view.
                            AppUtils.bindName(boundFirstName, boundLastName, nameView);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        NavigationMenuFragment.this.onImageLoaded(0, loadedImageUrl, imageView);
                    }
                });
            } else {
                // Other URLs get a dedicated Picasso whose downloader is AwsImageFetcher, given
                // this fragment as its callback and id 0.
                Picasso imageLoader = new Picasso.Builder(imageView.getContext())
                        .downloader(new AwsImageFetcher(this, 0,
                                AwsImageFetcher.unchanged(imageUrl),
                                AwsImageFetcher.unchangedPath(imageUrl),
                                imageView))
                        .build();
                if (profileImageLoader != null) {
                    // The previous custom loader is shut down before it is replaced, so at most
                    // one of them stays alive.
                    profileImageLoader.shutdown();
                }
                profileImageLoader = imageLoader;
                imageLoader.load(imageUrl).into(imageView);
            }
        } else {
            // With no picture, the name view shows the name resolved above.
            AppUtils.bindName(firstName, lastName, getView().findViewById(R.id.name_txt_view));
        }


        String companyName = AppPref.getCompanyDetails().getCompanyName();
        TextView company = getView().findViewById(R.id.company_name_txt_view);
        // The company name uses the same text color as the greeting.
        company.setText(companyName);
        company.setTextColor(textColor);
    }

    @Override
    public void onImageLoaded(int visitId, String imageUrl, ImageView imageView) {
        // Ignored once the fragment is inactive, since either loader may report back late.
        if (!AppUtils.isFragmentActive(NavigationMenuFragment.this))
            return;

        if ((imageView != null) && (imageUrl != null)) {
            // Glide is given the application context, so the request is not tied to this
            // fragment's lifecycle.
            Glide.with(SequoiaApplication.getAppContext())
                    .load(imageUrl)
                    .into(imageView);

            if (getView() != null) {
                CardView cardView = getView().findViewById(R.id.card_view);

                if (cardView != null) {
                    cardView.setVisibility(View.VISIBLE);
                }

                TextView labelTextView = getView().findViewById(R.id.name_txt_view);
                if (labelTextView != null) {
                    // INVISIBLE rather than GONE, so the name label keeps its space in the layout
                    // while the picture covers it.
                    labelTextView.setVisibility(View.INVISIBLE);
                }
            }
        } else if (getView() != null) {
            // Without a URL or an image view, the name is rebuilt from userDetails alone, not from
            // the stored profile's display name.
            String firstName = "", lastName = "";
            if (userDetails != null) {
                if (userDetails.getFirstName() != null) {
                    firstName = userDetails.getFirstName();
                }
                if (userDetails.getLastName() != null) {
                    lastName = userDetails.getLastName();
                }

            }

            TextView nameTextView = getView().findViewById(R.id.name_txt_view);
            AppUtils.bindName(firstName, lastName, nameTextView);
        }
    }

    @Override
    public long getFragmentId() {
        // Returns id 0 and no data source; this menu loads no category data of its own.
        return 0;
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The superclass handles the click first, then this fragment dispatches on the view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_notices:
                trackMenuSelection(getString(R.string.employer_notices));
                AnalyticsTracker.logZenvaRaListing();
                EmployerNoticesActivityV2.launch(this);
                break;
            case R.id.rl_enrollments:
                trackMenuSelection(getString(R.string.enrollment));
                EnrollmentsFragment fragment = new EnrollmentsFragment();
                // Enrollments and My Library open as fragments in the host activity with the
                // back-stack flag set to true.
                FragmentNavigator.addFragmentOptionalBackStack(getHostActivity(), fragment, EnrollmentsFragment.FRAGMENT_TAG, true);
                break;
            case R.id.rl_my_library:
                trackMenuSelection(getString(R.string.my_library_title));
                MyLibraryFragment myLibraryFragment = new MyLibraryFragment();
                FragmentNavigator.addFragmentOptionalBackStack(getHostActivity(), myLibraryFragment, MyLibraryFragment.TAG, true);
                break;
            case R.id.rl_settings:
                trackMenuSelection(getString(R.string.settings_menu_view_details));
                SettingsActivityV2.launch(getHostActivity());
                break;
            case R.id.rl_feedback:
                trackMenuSelection(getString(R.string.feedback));
                Intent intent = new Intent(getHostActivity(), FeedbackActivityV2.class);
                getHostActivity().startActivity(intent);
                break;
            case R.id.menu_icon:
                // The menu icon switches to tab 4 only when the parent is a HomeTabsFragment;
                // otherwise the tap does nothing.
                Fragment parentFragment = getParentFragment();

                if (parentFragment instanceof HomeTabsFragment) {
                    ((HomeTabsFragment)parentFragment).navigateToTab(4, null);
                }
                break;
            case R.id.rl_logout:
                // The selection is tracked before the dialog opens, so cancelled logouts are
                // logged too.
                trackMenuSelection(getString(R.string.logout_uppercase));
                showLogoutDialog();
                break;
            case R.id.rl_invite:
                trackMenuSelection(getString(R.string.invite_dependents));
                // The invite screen is started with an empty string argument.
                InviteActivityV2.start(getHostActivity(), "");
                break;
            case R.id.rl_linked_accounts:
                trackMenuSelection(getString(R.string.linked_accounts));
                LinkedAccountActivityV2.startLinkedAccountsFromFragment(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, before any view exists, which is why onReceive checks getView().
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("employer_notices_unread_count");
        intentFilter.addAction("update_new_profile");
        // Paired with the unregister call in onDestroy on the same host activity's manager.
        LocalBroadcastManager.getInstance(getHostActivity()).registerReceiver(updateReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_navigation_menu, container, false);
    }

    @Override
    public void onDestroy() {
        // Unregisters first so that no broadcast reaches a destroyed fragment, then shuts down any
        // custom Picasso.
        LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(updateReceiver);
        if (profileImageLoader != null) {
            profileImageLoader.shutdown();
            profileImageLoader = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds on every resume to pick up profile changes made on other screens;
        // hideRestrictedItems must run after it to override its visibility.
        bindProfile(AppPref.getUserDetails());
        hideRestrictedItems();
    }
}
