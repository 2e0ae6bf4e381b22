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
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.global.analytics.Analytics;
import com.fenrimex.android.global.analytics.AnalyticsConstants;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.idcard.AddMemberIDRequest;
import com.fenrimex.android.ui.common.base.BaseActivity;
import com.fenrimex.android.ui.common.interfaces.ScreenState;
import com.fenrimex.android.ui.idcards.ActivateIdCardActivity;
import com.fenrimex.android.ui.idcards.presenters.ActivateIdCardPresenter;
import com.fenrimex.android.ui.idcards.views.ActivateIdCardView;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.ViewUtils;
import com.fenrimex.android.utils.EventLogger;

import parcel.helper.ParcelHelper;

import support.content.broadcast.BroadcastManager;

/**
 * Same activation flow as ActivateIdCardActivity, but with the v2 toolbar, a white status bar and
 * a ProgressBar in place of the gif.
 */
public class ActivateIdCardActivityV2 extends BaseActivity implements View.OnClickListener,
        ActivateIdCardView {

    private IdCardVo idCard;

    private Button activateButton;
    
    private ActivateIdCardPresenter presenter;

    public static void start(Activity activity, IdCardVo idCard) {
        Intent activateIntent = new Intent(activity, ActivateIdCardActivity.class);
        activateIntent.putExtra("idCard", ParcelHelper.wrap(idCard));
        activity.startActivity(activateIntent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        activateButton = (Button) findViewById(R.id.activate_id_card_btn);
        activateIdCardProgress = (ProgressBar) findViewById(R.id.progress_bar);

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

    @Override
    public void onActivated(String message, IdCardVo idCard) {
        EventLogger.logEvent(AnalyticsConstants.Event.DIGITAL_ID_CARD_ACTIVATED.eventName, idCard);
        Intent refreshIntent = new Intent();
        refreshIntent.setAction("ID_CARD_REFRESH");
        refreshIntent.putExtra("idCard", ParcelHelper.wrap(this.idCard));
        BroadcastManager.getInstance(this)
                .sendBroadcast(refreshIntent);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back arrow belongs to the shared v2 toolbar; its click listener is attached in
            // onCreate, not in initViews.
            case R.id.toolbar_v2_back:
                onBackPressed();
                break;
            case R.id.activate_id_card_btn:
                // buildActivateRequest dereferences idCard, so nothing is sent when the screen was
                // opened without a card.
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
            idCard = ParcelHelper.unwrap(getIntent().getParcelableExtra("idCard"));
            Analytics.trackScreen(this, AnalyticsConstants.Screen.ACTIVATE_ID_CARD.screenName);
        }

        // The status bar is made white and switched to the light style so its icons stay visible
        // against it.
        ViewUtils.setStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.white));
        ViewUtils.setLightStatusBar(getWindow().getDecorView());
        // The v2 toolbar's right-hand menu icon has no use on this screen and is hidden.
        ImageView rightCorner = (ImageView) findViewById(R.id.toolbar_v2_menu);
        rightCorner.setVisibility(View.GONE);
        ImageView backView = (ImageView) findViewById(R.id.toolbar_v2_back);
        backView.setOnClickListener(this);
    }

    @Override
    public long getDelayMillis() {
        return 0;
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
        // Skips the dialog when the activity is going away or the message is empty. This differs
        // from ActivateIdCardActivity only in the sixth argument.
        if (!isFinishing() && !isDestroyed() && !TextUtils.isEmpty(message)) {
            DialogUtils.showMessageDialog(this, message, request, false, true, true, null);
        }
    }

    /**
     * Same fields as ActivateIdCardActivity's request; requires a non-null idCard.
     */
    private AddMemberIDRequest buildActivateRequest() {
        AddMemberIDRequest addMemberIDRequest = new AddMemberIDRequest();
        addMemberIDRequest.setProviderName(idCard.getProviderName());
        addMemberIDRequest.setPlanType(idCard.getCardType());
        addMemberIDRequest.setContactId(idCard.getContactId());

        return addMemberIDRequest;
    }
}
