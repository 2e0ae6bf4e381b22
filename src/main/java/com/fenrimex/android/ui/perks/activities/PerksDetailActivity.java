/*
 * Shows perks one per page and drives a single action button for the perk on screen. onCreate
 * creates the presenter; onAfterToolbarSetup reads the requested position and asks the presenter
 * to fetch. When showPerksGroups is called, it takes the presenter's cached perks, resolves the
 * start page and builds the pager. Both the click handler and updateActionButton follow the same
 * order: SSO, then an installed app via URL scheme, then a store-or-web sheet, then a web view.
 * Failure messages are surfaced only while offline, with at most one log-failure dialog until a
 * retry.
 */
package com.fenrimex.android.ui.perks.activities;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.adapter.base.CategoryLoader;
import app.perks.ui.PerksGroupsView;
import app.ui.base.BaseActivity;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.PerkVo;
import com.fenrimex.android.db.greendao.models.PerksGroupVo;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.ui.common.activities.SSOURLResponseWebViewActivity;
import com.fenrimex.android.ui.common.activities.WebViewActivity;
import com.fenrimex.android.ui.common.views.PageIndicator;
import com.fenrimex.android.ui.userengagement.EngagementConstants;
import com.fenrimex.android.utils.AccessibilityUtils;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;

import java.util.List;

import sso.SsoLauncher;
import app.sso.view.SsoLinkView;
import perkspager.PerksPagerAdapter;
import presenters.PerksPresenter;
import dialogs.ActionSheet;

public class PerksDetailActivity extends BaseActivity implements PerksGroupsView, SsoLinkView {
  public static final String TAG = PerksDetailActivity.class.getSimpleName();
  private PerksPresenter presenter;
  /**
   * Null until showPerksGroups runs; every index into it uses the pager's current item or a page
   * position.
   */
  private List<PerkVo> perks;
  /**
   * Created on the first SSO tap and reused for later ones.
   */
  private SsoLauncher ssoLauncher;
  private Button actionButton;
  private ViewPager viewPager;
  /**
   * Keeps repeated failures from stacking log-failure dialogs; onRetry clears it.
   */
  private boolean dialogShown = false;
  /**
   * Holds the raw intent position, -1 when absent, until resolveInitialPosition replaces it with a
   * valid index.
   */
  private int currentPosition;
  private LinearLayout indicatorContainer;

  @Override public long getTimeoutMillis() {
    return 0L;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_perks_detail);
    presenter = new PerksPresenter(this);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The dialog is shown only while the activity is neither destroyed nor finishing, so it is
    // never attached to a closing screen.
    if (requestCode == 13 && resultCode == RESULT_OK && !isDestroyed() && !isFinishing()) {
      DialogUtils.showInfoDialog(PerksDetailActivity.this, TAG, false);
    }
  }

  @Override public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.btnAction:
        // viewPager is assigned only in setupViewPager, so taps before the perks arrive do
        // nothing.
        if (viewPager != null) {
          // A null SSO flag counts as not SSO-enabled.
          if (perks.get(viewPager.getCurrentItem()).getIsSSOEnabled() != null
              && perks.get(viewPager.getCurrentItem()).getIsSSOEnabled()) {
            if (ssoLauncher == null) {
              ssoLauncher = new SsoLauncher(this);
            }
            ssoLauncher.launch(perks.get(viewPager.getCurrentItem()).getProviderName(), null, null);
          } else {
            if (!TextUtils.isEmpty(perks.get(viewPager.getCurrentItem()).getUrlScheme())) {
              if (isAppInstalled(perks.get(viewPager.getCurrentItem()).getUrlScheme())) {
                openInstalledApp();
              } else if (!TextUtils.isEmpty(perks.get(viewPager.getCurrentItem()).getStoreLink())) {
                showOpenOptions();
              } else {
                WebViewActivity.startFromActivity(this,
                    perks.get(viewPager.getCurrentItem()).getUrl(),
                    perks.get(viewPager.getCurrentItem()).getProviderName(), null);
              }
            } else {
              WebViewActivity.startFromActivity(this,
                  perks.get(viewPager.getCurrentItem()).getUrl(),
                  perks.get(viewPager.getCurrentItem()).getProviderName(), null);
            }
          }
        }
        break;
    }
  }

  /**
   * Titles the SSO web view with the provider of whichever page is current when the URL arrives.
   */
  @Override public void onUrlReceived(String url) {
    SSOURLResponseWebViewActivity.openWebView(this, url,
        perks.get(viewPager.getCurrentItem()).getProviderName());
  }

  @Override public void onRetry() {
    super.onRetry();
    // Lets the next log-failure message show its dialog again.
    dialogShown = false;
  }

  @Override public void showProgress(boolean isLoading) {

  }

  /**
   * The list comes from the presenter's cache, not from the groups argument.
   */
  @Override public void showPerksGroups(List<PerksGroupVo> perksCategories) {
    perks = presenter.getCachedPerks();
    this.currentPosition = resolveInitialPosition();
    setupViewPager(this.currentPosition);
  }

  @Override public void showMessage(String message, LogFailureRequest request) {
    // Messages are dropped when the network reports connected or the text is empty, so only
    // offline failures reach the user.
    if (AppUtils.isNetworkConnected(this) || UiUtils.isEmptyText(message)) {
      return;
    }

    if (AppUtils.isLogFailureMessage(message)) {
      if (!dialogShown) {
        dialogShown = true;
        DialogUtils.showLogFailureDialog(this, message, request, TAG, this, true, false);
      }
    } else {
      UiUtils.showToast(message);
    }
  }

  @Override protected void onAfterToolbarSetup() {
    super.onAfterToolbarSetup();
    actionButton = findViewById(R.id.btnAction);
    actionButton.setOnClickListener(this);
    // Both the button and the start position must be set before fetching, since the fetch result
    // leads to resolveInitialPosition and updateActionButton, which read them.
    currentPosition = getIntent().getIntExtra("selectedPosition", -1);
    presenter.fetchPerks();
    AnalyticsTracker.trackCareMomentEvent(AnalyticsEvent.WELLBEING_DETAIL_OPEN.eventName, null);
  }

  /**
   * Offers the store link or the web URL for the current perk. The store choice opens the link
   * with ACTION_VIEW and falls back to a toast when there is no link or no handler. The web choice
   * titles the page with the URL key, not the provider name.
   */
  public void showOpenOptions() {
    ActionSheet actionSheet =
        new ActionSheet(this, perks.get(viewPager.getCurrentItem()).getUrl(), perks.get(viewPager.getCurrentItem()).getAppLogoUrl(),
          perks.get(viewPager.getCurrentItem()).getAppDescription(), new ActionSheet.ActionSheetListener() {
      @Override public void onOpenStore() {
        if (!TextUtils.isEmpty(perks.get(viewPager.getCurrentItem()).getStoreLink())) {
          final Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setData(Uri.parse(perks.get(viewPager.getCurrentItem()).getStoreLink()));
          try {
            startActivity(intent);
          } catch (ActivityNotFoundException anfe) {
            UiUtils.showToast(getString(R.string.toast_store_not_found));
          }
        } else {
          UiUtils.showToast(getString(R.string.toast_store_not_found));
        }
      }

      @Override public void onOpenWeb() {
        WebViewActivity.startFromActivity(PerksDetailActivity.this,
            perks.get(viewPager.getCurrentItem()).getUrl(),
            perks.get(viewPager.getCurrentItem()).getUrlKey(), null);
      }
    });
    actionSheet.show();
  }

  @Override public CategoryLoader getLoaderCallback() {
    return null;
  }

  private void openInstalledApp() {
    // The chooser lets the user pick among all apps that handle the perk's URL scheme.
    final Intent urlSchemeIntent = new Intent(Intent.ACTION_VIEW);
    urlSchemeIntent.setData(Uri.parse(perks.get(viewPager.getCurrentItem()).getUrlScheme()));
    startActivity(Intent.createChooser(urlSchemeIntent, getString(R.string.menu_open_with)));
  }

  /**
   * Reports an app as installed when the package manager resolves a default-category activity for
   * an intent carrying only the scheme URI.
   */
  private boolean isAppInstalled(String urlScheme) {
    PackageManager pm = getPackageManager();
    Intent appIntent = new Intent();
    appIntent.setData(Uri.parse(urlScheme));
    boolean appInstalled =
        pm.resolveActivity(appIntent, PackageManager.MATCH_DEFAULT_ONLY) != null;
    return appInstalled;
  }

  /**
   * The first perk whose sub-category matches wins; with no match currentPosition keeps the 0 that
   * resolveInitialPosition set.
   */
  private void findPositionBySubCategoryId(long subCategoryId) {
    for (int i = 0; i < perks.size(); i++) {
      PerkVo perk = perks.get(i);
      if (perk != null && perk.getPerkSubCategoryId() != null
          && perk.getPerkSubCategoryId().longValue() == subCategoryId) {
        currentPosition = i;
        break;
      }
    }
  }

  // Falls back to the perk of the requested sub category when the given position is out of range
  private int resolveInitialPosition() {
    // An in-range intent position is used as is. Otherwise the start falls to 0, or to the first
    // perk of the requested sub-category. Example: a position of -1 with sub-category 42 matching
    // index 3 gives 3, and with no sub-category extra gives 0.
    int position = this.currentPosition;
    if (position < 0 || position >= perks.size()) {
      this.currentPosition = 0;
      long subCategoryId = getIntent().getLongExtra("selectedSubCategoryId", -1L);
      if (subCategoryId != -1L) {
        findPositionBySubCategoryId(subCategoryId);
      }
    }
    return this.currentPosition;
  }

  private void setupViewPager(int selectedPosition) {
    viewPager = findViewById(R.id.viewPager);
    final PerksPagerAdapter adapter = new PerksPagerAdapter(getSupportFragmentManager());
    viewPager.setAdapter(adapter);
    // Every page change refreshes the accessibility description, the button and the tracking for
    // the new page.
    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override public void onPageSelected(final int position) {
        super.onPageSelected(position);
        indicatorContainer.setContentDescription(AccessibilityUtils.getPageDescription(position));
        updateActionButton(position);
        trackPerk(position);
      }
    });
    final PageIndicator perkIndicator = findViewById(R.id.perkIndicator);
    indicatorContainer = findViewById(R.id.indicatorContainer);
    // The initial page's button is set directly here. Its tracking is done here only when
    // setCurrentItem will not change the page and so will not fire the page-change listener.
    updateActionButton(selectedPosition);
    // The pager starts at item 0, so a selected position of 0 is tracked here, while a selected
    // position of 2 is tracked by the listener.
    if (viewPager.getCurrentItem() == selectedPosition) {
      trackPerk(selectedPosition);
    }
    adapter.setItems(perks);
    viewPager.setCurrentItem(selectedPosition);
    // The indicator is bound only after the items are set and the start page is chosen.
    perkIndicator.setViewPager(viewPager);

    indicatorContainer.setContentDescription(AccessibilityUtils.getPageDescription(selectedPosition));
  }

  /**
   * Sets the button for the perk at position. An SSO perk shows its URL key. With no URL, store
   * link or scheme the button is hidden. A scheme with the app installed shows the installed
   * title, and a scheme with a store link shows the not-installed title. Any other case shows the
   * URL key.
   */
  private void updateActionButton(final int position) {
    if (perks.get(position).getIsSSOEnabled() != null
        && perks.get(position).getIsSSOEnabled()) {
      actionButton.setVisibility(View.VISIBLE);
      actionButton.setText(perks.get(position).getUrlKey());
    } else {
      if (TextUtils.isEmpty(perks.get(position).getUrl())
          && TextUtils.isEmpty(perks.get(position).getStoreLink())
          && TextUtils.isEmpty(perks.get(position).getUrlScheme())) {
        actionButton.setVisibility(View.GONE);
      } else {
        actionButton.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(perks.get(position).getUrlScheme())) {
          if (isAppInstalled(perks.get(position).getUrlScheme())) {
            actionButton.setText(perks.get(position).getActionTitleInstalled());
          } else if (!TextUtils.isEmpty(perks.get(position).getStoreLink())) {
            actionButton.setText(perks.get(position).getActionTitleNotInstalled());
          } else {
            actionButton.setText(perks.get(position).getUrlKey());
          }
        } else {
          actionButton.setText(perks.get(position).getUrlKey());
        }
      }
    }
  }

  /**
   * Sends a screen view and a bundle event, both keyed by the perk's provider name.
   */
  private void trackPerk(final int position) {
    AnalyticsTracker.trackScreen(this, perks.get(position).getProviderName());
    AnalyticsTracker.trackBundle(perks.get(position).getProviderName(), null);
  }

  /**
   * The position is tried first; the sub-category id is used only when that position falls outside
   * the loaded list.
   */
  public static void start(final BaseActivity currentActivity, final long perksSubCategoryId,
                           final int selectedPosition) {
    final Intent perksGroupDetail = new Intent(currentActivity, PerksDetailActivity.class);
    perksGroupDetail.putExtra("selectedPosition", selectedPosition);
    perksGroupDetail.putExtra("selectedSubCategoryId", perksSubCategoryId);
    currentActivity.startActivity(perksGroupDetail);
  }

  @Override protected String getEngagementScreenName() {
    return EngagementConstants.EngagementName.PERKS.enagementname;
  }
}
