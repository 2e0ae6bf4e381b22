/*
 * Shows a digital insurance ID card from a file whose path comes in the "image_path" extra, with
 * share and physical-card request actions in portrait and a swipeable front/back pager in
 * landscape. onCreate reads the card, the paths and the landscape flag. It finishes at once when
 * no paths arrived, and it locks portrait when landscape is not allowed or no front or back image
 * exists. onAfterToolbarSetup then opens the digital file and builds the layout for the current
 * orientation. Analytics events follow the card's type and whether the card belongs to the
 * signed-in user, and the digital file is deleted whenever the activity finishes.
 */
package com.fenrimex.android.ui.insurances.common.activity;

import adapters.CardPagerAdapter;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.analytics.ScreenNameMapper;

import app.ui.base.BaseActivity;

import app.idcard.view.IdCardNavigator;

import app.adapter.base.CategoryLoader;

import auth.AuthToken;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.ui.contacts.v2.NewCaseActivityV2;
import com.fenrimex.android.ui.idcards.PreviewIdCardPaths;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.CategoryUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.DocumentUtils;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.ViewUtilsKt;

import org.parceler.Parcels;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PreviewIdCardActivityV2 extends BaseActivity {
    private static final String TAG = "PreviewIdCardActivityV2";
    /**
     * Toggled together with shareButton around a share, and only when both are set.
     */
    private MenuItem shareMenuItem;
    private ImageView shareIcon;
    private TextView warningText;
    private Button shareButton;

    private LinearLayout contentLayout;
    private CardView cardContainer;
    private TextView requestIdCardText;
    private ImageView frontImageView;

    /**
     * Holds the digital, front and back image paths from the launching intent; it is non-null once
     * onCreate passes its check.
     */
    private PreviewIdCardPaths cardPaths;
    private IdCardVo idCard;
    private long categoryId;

    /**
     * Built from digitalIdCardPath in onAfterToolbarSetup. It is the file that Picasso loads, that
     * the share intent points to and that finish deletes.
     */
    private File digitalIdCardFile;
    private String digitalIdCardPath;

    /**
     * Adds the front path and then the back path, each only when non-empty, so the list holds
     * zero, one or two pages. Each path is wrapped in an AuthToken for CardPagerAdapter.
     */
    private List<AuthToken> buildCardPages() {
        List<AuthToken> urls = new ArrayList<>();
        if (!TextUtils.isEmpty(cardPaths.getFrontOfTheCardPath())) {
            urls.add(new AuthToken(cardPaths.getFrontOfTheCardPath()));
        }
        if (!TextUtils.isEmpty(cardPaths.getBackOfTheCardPath())) {
            urls.add(new AuthToken(cardPaths.getBackOfTheCardPath()));
        }
        return urls;
    }

    /**
     * Passed to TabLayoutMediator; it leaves each tab as created.
     */
    private static void configureTab(TabLayout.Tab tab, int position) {
    }

    /**
     * Gives the shared file's subject: 1 is medical, 2 dental, 3 vision and 4 global health, and
     * any other value gives the app name. Example: a type 2 card is shared with the dental label
     * followed by ".jpeg".
     */
    private String getCardTypeTitle(int type) {
        String title;

        switch (type) {
            case 1:
                title = getString(R.string.medical);
                break;
            case 2:
                title = getString(R.string.dental);
                break;
            case 3:
                title = getString(R.string.vision);
                break;
            case 4:
                title = getString(R.string.global_health);
                break;
            default:
                getString(R.string.app_name);
                title = getString(R.string.app_name);
                break;
        }

        return title;
    }

    /**
     * True when the lower-cased provider name contains the gi string resource; an empty name gives
     * false. Needs a non-null idCard.
     */
    private boolean hasMatchingProvider() {
        return !TextUtils.isEmpty(idCard.getProviderName()) && idCard.getProviderName().toLowerCase().contains(getString(R.string.gi));
    }

    /**
     * Needs idCard and stored user details to be non-null. Equal contact ids, including both null,
     * count as the user's own card.
     */
    private boolean isCurrentUserContact() {
        return TextUtils.equals(idCard.getContactId(), AppPref.getUserDetails().getContactId());
    }

    private void trackDigitalIdOpen() {
        Bundle bundle = AnalyticsTracker.newUserBundle();
        bundle.putString(AnalyticsParam.PLAN_NAME.value, idCard != null ? idCard.getClientFacingName() : null);
        AnalyticsTracker.trackCareMomentEvent(AnalyticsEvent.DIGITAL_ID_OPEN.eventName, bundle);
    }

    /**
     * Skips when there is no card, card type or contact id. Types 4, 3, 2 and 1 pass codes 14, 6,
     * 5 and 4 together with the ownership flag, and other types log nothing. Example: a
     * dependent's type 3 card logs false with 6.
     */
    private void trackCardTypeView() {
        if (idCard == null || idCard.getCardType() == null || TextUtils.isEmpty(idCard.getContactId()))
            return;

        switch (idCard.getCardTypeIntFromString()) {
            case 4:
                AnalyticsTracker.logIdCardShared(isCurrentUserContact(), 14L);
                break;
            case 3:
                AnalyticsTracker.logIdCardShared(isCurrentUserContact(), 6L);
                break;
            case 2:
                AnalyticsTracker.logIdCardShared(isCurrentUserContact(), 5L);
                break;
            case 1:
                AnalyticsTracker.logIdCardShared(isCurrentUserContact(), 4L);
                break;
        }

    }

    /**
     * Uses the same guard. Each known type tracks its own preview screen and then the previewed
     * event, split by ownership; unknown types log neither.
     */
    private void trackCardPreview() {
        if (idCard == null || idCard.getCardType() == null || TextUtils.isEmpty(idCard.getContactId()))
            return;

        switch (idCard.getCardTypeIntFromString()) {
            case 4:
                AnalyticsTracker.trackScreen(this, ScreenNameMapper.ScreenName.GLOBAL_ID_CARD_PREVIEW.label);
                trackIdCardPreviewed();
                break;
            case 3:
                AnalyticsTracker.trackScreen(this, ScreenNameMapper.ScreenName.VISION_ID_CARD_PREVIEW.label);
                trackIdCardPreviewed();
                break;
            case 2:
                AnalyticsTracker.trackScreen(this, ScreenNameMapper.ScreenName.DENTAL_ID_CARD_PREVIEW.label);
                trackIdCardPreviewed();
                break;
            case 1:
                AnalyticsTracker.trackScreen(this, ScreenNameMapper.ScreenName.MEDICAL_ID_CARD_PREVIEW.label);
                trackIdCardPreviewed();
                break;
        }

    }

    private void trackIdCardPreviewed() {
        if (isCurrentUserContact()) {
            AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.ID_CARD_PREVIEWED.eventName, null);
        } else {
            AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.ID_CARD_DEPENDENT_PREVIEWED.eventName, null);
        }
    }

    /**
     * The bundle step tolerates a null card, but the new-case call reads idCard directly, so a
     * card must be present.
     */
    private void requestPhysicalCard() {
        Bundle bundle = new Bundle();
        if (idCard != null && !TextUtils.isEmpty(idCard.getProviderName())) {
            bundle.putString("provider", idCard.getProviderName());
        }
        AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.PHYSICAL_ID_CARD_REQUESTED.eventName, bundle);

        NewCaseActivityV2.startWithPlan(this, getString(R.string.card_request), idCard.getClientFacingName(), AnalyticsEvent.ID_CASE_SUBMIT.eventName);
    }

    /**
     * On a load error, shows a toast and finishes, which also deletes the file. On success,
     * reveals the content layout and, for a matching provider, the physical-card request link.
     */
    private void loadCardImage() {
        Picasso
                .with(this)
                .load(digitalIdCardFile)
                .into(frontImageView, new Callback() {
                    @Override
                    public void onError() {
                        UiUtils.showToast(UiUtils.getAppString(R.string.message_id_card_load_failed));
                        finish();
                    }

                    @Override
                    public void onSuccess() {
                        if (hasMatchingProvider()) {
                            requestIdCardText.setVisibility(View.VISIBLE);
                        }

                        contentLayout.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Any exception thrown during normal dispatch is caught and the event is reported as
        // consumed, so the touch is dropped instead of propagating.
        try {
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            return true;
        }
    }

    private boolean isNonPartnerProvider() {
        // A String switch throws NullPointerException on null, so normalizeProviderName must
        // return a value. The listed names return false and select the plain card_image layout;
        // any other name returns true and selects the header card with front_card.
        String customerName = AppUtils.normalizeProviderName(idCard.getProviderName());
        switch (customerName) {
            case "united healthcare":
            case "anthem":
            case "cigna":
            case "empire":
            case "geoblue":
                return false;
        }
        return true;
    }

    @Override
    public void finish() {
        // Deletion runs after super.finish on every exit. That includes the Picasso error path and
        // the early finish in onCreate, where digitalIdCardFile is still null.
        super.finish();
        DocumentUtils.deleteRecursively(digitalIdCardFile);
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    /**
     * Needs digitalIdCardFile, so sharing only works after onAfterToolbarSetup has built it. The
     * subject is added only when a card is present. Request code 10 ties the chooser to the unlock
     * in onActivityResult.
     */
    private void shareIdCard() {
        Uri uri = FileProvider.getUriForFile(this,
                "com.fenrimex.android.provider",
                digitalIdCardFile);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        if (idCard != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, getCardTypeTitle(idCard.getCardTypeIntFromString()) + ".jpeg");
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/jpeg");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (shareMenuItem != null && shareButton != null) {
            shareMenuItem.setEnabled(false);
            shareButton.setClickable(false);
        }

        trackCardTypeView();
        startActivityForResult(Intent.createChooser(intent, getString(R.string.share_id_card_title)),
                10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returns before any analytics or UI change if the activity is no longer valid.
        if (AppUtils.isActivityInvalid(PreviewIdCardActivityV2.this)) {
            return;
        }

        // 10 is the share chooser's request code: it logs both share events with the plan name and
        // unlocks the share controls whatever resultCode is.
        if (requestCode == 10) {
            AnalyticsTracker
                    .trackPlanNameEvent(idCard != null ? idCard.getClientFacingName() : null, AnalyticsEvent.DIGITAL_ID_SHARE.eventName);
            Bundle bundle = AnalyticsTracker.newUserBundle();
            bundle.putString(AnalyticsParam.PLAN_NAME.value, idCard != null ? idCard.getClientFacingName() : null);
            AnalyticsTracker.trackCareMomentEvent(AnalyticsEvent.IDCARD_SHARE.eventName, bundle);

            if (shareMenuItem != null && shareButton != null) {
                shareMenuItem.setEnabled(true);
                shareButton.setClickable(true);
            }
        } else if (requestCode == 13) {
            // For request code 13, the info dialog appears only on RESULT_OK; TAG is passed as its
            // argument.
            if (resultCode == RESULT_OK) {
                DialogUtils.showInfoDialog(this, TAG, true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.share_button:
            case R.id.share:
                shareIdCard();
                break;
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.request_physical_card:
                AnalyticsTracker.trackPlanNameEvent(idCard != null ? idCard.getClientFacingName() : null, AnalyticsEvent.DIGITAL_ID_REQUEST.eventName);

                // With a secondary category, the request goes through a new case prefilled with
                // the plan; otherwise contact support opens instead.
                if (CategoryUtils.hasSecondaryCategory()) {
                    requestPhysicalCard();
                } else {
                    IdCardNavigator.openContactSupport(this, true, null, false, null);
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_id);

        // Missing extras fall back to no landscape support and a category id of 9.
        boolean supportLandscape = getIntent().getBooleanExtra("supportLandscape", false);
        idCard = (IdCardVo) Parcels.unwrap(getIntent().getParcelableExtra("idCard"));
        cardPaths = (PreviewIdCardPaths) Parcels.unwrap(getIntent().getParcelableExtra("image_path"));
        // Without paths there is nothing to show, so the method finishes and returns before any
        // view setup.
        if(cardPaths == null){
            finish();
            return;
        }
        // Example: with supportLandscape true but both the front and back paths empty, portrait is
        // still forced, because the landscape pager would have no pages.
        if (!supportLandscape || (TextUtils.isEmpty(cardPaths.getBackOfTheCardPath()) && TextUtils.isEmpty(cardPaths.getFrontOfTheCardPath()))) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        digitalIdCardPath = cardPaths.getDigitalIdCardPath();
        categoryId = getIntent().getLongExtra("categoryID", 9L);
        if (idCard != null) {
            trackDigitalIdOpen();
        }

        TextView title = findViewById(R.id.toolbar_title);
        ViewUtilsKt.setTextOrHide(UiUtils.getAppString(R.string.card_request), title);

        UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.body_bg_color));
        UiUtils.setLightStatusBarFlag(getWindow().getDecorView());

        // This local int shadows the field of the same name, hence the explicit this on the lines
        // below.
        int shareIcon = UiUtils.getIndexedColor(3);
        this.shareIcon = findViewById(R.id.share);
        this.shareIcon.setImageResource(shareIcon);

        findViewById(R.id.back_btn).setOnClickListener(this);
        this.shareIcon.setOnClickListener(this);
    }

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        // new File throws NullPointerException on a null path, so the paths object must carry a
        // digital path.
        digitalIdCardFile = new File(digitalIdCardPath);

        Bundle bundle = AnalyticsTracker.newUserBundle();
        if (!AppUtils.isLandscape(this)) {
            // In portrait, idCard is read for its provider name below, so a card is required in
            // this branch.
            requestIdCardText = findViewById(R.id.request_physical_card);
            cardContainer = findViewById(R.id.header_card);
            if (isNonPartnerProvider()) {
                cardContainer.setVisibility(View.VISIBLE);
                frontImageView = findViewById(R.id.front_card);
                findViewById(R.id.card_image).setVisibility(View.GONE);
            } else {
                cardContainer.setVisibility(View.GONE);
                frontImageView = findViewById(R.id.card_image);
                frontImageView.setVisibility(View.VISIBLE);
            }

            shareButton = findViewById(R.id.share_button);
            contentLayout = findViewById(R.id.root_layout);
            requestIdCardText.setOnClickListener(this);
            shareButton.setOnClickListener(this);

            loadCardImage();

            // Warning text shown when the provider name matches
            warningText = findViewById(R.id.warning_text);
            if (!TextUtils.isEmpty(idCard.getProviderName())) {
                // Matches against the gi2 resource, which differs from the gi resource used by
                // hasMatchingProvider; the header and warning strings are joined with one space.
                if (idCard.getProviderName().toLowerCase().contains(getString(R.string.gi2))) {
                    String warningText = String.format("%s %s", getString(R.string.id_card_text_header), getString(R.string.id_card_text_warning));
                    this.warningText.setVisibility(View.VISIBLE);
                    this.warningText.setText(warningText);
                } else {
                    this.warningText.setVisibility(View.GONE);
                }
            } else {
                this.warningText.setVisibility(View.GONE);
            }

        } else {
            // The user bundle is used only for this landscape event.
            AnalyticsTracker.trackBundle(AnalyticsEvent.DIGITAL_ID_LANDSCAPE.eventName, bundle);

            ViewPager2 viewPager = findViewById(R.id.view_pager);
            TabLayout tabLayout = findViewById(R.id.tab_layout);

            // Creates one page for each non-empty front or back path; attach links the tabs to the
            // pager's pages.
            viewPager.setAdapter(new CardPagerAdapter(buildCardPages()));
            new TabLayoutMediator(tabLayout, viewPager,
                    PreviewIdCardActivityV2::configureTab
            ).attach();
        }

        // Runs for both orientations once the layout is chosen.
        trackCardPreview();
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    /**
     * The extra keys match those read back in onCreate.
     */
    public static void start(Activity activity, PreviewIdCardPaths cardPaths, IdCardVo idCard, long categoryId, boolean supportLandscape) {
        Intent intent = new Intent(activity, PreviewIdCardActivityV2.class);
        intent.putExtra("image_path", Parcels.wrap(cardPaths));
        intent.putExtra("idCard", Parcels.wrap(idCard));
        intent.putExtra("categoryID", categoryId);
        intent.putExtra("supportLandscape", supportLandscape);
        activity.startActivity(intent);
    }
}
