/*
 * Shows a digital ID card image stored in a local file on a full-screen, portrait-only screen, and
 * lets the user share that file or request a physical card while analytics events are logged.
 * start() packs the image paths and the card into the intent. onCreate unwraps them, closing the
 * screen if the paths are missing, and picks colors based on the accent color. onAfterToolbarSetup
 * picks the image view, loads the file with Picasso and shows the buttons only after a successful
 * load. Sharing goes through a FileProvider URI and a chooser with request code 10, whose result
 * logs share events and re-enables the button. finish() deletes the image file.
 */
package com.fenrimex.android.ui.idcards.v3;

import app.analytics.AnalyticsEvent;
import app.analytics.ScreenNameMapper;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;

import app.idcard.view.IdCardNavigator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.ui.contacts.v2.NewCaseActivityV2;
import com.fenrimex.android.ui.idcards.PreviewIdCardPaths;
import com.fenrimex.android.utils.AccentColorDerivates;
import com.fenrimex.android.utils.BrandingV2Util;
import com.fenrimex.android.utils.CategoryUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.DocumentUtils;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;

import org.parceler.Parcels;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;

import app.ui.base.BaseActivity;

import app.adapter.base.CategoryLoader;

public class PreviewIdCardActivityV3 extends BaseActivity {

    private static final String TAG = "PreviewIdCardActivityV3";
    private LinearLayoutCompat backContainer;
    /**
     * Copied from the unwrapped paths in onCreate and later turned into digitalIdFile in
     * onAfterToolbarSetup.
     */
    private String digitalIdCardPath;
    /**
     * The single image file that is loaded into logoView, shared through FileProvider and deleted
     * in finish().
     */
    private File digitalIdFile;
    /**
     * Points at either photo_view or ivDemo, depending on the branch taken in onAfterToolbarSetup;
     * Picasso draws the card into whichever one it is.
     */
    private ImageView logoView;
    private Button shareButton;
    private TextView requestButton;
    private TextView providerNoteView;
    private RelativeLayout rootLayout;
    private IdCardVo idCard;
    private PreviewIdCardPaths paths;
    private ImageView cardImage;
    private CardView cardContainer;

    /**
     * Builds the share subject prefix from the integer card type; any value outside 1 to 4 gets
     * the generic ID card label, e.g. type 2 gives the dental label and the subject "<dental
     * label>.jpeg".
     */
    private String getCardTypeLabel(int cardType) {
        switch (cardType) {
            case 1:
                return getString(R.string.str_medical);
            case 2:
                return getString(R.string.str_dental);
            case 3:
                return getString(R.string.str_vision);
            case 4:
                return getString(R.string.str_global);
            default:
                return getString(R.string.str_id_card);
        }
    }

    /**
     * The provider name is lowercased but the resource string is not, so the substring match only
     * works if the resource is already lowercase; a null card or an empty name gives false, which
     * keeps the request button hidden.
     */
    private boolean hasMatchingProvider() {
        if (idCard != null && !TextUtils.isEmpty(idCard.getProviderName())) {
            return idCard.getProviderName().toLowerCase()
                    .contains(getString(R.string.string_anthem));
        }
        return false;
    }

    /**
     * The extra keys written here must match the keys onCreate reads; the card and the paths go
     * through Parcels.wrap and come back with Parcels.unwrap.
     */
    public static void start(
            Activity activity,
            PreviewIdCardPaths imagePaths,
            IdCardVo idCard,
            long idCategory,
            boolean demoMode
    ) {
        Intent intent = new Intent(activity, PreviewIdCardActivityV3.class);
        intent.putExtra("image_path", Parcels.wrap(imagePaths));
        intent.putExtra("idCard", Parcels.wrap(idCard));
        intent.putExtra("categoryID", idCategory);
        intent.putExtra("supportLandscape", demoMode);
        activity.startActivity(intent);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation is locked before super.onCreate so the activity starts in portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        setContentView(R.layout.activity_preview_id_card_v3);
        // White is only the starting status bar color; the light-accent branch below replaces it
        // with colorPrimaryDark.
        UiUtils.setStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.white));

        idCard = (IdCardVo) Parcels.unwrap(getIntent()
                .getParcelableExtra("idCard"));
        this.paths = (PreviewIdCardPaths) Parcels.unwrap(getIntent()
                .getParcelableExtra("image_path"));

        // Without paths there is no image file to show, so the screen closes before any view is
        // looked up.
        if (this.paths != null) {
            digitalIdCardPath = paths.getDigitalIdCardPath();
        } else {
            finish();
            return;
        }

        if (idCard != null) {
            trackDigitalIdOpen();
        }

        backContainer = findViewById(R.id.back_icon_layout);
        backContainer.setOnClickListener(this);
        cardImage = findViewById(R.id.idcard_image);

        shareButton = findViewById(R.id.share_id_card);
        providerNoteView = findViewById(R.id.tv_provider_note);
        requestButton = findViewById(R.id.request_button);

        BrandingV2Util companion = BrandingV2Util.INSTANCE;

        // A dark accent keeps the light layout and tints the back button background and the card
        // image with the icon color; otherwise the root turns colorPrimaryDark and the share
        // button outline and all text turn white so they stay readable.
        if (companion.isDarkColor(
                AccentColorDerivates.INSTANCE.getAccentColor2()
        )) {
            // Wrapping and mutating gives this view its own drawable state, so the tint does not
            // spread to other views that use the same background resource.
            Drawable wrappedDrawable = DrawableCompat.wrap(
                    backContainer.getBackground()
            );
            Drawable mutableDrawable = wrappedDrawable.mutate();

            int iconColor = companion.getIconColor();

            // Any exception from tinting is ignored and the back button keeps its untinted
            // background.
            try {
                DrawableCompat.setTint(mutableDrawable, iconColor);
            } catch (Exception e) {
            }

            cardImage.setColorFilter(BrandingV2Util.INSTANCE.getIconColor());
        } else {
            UiUtils.setStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.colorPrimaryDark));

            rootLayout = findViewById(R.id.root_layout);
            rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            shareButton.setTextColor(ContextCompat.getColor(PreviewIdCardActivityV3.this, R.color.white));

            // Assumes the share button background is a GradientDrawable, or the cast throws;
            // mutate keeps the new stroke off other views that use the same shape.
            GradientDrawable drawable = (GradientDrawable) shareButton.getBackground().mutate();
            // The 1 dp white outline is converted to pixels because setStroke takes a pixel width.
            int strokeWidthInPixels = UiUtils.dpToPx(1);
            int strokeColor = ContextCompat.getColor(this, R.color.white);
            drawable.setStroke(strokeWidthInPixels, strokeColor);

            providerNoteView.setTextColor(ContextCompat.getColor(PreviewIdCardActivityV3.this, R.color.white));
            requestButton.setTextColor(ContextCompat.getColor(PreviewIdCardActivityV3.this, R.color.white));
        }
    }

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();

        digitalIdFile = new File(digitalIdCardPath);

        AnalyticsTracker.newUserBundle();

        cardContainer = findViewById(R.id.id_card_view);

        // Because && binds tighter than ||, the card view is shown when the provider is supported,
        // or when the card type is set and is neither 1 nor 4. For example, a listed provider with
        // type 2 shows the card view, while the same provider with type 1 shows ivDemo. A null
        // card makes isSupportedProvider true, so idCard is not dereferenced then.
        if (isSupportedProvider()
                || idCard.getCardType() != null
                && idCard.getCardTypeIntFromString() != 1
                && idCard.getCardTypeIntFromString() != 4) {
            cardContainer.setVisibility(View.VISIBLE);
            logoView = findViewById(R.id.photo_view);
            findViewById(R.id.ivDemo).setVisibility(View.GONE);
        } else {
            cardContainer.setVisibility(View.GONE);
            logoView = findViewById(R.id.ivDemo);
            logoView.setVisibility(View.VISIBLE);
        }

        requestButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // The listeners are attached before loading starts, but the buttons are only made visible
        // in the success callback.
        loadDigitalIdImage();

        // The provider note is shown only when the provider name contains the resource string; its
        // text is the two resource strings joined by a space.
        if (idCard != null && !TextUtils.isEmpty(idCard.getProviderName())) {
            String zone = idCard.getProviderName();
            if (zone.toLowerCase()
                    .contains(getString(R.string.string_ehram))) {
                String temp = String.format("%s %s",
                        getString(R.string.lbl_unable_not_same_region),
                        getString(R.string.request_idcard_bluecard));
                providerNoteView.setVisibility(View.VISIBLE);
                providerNoteView.setText(temp);
            } else {
                providerNoteView.setVisibility(View.GONE);
            }
        } else {
            providerNoteView.setVisibility(View.GONE);
        }

        trackCardPreview();
    }

    /**
     * TextUtils.equals treats two null contact ids as equal; this needs a non-null idCard, which
     * every caller checks first.
     */
    private boolean isCurrentUserCard() {
        return TextUtils.equals(idCard.getContactId(), AppPref.getCurrentUser().getContactId());
    }

    private void trackDigitalIdOpen() {
        // Plan name may be null when there is no card; putString stores the null as is.
        Bundle params = AnalyticsTracker.newUserBundle();
        params.putString(
                AnalyticsParam.PLAN_NAME.value,
                idCard != null ? idCard.getClientFacingName() : null
        );

        AnalyticsTracker.trackCareMomentEvent(AnalyticsEvent.DIGITAL_ID_OPEN.eventName, params);
    }

    /**
     * Called from shareIdCard before the chooser opens. Types 1 to 4 map to the codes 4, 5, 6 and
     * 14, sent with whether the card is the user's own; any other type, or a card without a type
     * or contact id, logs nothing.
     */
    private void logIdCardCategory() {
        if (idCard != null
                && idCard.getCardType() != null
                && !TextUtils.isEmpty(idCard.getContactId())) {

            int cardTypeInt = idCard.getCardTypeIntFromString();

            switch (cardTypeInt) {
                case 1:
                    AnalyticsTracker.logIdCardShared(
                            isCurrentUserCard(),
                            4L
                    );
                    break;
                case 2:
                    AnalyticsTracker.logIdCardShared(
                            isCurrentUserCard(),
                            5L
                    );
                    break;
                case 3:
                    AnalyticsTracker.logIdCardShared(
                            isCurrentUserCard(),
                            6L
                    );
                    break;
                case 4:
                    AnalyticsTracker.logIdCardShared(
                            isCurrentUserCard(),
                            14L
                    );
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Tracks a screen name per card type 1 to 4 and then a previewed event; other types and cards
     * without a type or contact id are not tracked.
     */
    private void trackCardPreview() {
        if (idCard != null
                && idCard.getCardType() != null
                && !TextUtils.isEmpty(idCard.getContactId())) {

            int cardTypeInt = idCard.getCardTypeIntFromString();

            switch (cardTypeInt) {
                case 1:
                    AnalyticsTracker.trackScreen(this, ScreenNameMapper.ScreenName.MEDICAL_ID_CARD_PREVIEW.label);
                    trackCardPreviewed();
                    break;
                case 2:
                    AnalyticsTracker.trackScreen(this, ScreenNameMapper.ScreenName.DENTAL_ID_CARD_PREVIEW.label);
                    trackCardPreviewed();
                    break;
                case 3:
                    AnalyticsTracker.trackScreen(this, ScreenNameMapper.ScreenName.VISION_ID_CARD_PREVIEW.label);
                    trackCardPreviewed();
                    break;
                case 4:
                    AnalyticsTracker.trackScreen(this, ScreenNameMapper.ScreenName.GLOBAL_ID_CARD_PREVIEW.label);
                    trackCardPreviewed();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The user's own card and a dependent's card are reported as two separate events, both without
     * parameters.
     */
    private void trackCardPreviewed() {
        if (isCurrentUserCard()) {
            AnalyticsTracker.trackBundle(
                    ScreenNameMapper.AnalyticsEvent.ID_CARD_PREVIEWED.eventName,
                    null
            );
        } else {
            AnalyticsTracker.trackBundle(
                    ScreenNameMapper.AnalyticsEvent.ID_CARD_DEPENDENT_PREVIEWED.eventName,
                    null
            );
        }
    }

    /**
     * The provider parameter is added only when a name exists; the later call to
     * getClientFacingName requires a non-null idCard.
     */
    private void requestPhysicalCard() {
        Bundle params = new Bundle();

        if (idCard != null && !TextUtils.isEmpty(idCard.getProviderName())) {
            params.putString("provider", idCard.getProviderName());
        }

        AnalyticsTracker.trackBundle(
                ScreenNameMapper.AnalyticsEvent.PHYSICAL_ID_CARD_REQUESTED.eventName,
                params
        );

        NewCaseActivityV2.startWithPlan(
                this,
                getString(R.string.string_medical),
                idCard.getClientFacingName(),
                AnalyticsEvent.ID_CASE_SUBMIT.eventName
        );
    }

    private void loadDigitalIdImage() {
        // Picasso decodes the file asynchronously; on failure a toast is shown and the screen
        // closes, which through the finish() override also deletes the file.
        Picasso.with(this).load(digitalIdFile).into(logoView, new Callback() {
            @Override public void onSuccess() {
                // The request button appears only for a matching provider, but the share button
                // appears after any successful load.
                if (hasMatchingProvider()) {
                    requestButton.setVisibility(View.VISIBLE);
                }

                shareButton.setVisibility(View.VISIBLE);
            }

            @Override public void onError() {
                UiUtils.showToast(UiUtils.getAppString(R.string.str_error_loading_id_card));
                finish();
            }
        });
    }

    private void shareIdCard() {
        // The authority string must match the FileProvider declared for the app, or getUriForFile
        // throws.
        Uri pngUri = FileProvider.getUriForFile(
                this,
                "com.fenrimex.android.provider",
                digitalIdFile
        );
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        if (idCard != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, getCardTypeLabel(
                    idCard.getCardTypeIntFromString()
            ) + ".jpeg");
        }
        intent.putExtra(Intent.EXTRA_STREAM, pngUri);
        intent.setType("image/jpeg");
        // Lets the receiving app read the content URI without storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (shareButton != null) {
            // Disabled so repeated taps cannot open several choosers; onActivityResult with
            // request code 10 enables it again.
            shareButton.setEnabled(false);
        }

        logIdCardCategory();

        // Request code 10 is what onActivityResult checks to log the share and re-enable the
        // button.
        startActivityForResult(
                Intent.createChooser(intent, getString(R.string.str_share_via)),
                10
        );
    }

    /**
     * A null card counts as supported. Otherwise the normalized provider name is compared with the
     * six listed names, which return false and send onAfterToolbarSetup to ivDemo unless the card
     * type check passes; any other name returns true.
     */
    private boolean isSupportedProvider() {
        if (idCard == null) {
            return true;
        }
        String zone = idCard.getProviderName();
        String str = AppUtils.normalizeProviderName(zone);

        switch (str) {
            case "highmark":
            case "anthem":
            case "empire":
            case "united healthcare":
            case "geoblue":
            case "cigna":
                return false;
            default:
                return true;
        }
    }

    // Swallows exceptions thrown while dispatching touch events
    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true reports the event as consumed even when dispatch threw.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception ex) {
            return true;
        }
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        // No category loader is supplied for this screen.
        return null;
    }

    @Override public long getTimeoutMillis() {
        return 0;
    }

    @Override public void finish() {
        // Deleting after super.finish removes the image on every exit through finish, including
        // the back button path, since onBackPressed finishes the activity by default.
        super.finish();
        DocumentUtils.deleteRecursively(digitalIdFile);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results arriving after the activity is no longer valid are ignored so no UI or analytics
        // work runs against it.
        if (AppUtils.isActivityInvalid(PreviewIdCardActivityV3.this)) {
            return;
        }

        // The chooser result is handled whatever the result code, so both share events are logged
        // and the button is re-enabled even when the user dismisses the chooser.
        if (requestCode == 10) {
            if (shareButton != null) {
                AnalyticsTracker.trackPlanNameEvent(
                        idCard != null ? idCard.getClientFacingName() : null,
                        AnalyticsEvent.DIGITAL_ID_SHARE.eventName
                );

                Bundle params = AnalyticsTracker.newUserBundle();
                params.putString(
                        AnalyticsParam.PLAN_NAME.value,
                        idCard != null ? idCard.getClientFacingName() : null
                );

                AnalyticsTracker.trackCareMomentEvent(AnalyticsEvent.IDCARD_SHARE.eventName, params);
                shareButton.setEnabled(true);
            }
        } else if (requestCode == 13 && resultCode == RESULT_OK) {
            // Only code 13 with RESULT_OK shows the info dialog, keyed by TAG.
            DialogUtils.showInfoDialog(PreviewIdCardActivityV3.this, TAG, true);
        }
    }

    @SuppressLint("NonConstantResourceId") @Override
    public void onClick(View view) {
        super.onClick(view);

        // Back goes through onBackPressed, so finish() and the file deletion still run. Share
        // opens the chooser. Request logs DIGITAL_ID_REQUEST first, then opens the physical card
        // case flow when a secondary category exists, or contact support otherwise.
        switch (view.getId()) {
            case R.id.back_icon_layout:
                onBackPressed();
                break;
            case R.id.share_id_card:
                shareIdCard();
                break;
            case R.id.request_button:
                AnalyticsTracker.trackPlanNameEvent(
                        idCard != null ? idCard.getClientFacingName() : null,
                        AnalyticsEvent.DIGITAL_ID_REQUEST.eventName
                );

                if (CategoryUtils.hasSecondaryCategory()) {
                    requestPhysicalCard();
                } else {
                    IdCardNavigator.openContactSupport(
                            this,
                            true,
                            null,
                            false,
                            null
                    );
                }
                break;
        }
    }
}
