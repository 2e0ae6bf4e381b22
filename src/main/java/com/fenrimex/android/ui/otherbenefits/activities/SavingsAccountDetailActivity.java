/*
 * Shows a Balances object passed through the intent as a vertical list of label and value rows,
 * built in code with no layout file. start wraps the object with Parceler and onCreate unwraps it;
 * the same object supplies the title through getTitleText. Dates are reformatted with DateUtils
 * and money with AppUtils before display.
 */
package com.fenrimex.android.ui.otherbenefits.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenrimex.android.R;
import com.fenrimex.android.network.models.response.claims.Balances;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DateUtils;

import org.parceler.Parcels;

import app.adapter.base.CategoryLoader;
import app.ui.base.BaseActivity;

/**
 * Details of one tax-saving account (HSA, FSA, HRA …): provider, plan year, current balance,
 * carryover and rollover amounts and the claim deadline.
 */
public class SavingsAccountDetailActivity extends BaseActivity {

    private Balances balances;

    public static void start(Activity activity, Balances balances) {
        Intent intent = new Intent(activity, SavingsAccountDetailActivity.class);
        intent.putExtra("balances", Parcels.wrap(balances));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field because getTitleText reads it too.
        balances = Parcels.unwrap(getIntent().getParcelableExtra("balances"));

        // Converts 16 dp to pixels: at density 2.0 this is 32 px, truncated by the cast.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setPadding(padding, padding, padding, padding);
        // Without balances the screen is an empty padded scroll view.
        if (balances != null) {
            addRow(rows, R.string.savings_provider, balances.getProvider());
            // The start and end dates share one row, each converted to its medium form, with a
            // dash between them.
            addRow(rows, R.string.savings_plan_year, day(balances.getStartDate()) + " - " + day(balances.getEndDate()));
            addRow(rows, R.string.savings_current_balance, AppUtils.formatMoney(balances.getCurrentBalance(), true));
            addRow(rows, R.string.savings_carryover, AppUtils.formatMoney(balances.getCarryoverAmount(), true));
            addRow(rows, R.string.savings_rollover, AppUtils.formatMoney(balances.getRolloverBalance(), true));
            addRow(rows, R.string.savings_claim_deadline, day(balances.getClaimDeadline()));
        }
        ScrollView content = new ScrollView(this);
        content.addView(rows);
        setContentView(content);
    }

    /** A date of the balance (ISO, as the server sends it) as the person reads it. */
    private static String day(String iso) {
        // Null stays null; any other string goes to the formatter.
        return iso == null ? null : DateUtils.formatIsoDateMediumYear(iso);
    }

    /**
     * Each call appends two TextViews, label then value, so rows appear in call order.
     */
    private void addRow(LinearLayout rows, int labelRes, String value) {
        TextView label = new TextView(this);
        label.setText(labelRes);
        TextView text = new TextView(this);
        text.setText(value);
        // Only the value is enlarged to 18 sp; the label keeps the default size.
        text.setTextSize(18);
        rows.addView(label);
        rows.addView(text);
    }

    @Override
    protected String getTitleText() {
        return balances != null ? balances.getBenefitName() : null;
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }
}
