/*
 * Second layout of the ID card activation screen, driven by the same presenter and view callbacks
 * as ActivateIdCardActivity. It uses a white status bar, a v2 toolbar and a ProgressBar spinner,
 * and does not load a card logo. The card arrives through the "idCard" Parceler extra set by
 * start, and activation sends a request built from it. Success broadcasts ID_CARD_REFRESH locally
 * and closes the screen.
 */
package com.fenrimex.android.ui.insurances.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.fenrimex.android.R;
import app.adapter.base.CategoryLoader;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import app.analytics.AnalyticsTracker;
import app.analytics.ScreenNameMapper;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.idcard.AddMemberIDRequest;
import app.ui.base.BaseActivity;
import com.fenrimex.android.ui.common.interfaces.ScreenState;
import com.fenrimex.android.ui.idcards.ActivateIdCardActivity;
import com.fenrimex.android.ui.idcards.presenters.ActivateIdCardPresenter;
import com.fenrimex.android.ui.idcards.views.ActivateIdCardView;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;

import org.parceler.Parcels;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ActivateIdCardActivityV2 extends BaseActivity implements View.OnClickListener,
        ActivateIdCardView {

    private IdCardVo idCard;

    private Button activateButton;
    
    private ActivateIdCardPresenter presenter;

    /**
     * Wraps the card under "idCard", the same key onCreate reads. Without it idCard stays null and
     * the activate button does nothing.
     */
    public static void start(Activity activity, IdCardVo idCard) {
        Intent activateIntent = new Intent(activity, ActivateIdCardActivityV2.class);
        activateIntent.putExtra("idCard", Parcels.wrap(idCard));
        activity.startActivity(activateIntent);
    }

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        activateButton = findViewById(R.id.activate_id_card_btn);
        // Registers the layout's ProgressBar with the base class as the spinner that showLoading
        // and hideLoading drive.
        setLoadingSpinner((ProgressBar) findViewById(R.id.progress_bar));

        activateButton.setOnClickListener(this);

    }

    @Override
    public void onIdCardUpdated(IdCardVo idCard) {

    }

    @Override
    public void onImageUpdated(String type, IdCardVo idCard, String imgUrl) {

    }

    @Override
    public ScreenState getErrorView() {
        return null;
    }

    /**
     * Sends the launch card held in the field, not the callback argument, as the "ID_CARD_REFRESH"
     * local broadcast so in-app listeners can refresh, then closes the screen.
     */
    @Override
    public void onActivated(String message, IdCardVo idCard) {
        AnalyticsTracker.trackSimpleEvent(ScreenNameMapper.AnalyticsEvent.DIGITAL_ID_CARD_ACTIVATED.eventName);
        Intent refreshIntent = new Intent();
        refreshIntent.setAction("ID_CARD_REFRESH");
        refreshIntent.putExtra("idCard", Parcels.wrap(this.idCard));
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(refreshIntent);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back arrow belongs to the v2 toolbar; its click listener is set in onCreate.
            case R.id.toolbar_v2_back:
                onBackPressed();
                break;
            case R.id.activate_id_card_btn:
                // buildActivateRequest dereferences idCard, so activation is skipped when no card
                // was passed in.
                if (idCard != null) {
                    presenter.activateIdCard(buildActivateRequest(), idCard);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_card_activate_v2);

        presenter = new ActivateIdCardPresenter(this);

        if (getIntent().hasExtra("idCard")) {
            idCard = Parcels.unwrap(getIntent().getParcelableExtra("idCard"));
            AnalyticsTracker.trackScreen(this, ScreenNameMapper.ScreenName.ACTIVATE_ID_CARD.label);
        }

        // Uses a white status bar with the light flag so the system icons are drawn dark and stay
        // visible on white.
        UiUtils.setStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.white));
        UiUtils.setLightStatusBarFlag(getWindow().getDecorView());
        // The v2 toolbar's menu icon is hidden on this screen.
        ImageView rightCorner = findViewById(R.id.toolbar_v2_menu);
        rightCorner.setVisibility(View.GONE);
        ImageView backView = findViewById(R.id.toolbar_v2_back);
        backView.setOnClickListener(this);
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @Override
    public void showProgress(boolean showProgress) {
        if (showProgress) {
            showLoading(0, activateButton);
        } else {
            hideLoading(activateButton);
        }
    }

    @Override
    public void showMessage(String message, LogFailureRequest request) {
        // Shows nothing for an empty message or when the activity is finishing or destroyed,
        // because a dialog needs a live window. The arguments differ from ActivateIdCardActivity
        // only in the seventh flag.
        if (!isFinishing() && !isDestroyed() && !TextUtils.isEmpty(message)) {
            DialogUtils.showDetailDialog(this, null, message, request, false, true, true, false, false, null);
        }
    }

    /**
     * Maps the provider name, the card type (as plan type) and the contact id from idCard. The
     * caller must have checked idCard for null.
     */
    private AddMemberIDRequest buildActivateRequest() {
        AddMemberIDRequest addMemberIDRequest = new AddMemberIDRequest();
        addMemberIDRequest.setProviderName(idCard.getProviderName());
        addMemberIDRequest.setPlanType(idCard.getCardType());
        addMemberIDRequest.setContactId(idCard.getContactId());

        return addMemberIDRequest;
    }
}
