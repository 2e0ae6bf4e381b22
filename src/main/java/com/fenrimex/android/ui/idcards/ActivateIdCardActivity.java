/*
 * Screen that lets the user activate a digital ID card passed in through the launch intent. start
 * wraps the card with Parceler under the "idCard" key, onCreate unwraps it and creates the
 * presenter, and onAfterToolbarSetup binds views, starts the progress animation and loads the
 * card's inner logo into the toolbar. Tapping activate sends a request built from the card through
 * the presenter. On success the screen broadcasts a local ID_CARD_REFRESH intent and closes.
 */
package com.fenrimex.android.ui.idcards;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import app.adapter.base.CategoryLoader;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import app.analytics.AnalyticsTracker;
import app.analytics.ScreenNameMapper;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.idcard.AddMemberIDRequest;
import app.ui.base.BaseActivity;
import app.adapter.base.IdCardLogoListener;
import com.fenrimex.android.ui.common.interfaces.ScreenState;
import com.fenrimex.android.ui.idcards.presenters.ActivateIdCardPresenter;
import com.fenrimex.android.ui.idcards.views.ActivateIdCardView;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.AwsImageFetcher;

import com.squareup.picasso.Picasso;

import org.parceler.Parcels;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ActivateIdCardActivity extends BaseActivity implements View.OnClickListener,
        ActivateIdCardView, IdCardLogoListener {

    private IdCardVo idCard;

    private Button activateButton;

    private ImageView toolbarImage;

    private ActivateIdCardPresenter presenter;

    /**
     * Launches this screen with the card wrapped by Parceler under "idCard". The key must match
     * the one onCreate checks, or the screen opens with no card and the activate button does
     * nothing.
     */
    public static void start(Activity activity, IdCardVo idCard) {
        Intent activateIntent = new Intent(activity, ActivateIdCardActivity.class);
        activateIntent.putExtra("idCard", Parcels.wrap(idCard));
        activity.startActivity(activateIntent);
    }


    /**
     * Shows the image at a presigned URL in the toolbar image; size and viewHolder are not used
     * here.
     */
    @Override
    public void onPreSignedUrlReady(int size, String url, RecyclerView.ViewHolder viewHolder) {
        Picasso.with(this)
                .load(url)
                .into(toolbarImage);
    }

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        activateButton = findViewById(R.id.activate_id_card_btn);
        loadingImage = (ImageView) findViewById(R.id.gif_progress_bar);
        toolbarImage = findViewById(R.id.id_card_activate_toolbar_img);
        ImageView backImage = findViewById(R.id.id_card_activate_back_btn);

        // Load the progress gif.
        Glide.with(loadingImage)
                .load(R.raw.sequoia_progress)
                .into(loadingImage);

        backImage.setOnClickListener(this);
        activateButton.setOnClickListener(this);
        // idCard stays null when the launch intent had no card, so the logo step is skipped.
        if (idCard != null) {
           loadLogo();
        }
    }

    /**
     * Returns early on a null or empty logo path. Otherwise it builds a one-off Picasso instance
     * whose downloader is an AwsImageFetcher set up from that path, and loads the path into the
     * toolbar image.
     */
    private void loadLogo() {
        if(TextUtils.isEmpty(idCard.getInnerLogo())) {
            return;
        }
        new Picasso.Builder(this)
                .downloader(new AwsImageFetcher(this, 0, AwsImageFetcher.unchanged(idCard.getInnerLogo()),
                        AwsImageFetcher.unchangedPath(idCard.getInnerLogo()), null))
                .build()
                .load(idCard.getInnerLogo())
                .into(toolbarImage);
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
     * The broadcast carries the card this screen was opened with (the field), not the idCard
     * argument. Through LocalBroadcastManager it reaches only "ID_CARD_REFRESH" receivers in this
     * app. finish then returns the user to the previous screen.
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
            case R.id.id_card_activate_back_btn:
                onBackPressed();
                break;
            case R.id.activate_id_card_btn:
                // Guard needed because buildActivateRequest reads idCard without a null check.
                if (idCard != null) {
                    presenter.activateIdCard(buildActivateRequest(), idCard);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_card_activate);

        presenter = new ActivateIdCardPresenter(this);

        // Screen analytics are tracked only when a card was supplied.
        if (getIntent().hasExtra("idCard")) {
            idCard = Parcels.unwrap(getIntent().getParcelableExtra("idCard"));
            AnalyticsTracker.trackScreen(this, ScreenNameMapper.ScreenName.ACTIVATE_ID_CARD.label);
        }
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    /**
     * The base class loading view is shown against the activate button while the presenter works,
     * and hidden again when it reports completion.
     */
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
        // Skips the dialog when the message is null or empty, or when the activity is finishing or
        // destroyed, since a dialog cannot be attached to a window that is going away.
        if (!isFinishing() && !isDestroyed() && !TextUtils.isEmpty(message)) {
            DialogUtils.showDetailDialog(this, null, message, request, false, true, false, false, false, null);
        }
    }

    /**
     * Copies the provider name, the card type (sent as plan type) and the contact id from idCard.
     * Callers must ensure idCard is not null.
     */
    private AddMemberIDRequest buildActivateRequest() {
        AddMemberIDRequest addMemberIDRequest = new AddMemberIDRequest();
        addMemberIDRequest.setProviderName(idCard.getProviderName());
        addMemberIDRequest.setPlanType(idCard.getCardType());
        addMemberIDRequest.setContactId(idCard.getContactId());

        return addMemberIDRequest;
    }
}
