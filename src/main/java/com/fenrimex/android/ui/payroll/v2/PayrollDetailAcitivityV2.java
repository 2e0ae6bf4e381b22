/*
 * Shows one payroll record in detail: a pie chart of take-home pay, total deductions and 401K,
 * rows for the amounts present, and an itemized deduction list. start wraps the record with
 * Parceler under "payroll". onAfterToolbarSetup unwraps it, fills each row whose value is present
 * and builds the chart through setupChart. Tapping a slice maps its index back to one of the three
 * values and rewrites the chart's center text through createCenterText. With no record the screen
 * keeps only its back and open-enrollment listeners.
 */
package com.fenrimex.android.ui.payroll.v2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.adapter.base.AnimationEndListener;
import app.adapter.base.CategoryLoader;
import app.ui.base.BaseActivity;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.PayRollVo;
import com.fenrimex.android.network.models.response.payslip.PayCheckDeductionObject;
import com.fenrimex.android.ui.openenrollments.activities.OpenEnrollmentActivity;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DateUtils;
import com.fenrimex.android.utils.UiUtils;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PayrollDetailAcitivityV2 extends BaseActivity {
    /**
     * Boxed zero that amounts are compared against; expressions such as amount > ZERO unbox both
     * sides.
     */
    public static final Double ZERO=0.0;
    /**
     * Set in onAfterToolbarSetup and read later by the chart's slice-selection listener.
     */
    private PayRollVo payRoll;
    @Override
    public long getTimeoutMillis() {
        return 0L;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payroll_detail_v2);
        UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.backgroundWindow));
        UiUtils.setLightStatusBarFlag(getWindow().getDecorView());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvOpenEnrollment:
                OpenEnrollmentActivity.start(this, true, getString(R.string.open_enrollment));
                break;
            // The back icon gets this activity as its listener in onAfterToolbarSetup, so tapping
            // it closes the screen.
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        findViewById(R.id.tvOpenEnrollment).setOnClickListener(this);
        if (getIntent() != null) {
            // Reverses the Parcels.wrap done in start under the same key.
            payRoll = Parcels.unwrap(getIntent().getParcelableExtra("payroll"));
        }
        final TextView tvDate = findViewById(R.id.tvDate);
        final PieChart pieChart = findViewById(R.id.barChart);
        final LinearLayout llTakeHomePay = findViewById(R.id.llTakeHomePay);
        final LinearLayout llGrossPay = findViewById(R.id.llGrossPay);
        final LinearLayout llYearToDateGross = findViewById(R.id.llYearToDateGross);
        final LinearLayout llHours = findViewById(R.id.llHours);

        final TextView tvTakeHomePay = findViewById(R.id.tvTakeHomePay);
        final TextView tvGrossPay = findViewById(R.id.tvGrossPay);
        final TextView tvYearToDateGross = findViewById(R.id.tvYearToDateGross);
        final TextView tvHours = findViewById(R.id.tvHours);

        final LinearLayout llDeductions = findViewById(R.id.llDeductions);
        final TextView tvDeductions = findViewById(R.id.tvDeductions);
        final LinearLayout llDeductionList = findViewById(R.id.llDeductionList);
        final TextView tvDeductionHeading = findViewById(R.id.tvDeductionHeading);

        final ImageView imageViewBack = findViewById(R.id.ivBack);
        imageViewBack.setOnClickListener(this);
        final ImageView imageViewInfo = findViewById(R.id.ivInfo);
        // INVISIBLE hides the icon but keeps its space in the layout.
        imageViewInfo.setVisibility(View.INVISIBLE);

        // Returns only after the back and open-enrollment listeners are wired, so a missing record
        // still leaves a screen that can be closed.
        if (payRoll == null) {
            return;
        }

        // The date line is shown only when the stored pay date parses to a non-null Date.
        Date payDate = DateUtils.parseDate(payRoll.getPayDate());
        if (payDate != null) {
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setText(DateUtils.formatMediumDate(payDate.getTime()));
        }

        setupChart(pieChart, payRoll);

        // Each amount row is made visible inside setAmountRow, so rows whose value is null keep
        // the visibility the layout gives them.
        if (payRoll.getTakeHome() != null) {
            setAmountRow(false, payRoll.getTakeHome(), tvTakeHomePay, llTakeHomePay);
        }
        if (payRoll.getGrossPay() != null) {
            setAmountRow(false, payRoll.getGrossPay(), tvGrossPay, llGrossPay);
        }
        if (payRoll.getYearToDateGross() != null) {
            setAmountRow(false, payRoll.getYearToDateGross(), tvYearToDateGross, llYearToDateGross);
        }
        // Hours are shown with String.valueOf rather than as currency.
        if (payRoll.getHours() != null) {
            llHours.setVisibility(View.VISIBLE);
            tvHours.setText(String.valueOf(payRoll.getHours()));
        }
        // deductions
        if (payRoll.getTotalDeductions() != null && payRoll.getTotalDeductions() > ZERO) {
            // A total of zero or less leaves the deductions row and its heading untouched.
            setAmountRow(true, payRoll.getTotalDeductions(), tvDeductions, llDeductions);
            // add heading
            tvDeductionHeading.setVisibility(View.VISIBLE);
        }
        // The heading is shown when either the total or the itemized list is present, so setting
        // it visible twice is harmless.
        if (payRoll.getDeductions() != null && !payRoll.getDeductions().isEmpty()) {
            addDeductionRows(llDeductionList, payRoll.getDeductions());
            // add heading if not exists already
            tvDeductionHeading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the container and writes the formatted amount. A minus sign is added only for a
     * deduction above zero: 150.0 shows as "-" followed by the formatted 150.0. A deduction of
     * zero or less and any non-deduction get no added sign.
     */
    private void setAmountRow(boolean isDeduction, Double amount, TextView textView, LinearLayout container) {
        container.setVisibility(View.VISIBLE);
        if (isDeduction) {
            if (amount > ZERO) {
                textView.setText(String.format("-%s", AppUtils.formatCurrency(amount, false)));
            } else {
                textView.setText(AppUtils.formatCurrency(amount, false));
            }
        } else {
            textView.setText(AppUtils.formatCurrency(amount, false));
        }
    }

    /**
     * Adds one inflated row per deduction whose amount is above zero, in list order. Zero or
     * negative entries are skipped entirely, so every row shown carries a minus sign.
     */
    private void addDeductionRows(LinearLayout llDeductionList, List<PayCheckDeductionObject> deductions) {
        for (int i = 0; i < deductions.size(); i++) {
            PayCheckDeductionObject deduction = deductions.get(i);
            // add deduction only if its amount is above 0
            if (deduction.getAmount() > ZERO) {
                // Passing the list as parent with attachToRoot false resolves layout params
                // without attaching; the row is added explicitly at the end.
                View deductionRow = LayoutInflater.from(this).inflate(R.layout.rowpayroll, llDeductionList, false);
                final LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, so the gap below each row is 20 px whatever the screen
                // density.
                param.setMargins(0, 0, 0, 20);
                deductionRow.setLayoutParams(param);

                TextView tvDeductionTitle = deductionRow.findViewById(R.id.tvDeductionTitle);
                TextView tvDeductionAmount = deductionRow.findViewById(R.id.tvDeductionAmount);

                // set wieght here
                final LinearLayout.LayoutParams tvDeductionTitleParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A width of 0 with weight 1.3 lets the title take its weighted share of the row's
                // width beside the amount view.
                tvDeductionTitleParams.weight = 1.3f;
                tvDeductionTitle.setLayoutParams(tvDeductionTitleParams);

                tvDeductionTitle.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                tvDeductionAmount.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);

                tvDeductionTitle.setText(deduction.getDescription());
                tvDeductionAmount.setText(String.format("-%s", AppUtils.formatCurrency(deduction.getAmount(), false)));

                llDeductionList.addView(deductionRow);
            }
        }
    }

    /**
     * The "payroll" key must match the one onAfterToolbarSetup unwraps.
     */
    public static void start(final Activity activity, final PayRollVo payRoll) {
        final Intent intent = new Intent(activity, PayrollDetailAcitivityV2.class);
        intent.putExtra("payroll", Parcels.wrap(payRoll));
        activity.startActivity(intent);
    }

    /**
     * Converts through the decimal string and clamps negatives to zero so the chart never gets a
     * negative slice; -12.5 becomes 0.0f and 1234.56 becomes 1234.56f.
     */
    private float toNonNegativeFloat(final double value) {
        float nonNegativeFloat = Float.parseFloat(String.valueOf(value));
        if (nonNegativeFloat < 0) {
            nonNegativeFloat = 0.0f;
        }
        return nonNegativeFloat;
    }

    /**
     * Configures the donut chart, starts its entry animations, adds one slice per present value
     * and installs the listener that swaps the center text on tap.
     */
    private void setupChart(final PieChart pieChart, final PayRollVo payRoll) {
        pieChart.setDrawHoleEnabled(true);
        pieChart.setDrawCenterText(true);
        pieChart.setDrawEntryLabels(false);
        pieChart.setRotationEnabled(false);
        pieChart.setUsePercentValues(false);
        // In this charting library the hole radius is a percentage of the chart radius, so 75
        // leaves a thin ring around a large center for the text.
        pieChart.setHoleRadius(75f);
        pieChart.setTransparentCircleRadius(20f);
        pieChart.setCenterTextSize(16f);
        // The initial center text shows take-home pay, the same value the first slice holds when
        // take-home is present.
        if (payRoll.getTakeHome() != null) {
            pieChart.setCenterText(createCenterText(R.color.colorTeal, payRoll.getTakeHome(), getString(R.string.take_home), false));
        }
        pieChart.setDescription("");
        // The chart's own 1400 ms Y animation runs alongside a view scale animation of the same
        // length that grows the chart from 20 percent to full size around its center.
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Animation animation = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1400);
        animation.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Removes the finished scale animation from the view once it ends.
                pieChart.setAnimation(null);
            }
        });
        pieChart.setAnimation(animation);
        pieChart.setVisibility(View.VISIBLE);
        // Slices are ordered take-home, total deductions, 401K. The colors below go by index
        // 0, 1, 2, which lines up only when each earlier value is present; the selection handler
        // maps the index back past any absent values.
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        // A negative amount still adds a slice, clamped to a zero-size one.
        if (payRoll.getTakeHome() != null) entries.add(new PieEntry(toNonNegativeFloat(payRoll.getTakeHome()), ""));
        if (payRoll.getTotalDeductions() != null) entries.add(new PieEntry(toNonNegativeFloat(payRoll.getTotalDeductions()), ""));
        if (payRoll.get_401K() != null) entries.add(new PieEntry(toNonNegativeFloat(payRoll.get_401K()), ""));

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(10f);

        int[] colors = new int[]{R.color.colorTeal, R.color.colorPink, R.color.colorYellow};
        // These are color resource ids, and this overload resolves them against the given context.
        dataSet.setColors(colors, this);

        PieData pieData = new PieData(dataSet);
        pieData.setDrawValues(false);
        pieChart.setData(pieData);
        // Pre-selects the first slice of the only data set, so it starts pushed out by the 10-unit
        // selection shift.
        pieChart.highlightValue(new Highlight(0, 0));
        pieChart.invalidate();

        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            // display details based on position
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (e == null) {
                    return;
                }
                // Shifts the slice index past absent values. Example: take-home null with
                // deductions and 401K present gives slices [deductions, 401K]; tapping index 1
                // becomes slot 2, the first check adds one and the second leaves it, so 401K is
                // shown. With take-home present and deductions null, index 1 also becomes slot 2.
                int slot = (int) h.getX();
                if (payRoll.getTakeHome() == null) slot++;
                if (slot >= 1 && payRoll.getTotalDeductions() == null) slot++;
                if (slot == 0) {
                    pieChart.setCenterText(buildCenterText(PayrollDetailAcitivityV2.this, R.color.colorTeal, payRoll.getTakeHome(), getString(R.string.take_home), false));
                }
                else if (slot == 1) {
                    pieChart.setCenterText(buildCenterText(PayrollDetailAcitivityV2.this, R.color.colorPink, payRoll.getTotalDeductions(), getString(R.string.total_deductions), true));
                } else if (slot == 2) {
                    pieChart.setCenterText(buildCenterText(PayrollDetailAcitivityV2.this, R.color.colorYellow, payRoll.get_401K(), getString(R.string._401k), true));
                }
            }

            // Clearing the selection leaves the last center text as it was.
            @Override
            public void onNothingSelected() {
            }
        });
    }

    /**
     * Builds the two-line center text: the formatted amount, with a leading minus for deductions,
     * then a line separator and the label. Only the amount, sign included, gets the color, because
     * the span runs from 0 to the length of the signed string. For example, a 7-character "-" plus
     * amount is colored over characters 0 to 7.
     */
    private SpannableString createCenterText(final int color, double amount, String text, boolean isDeaduction) {
        String strAmount = AppUtils.formatCurrency(amount, false);
        if (isDeaduction) strAmount = "-" + strAmount;
        final String centerText = String.format("%s %n %s", strAmount, text);
        SpannableString spanCenterText = new SpannableString(centerText);
        spanCenterText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, color)), 0, strAmount.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spanCenterText;
    }

    /**
     * Static forwarder to createCenterText, taking the activity explicitly; the selection listener
     * calls it with the outer instance.
     */
    static SpannableString buildCenterText(PayrollDetailAcitivityV2 pieChartActivity,int res,double d, String pay_role,boolean issdub){
        return pieChartActivity.createCenterText(res, d,pay_role ,issdub);
    }
}
