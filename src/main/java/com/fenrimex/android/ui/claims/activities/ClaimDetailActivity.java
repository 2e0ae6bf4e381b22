/*
 * Shows one claim passed in through the launching intent. start wraps the claim with Parceler
 * under the "claim" extra, and once the toolbar is set up the screen unwraps it and fills the
 * layout's text views. The claim's status picks the info card's title and the colour of the
 * amount. It also decides which of the processed-date row and the total row is visible.
 */
package com.fenrimex.android.ui.claims.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.adapter.base.CategoryLoader;
import app.ui.base.BaseActivity;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.ClaimVo;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DateUtils;

import org.parceler.Parcels;

public class ClaimDetailActivity extends BaseActivity {

    /**
     * Opening the screen through start wraps the extra exactly the way bindClaimDetails unwraps
     * it.
     */
    public static void start(Activity activity, ClaimVo claim) {
        Intent intent = new Intent(activity, ClaimDetailActivity.class);
        intent.putExtra("claim", Parcels.wrap(claim));
        activity.startActivity(intent);
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_detail);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_claim_details);
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    /**
     * The claim is bound only from this hook, and onCreate just sets the layout the lookups below
     * read.
     */
    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();

        bindClaimDetails();
    }

    private void bindClaimDetails() {
        // The caller must pass the claim under the "claim" extra, wrapped for Parcels.
        ClaimVo claimVo = Parcels.unwrap(getIntent().getParcelableExtra("claim"));

        TextView tvBenefit = findViewById(R.id.ticket_provider);
        tvBenefit.setText(claimVo.getProvider());

        TextView tvSummary = findViewById(R.id.summary);
        tvSummary.setText(claimVo.createServiceDatesStr());

        TextView tvTotal = findViewById(R.id.total);
        tvTotal.setText(AppUtils.formatCurrency(claimVo.getServiceCost(), false));
        TextView tvClaimId = findViewById(R.id.claim_id);
        tvClaimId.setText(String.valueOf(claimVo.getClaimId()));
        TextView tvSubmitted = findViewById(R.id.submitted);
        tvSubmitted.setText(DateUtils.formatIsoDateDayMonthYear(claimVo.getSubmittedDate()));
        TextView tvService = findViewById(R.id.service_name);
        tvService.setText(claimVo.getBenefitName());
        TextView tvType = findViewById(R.id.claim_type);
        tvType.setText(claimVo.getServiceType());
        // The same formatted service cost appears in the total row, in this amount view and in the
        // info description, until a pending status replaces the description.
        TextView tvAmount = findViewById(R.id.blue_total_text);
        tvAmount.setText(AppUtils.formatCurrency(claimVo.getServiceCost(), false));

        TextView title = findViewById(R.id.tv_info_title);
        TextView description = findViewById(R.id.tv_info_description);
        LinearLayout processedDateContainer = findViewById(R.id.ll_processed_date_container);
        TextView ivProcessedDate = findViewById(R.id.tv_processed_date);

        description.setText(AppUtils.formatCurrency(claimVo.getServiceCost(), false));
        ivProcessedDate.setText(claimVo.getClaimProcessDate());
        // The processed-date row shows only when the claim has a processed date, and a pending
        // status hides it in any case.
        processedDateContainer.setVisibility(TextUtils.isEmpty(claimVo.getClaimProcessDate()) ? View.GONE : View.VISIBLE);
        ((View) tvTotal.getParent()).setVisibility(View.GONE);
        // Status is matched exactly and case-sensitively, and any value other than "Approved" or
        // "Denied" is treated as pending. The pending case swaps the description for pending text
        // and shows the total row that was just hidden. A null status throws NullPointerException,
        // as a switch on a null String does.
        switch (claimVo.getStatus()) {
            case "Approved":
                title.setText(R.string.item_claim_info_approved_title);
                description.setTextColor(ContextCompat.getColor(this, R.color.green));
                break;
            case "Denied":
                title.setText(R.string.item_claim_info_denied_title);
                description.setTextColor(ContextCompat.getColor(this, R.color.red));
                break;
            default:
                title.setText(R.string.item_claim_info_pending_header);
                description.setText(R.string.item_claim_info_pending_title);
                processedDateContainer.setVisibility(View.GONE);
                ((View) tvTotal.getParent()).setVisibility(View.VISIBLE);
                break;
        }

        // The coverage row is hidden for every claim.
        LinearLayout coverageAmount = findViewById(R.id.coverage_layout);
        coverageAmount.setVisibility(View.GONE);
    }

}
