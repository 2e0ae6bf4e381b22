/*
 * Shared base for the medical, dental and vision ID card screens. It reaches the current card and
 * the loading indicator by checking which of the three subclasses it is, and adds sharing,
 * downloading and add-member navigation on top. prepareShare reuses a cached card image or clears
 * the upload directory and asks IdCardPresenter for a download. onFileDownloaded then shares the
 * file through a chooser or opens the downloaded card, depending on the shareRequested flag set
 * first. A local ID_CARD_REFRESH broadcast, received between onCreate and onDestroy, pushes a new
 * card into the subclass and refreshes it, and half a second after creation the add-member
 * fragment may open.
 */
package com.fenrimex.android.ui.insurances;

import app.analytics.ScreenNameMapper.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.callbacks.ResultListener;
import filedownload.DownloadCallback;
import idcard.AddMemberIdFragment;
import app.adapter.base.CategoryLoader;
import app.idcard.view.IdCardNavigator;
import org.parceler.Parcels;
import app.idcard.presenter.IdCardPresenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.core.content.FileProvider;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.ui.insurances.common.activity.PreviewCapturedIDCardActivityV2;
import com.fenrimex.android.ui.insurances.dental.activities.DentalIdCardActivity;
import com.fenrimex.android.ui.insurances.medical.activities.MedicalIdCardActivity;
import com.fenrimex.android.ui.insurances.vision.activities.VisionIdCardActivity;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.DocumentUtils;
import app.idcard.view.IdCardViewHelper;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.UriFileUtils;

import java.io.File;

/**
 * Acts as its own ResultListener and DownloadCallback: onResult opens the add-member fragment with
 * the returned text, and the download callbacks drive progress, sharing and the failure dialog.
 */
public class BaseIDCardActivity extends BaseActivity implements ResultListener, DownloadCallback {
    public static final String TAG = BaseIDCardActivity.class.getSimpleName();
    /**
     * Set by the subclass through setShareMenuItem and null until then, so every use checks for
     * null; it is disabled while the share chooser is open.
     */
    private MenuItem shareMenuItem;
    /**
     * The last file handed to the share chooser, deleted in finish unless the card is digital; it
     * stays null if nothing was shared.
     */
    private File shareFile;
    /**
     * Keeps onDownloadStarted from showing the failure dialog a second time; onRetry clears it so
     * a later download start can show it again.
     */
    private boolean dialogShown = false;
    /**
     * Written by prepareShare and read by onFileDownloaded: true shares the file, false opens the
     * downloaded card instead.
     */
    private boolean shareRequested;
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        private void handleRefreshIntent(Intent intent) {
            // The result is set to OK on every refresh broadcast, even one without extras, so the
            // launching screen sees a change once this one finishes.
            BaseIDCardActivity.this.setResult(RESULT_OK);
            String idCardURL = intent.hasExtra("idCardURL") ? intent.getStringExtra("idCardURL") : null;
            // Both extras are optional: without idCard the card update and the preview are
            // skipped, but the refresh and the menu update below still run.
            IdCardVo idCardVo = intent.hasExtra("idCard")
                    ? (IdCardVo) Parcels.unwrap(intent.getParcelableExtra("idCard")) : null;

            if (idCardVo != null)
                dispatchIdCardUpdate(idCardVo);

            dispatchRefresh();
            updateMenuItemVisibility(shareMenuItem);

            // The preview opens only when the broadcast carried both a card and a non-empty
            // idCardURL, yet only the card is passed on to it.
            if (idCardVo != null && !TextUtils.isEmpty(idCardURL)) {
                Intent intent2 = new Intent(BaseIDCardActivity.this, PreviewCapturedIDCardActivityV2.class);
                intent2.putExtra("idCard", Parcels.wrap(idCardVo));
                startActivity(intent2);
            }
        }

        // Each subclass has its own setter; an activity of any other type ignores the update.
        private void dispatchIdCardUpdate(IdCardVo idCard) {
            if (BaseIDCardActivity.this instanceof MedicalIdCardActivity) {
                ((MedicalIdCardActivity) BaseIDCardActivity.this).setIdCard(idCard);
            } else if (BaseIDCardActivity.this instanceof DentalIdCardActivity) {
                ((DentalIdCardActivity) BaseIDCardActivity.this).setIdCard(idCard);
            } else if (BaseIDCardActivity.this instanceof VisionIdCardActivity) {
                ((VisionIdCardActivity) BaseIDCardActivity.this).setIdCard(idCard);
            }
        }

        // The dental screen uses refreshCardInfo while the other two use refreshCard.
        private void dispatchRefresh() {
            if (BaseIDCardActivity.this instanceof MedicalIdCardActivity) {
                ((MedicalIdCardActivity) BaseIDCardActivity.this).refreshCard();
            } else if (BaseIDCardActivity.this instanceof DentalIdCardActivity) {
                ((DentalIdCardActivity) BaseIDCardActivity.this).refreshCardInfo();
            } else if (BaseIDCardActivity.this instanceof VisionIdCardActivity) {
                ((VisionIdCardActivity) BaseIDCardActivity.this).refreshCard();
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions and a null intent are ignored, so only the registered refresh action
            // reaches the handler.
            if (intent != null && intent.getAction() != null && intent.getAction().equals("ID_CARD_REFRESH"))
                handleRefreshIntent(intent);
        }
    };
    private IdCardPresenter idCardPresenter;

    /**
     * Each subclass exposes its card through a differently named getter; any other type yields
     * null, which many callers below pass straight on to AppUtils.
     */
    private IdCardVo getIdCard() {
        if (this instanceof MedicalIdCardActivity) {
            return ((MedicalIdCardActivity) this).getIdCard3();
        } else if (this instanceof DentalIdCardActivity) {
            return ((DentalIdCardActivity) this).getIdCard2();
        } else if (this instanceof VisionIdCardActivity) {
            return ((VisionIdCardActivity) this).getIdCard4();
        } else {
            return null;
        }
    }

    /**
     * For example, a card whose type code is 2 gets the dental subject, while a null card, a null
     * type or a code outside 1 to 3 gets the generic subject.
     */
    private String getShareSubject() {
        IdCardVo idCardVo = getIdCard();
        if (idCardVo == null || idCardVo.getCardType() == null) {
            return UiUtils.getAppString(R.string.msg_insurance_id_card_subject);
        }
        switch (idCardVo.getCardTypeIntFromString()) {
            case 1:
                return UiUtils.getAppString(R.string.medical_id_card_share);
            case 2:
                return UiUtils.getAppString(R.string.dental_id_card_share);
            case 3:
                return UiUtils.getAppString(R.string.vision_id_card_share);
            default:
                return UiUtils.getAppString(R.string.msg_insurance_id_card_subject);
        }
    }

    /**
     * Chooses one of four event names, self or dependent crossed with digital or not; a digital
     * card that belongs to the user gives DIGITAL_ID_CARD_SHARED.
     */
    private String getConsentKey(boolean self) {
        if (self) {
            return AppUtils.hasDigitalCard(getIdCard())
                    ? AnalyticsEvent.DIGITAL_ID_CARD_SHARED.eventName
                    :AnalyticsEvent.ID_CARD_SHARED.eventName;
        }

        return AppUtils.hasDigitalCard(getIdCard())
                ? AnalyticsEvent.DIGITAL_ID_CARD_DEPENDENT_SHARED.eventName
                :AnalyticsEvent.ID_CARD_DEPENDENT_SHARED.eventName;
    }

    /**
     * Sharing is offered for any digital card and for any card that is not basic, so only a basic,
     * non-digital card hides it.
     */
    private boolean canShowShareMenu() {
        return AppUtils.hasDigitalCard(getIdCard()) || !AppUtils.isBasicCard(getIdCard());
    }

    private void setProgressVisibility(boolean isLoading) {
        if (this instanceof MedicalIdCardActivity) {
            ((MedicalIdCardActivity) this).setLoading(isLoading);
        } else if (this instanceof DentalIdCardActivity) {
            ((DentalIdCardActivity) this).setLoading(isLoading);
        } else if (this instanceof VisionIdCardActivity) {
            ((VisionIdCardActivity) this).setLoadingState(isLoading);
        }
    }

    private void runDelayedStart() {
        openAddMemberIfNeeded();
    }

    /**
     * Opens only for a basic card that has no pending upload and is not blocked, passing an empty
     * string where onResult passes the returned text.
     */
    private void openAddMemberIfNeeded() {
        if (!AppUtils.isUploadPending(getIdCard()) && !AppUtils.isIdCardBlocked(getIdCard())
                && AppUtils.isBasicCard(getIdCard())
        ) {
            FragmentNavigator.addFragmentOptionalBackStack(this,
                    AddMemberIdFragment.newInstance(getIdCard(), "", false), AddMemberIdFragment.TAG, true);
        }
    }

    private void trackIdCardEvent(long cardType) {
        IdCardVo idCard = getIdCard();
        if (idCard != null) {
            // The card counts as the user's own only when its contact id equals the logged-in
            // user's; a null contact id is tracked as a dependent, and without a card nothing is
            // tracked.
            if (idCard.getContactId() != null && idCard.getContactId().equals(AppPref.getUserDetails().getContactId())) {
                AnalyticsTracker.trackBundle(getConsentKey(true), null);
            } else {
                AnalyticsTracker.trackBundle(getConsentKey(false), null);
            }
        }
    }

    @Override
    public void onDownloadStarted() {
        // Returns early once the activity is no longer valid or the dialog is already up, so
        // repeated download starts show it at most once until onRetry.
        if (AppUtils.isActivityInvalid(this) || dialogShown) return;
        dialogShown = true;
        DialogUtils.showLogFailureDialog(this, UiUtils.getAppString(R.string.msg_generate_md_id_card_copy),
                null, TAG, this, true, false);
    }

    @Override
    public void onFileDownloaded(Object obj, File file) {
        // Hides the progress that prepareShare started, on both the cached path and the downloaded
        // path.
        setProgressVisibility(false);
        if (shareRequested) {
            shareIdCardImage(file.getAbsolutePath());
        } else if (getIdCard() != null) {
            IdCardNavigator.openDownloadedCard(this, getIdCard());
        }
    }

    @Override
    public void onResult(String str) {
        // Logs the add-member click and opens the fragment with the returned text, unlike the
        // delayed start, which passes an empty string.
        IdCardViewHelper.openWebPage(AnalyticsEvent.ADD_MEMBER_ID_BUTTON_CLICKED.eventName, getIdCard());
        FragmentNavigator.addFragmentOptionalBackStack(this,
                AddMemberIdFragment.newInstance(getIdCard(), str, false), AddMemberIdFragment.TAG, true);
    }

    @Override
    public void onRetry() {
        dialogShown = false;
    }

    /**
     * The file name comes from the card, so an existing image is shared or opened at once without
     * a network call; prepareShare(true) with the file present shows and hides progress and shares
     * immediately.
     */
    public void prepareShare(boolean shouldShare) {
        showProgress(true);
        shareRequested = shouldShare;
        File file = new File(UriFileUtils.getUploadFilePath(this, AppUtils.getCardFileName(getIdCard())));
        if (!file.exists()) {
            // Wipes older files in the upload directory before asking for a fresh copy, and passes
            // this activity as the callback that later receives onFileDownloaded.
            UriFileUtils.deleteRecursively(new File(UriFileUtils.getUploadDirectory(this)));
            idCardPresenter.requestIdCardDownload(getIdCard(), this);
            return;
        }
        showProgress(false);
        onFileDownloaded(null, file);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish and deletes the shared file only for a non-digital card;
        // shareFile may still be null here.
        if (!AppUtils.hasDigitalCard(this.getIdCard())) {
            DocumentUtils.deleteRecursively(shareFile);
        }
    }

    public MenuItem getShareMenuItem() {
        return shareMenuItem;
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    public void setShareMenuItem(MenuItem shareMenuItem) {
        this.shareMenuItem = shareMenuItem;
    }

    /**
     * Turns the path into a content URI through the app's FileProvider and keeps the file in
     * shareFile so finish can delete it. The share item stays disabled until the chooser returns
     * with request code 10.
     */
    public void shareIdCardImage(String str) {
        Uri uri = FileProvider.getUriForFile(this, "com.fenrimex.android.provider",
                shareFile = new File(str));
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.SUBJECT", getShareSubject());
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.setType("image/*");
        intent.addFlags(1);
        if (shareMenuItem != null) {
            shareMenuItem.setEnabled(false);
        }
        trackIdCardEvent(IdCardViewHelper.getCardTypeCode(getIdCard()));
        startActivityForResult(Intent.createChooser(intent, getString(R.string.share_card_chooser)), 10);
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only the chooser's code 10 is handled, and only while a share item exists; the result
        // code is not checked, so both events fire whether or not the user picked a target.
        if (i == 10 && shareMenuItem != null) {
            IdCardVo idCardVo = getIdCard();

            AnalyticsTracker.trackPlanNameEvent(idCardVo != null ?
                    idCardVo.getClientFacingName() : null, app.analytics.AnalyticsEvent.DIGITAL_ID_SHARE.eventName);
            Bundle b = AnalyticsTracker.newUserBundle();
            b.putString(AnalyticsParam.PLAN_NAME.value, idCardVo != null ?
                    idCardVo.getClientFacingName() : null);
            AnalyticsTracker.trackCareMomentEvent(app.analytics.AnalyticsEvent.IDCARD_SHARE.eventName, b);
            shareMenuItem.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // An open add-member fragment is closed by popping the back stack instead of leaving the
        // screen.
        Object findFragmentInContainer = FragmentNavigator.findFragmentInContainer(this);
        if (findFragmentInContainer instanceof AddMemberIdFragment) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        primaryColor = 2130772011;
        accentColor = 2130772010;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ID_CARD_REFRESH");
        // Paired with the unregister call in onDestroy so the receiver does not outlive the
        // activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, intentFilter);
        // prepareShare depends on this presenter, so it must not be called before onCreate.
        idCardPresenter = new IdCardPresenter(null);
        // The add-member check runs 500 ms after onCreate, so it reads whatever card the subclass
        // holds by then rather than at creation.
        new Handler().postDelayed(() -> runDelayedStart(), 500);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
    }

    /**
     * Same rule as updateMenuItemVisibility, applied to the stored item instead of a passed one.
     */
    public void refreshShareMenu() {
        if (shareMenuItem != null) {
            shareMenuItem.setVisible(canShowShareMenu());
        }
    }

    public void updateMenuItemVisibility(MenuItem menuItem) {
        if (menuItem != null) {
            menuItem.setVisible(canShowShareMenu());
        }
    }

    @Override
    public void showMessage(String message, LogFailureRequest logFailureRequest) {

    }

    @Override
    public void showProgress(boolean visibility) {
        // Progress is shown through the subclass's own loading setter.
        setProgressVisibility(visibility);
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }
}
