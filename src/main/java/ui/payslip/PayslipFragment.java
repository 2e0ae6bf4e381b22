/*
 * Shows one payroll entry's details (pay date, take-home, gross, year-to-date gross, hours, total
 * deductions and each deduction) plus a donut chart of take-home, deductions and 401K. newInstance
 * stores the entry in the arguments under "payroll", and onContentViewCreated unwraps it, shows
 * each row only when its value is non-null, adds deduction rows, and calls setupChart. The chart
 * starts with take-home in its centre. When a slice is tapped, the centre changes to that slice's
 * amount and label, coloured like the slice.
 */
package ui.payslip;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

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
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import androidx.core.content.ContextCompat;
import app.ui.base.LoadingFragment;

import app.adapter.base.AnimationEndListener;
import app.adapter.base.CategoryLoader;
import org.parceler.Parcels;

public class PayslipFragment extends LoadingFragment {

    /**
     * Boxed zero threshold used by each "greater than zero" check below.
     */
    public static final Double ZERO = 0.00;

    private float toNonNegativeFloat(double d) {
        // Converts through the decimal text of d, then clamps, since pie slices cannot be
        // negative: -12.5 becomes 0 and 1234.56 becomes 1234.56f.
        float f = Float.parseFloat(String.valueOf(d));
        return f < 0 ? 0 : f;
    }

    public static PayslipFragment newInstance(PayRollVo data) {
        PayslipFragment fragment = new PayslipFragment();
        Bundle args = new Bundle();
        // The key must match the one read back in onContentViewCreated.
        args.putParcelable("payroll", Parcels.wrap(data));
        fragment.setArguments(args);
        return fragment;
    }

    private void showAmount(boolean negative, Double value, TextView textField, LinearLayout container) {
        // The container is shown on every call; callers skip the call for null values.
        container.setVisibility(View.VISIBLE);
        if (negative) {
            // Only positive amounts get a leading minus: 150.0 shows "-" before its formatted
            // text, while 0 or a negative value shows exactly what formatMoney returns.
            if (value > ZERO) {
                textField.setText(String.format("-%s", AppUtils.formatMoney(value, false)));
            } else {
                textField.setText(AppUtils.formatMoney(value, false));
            }
        } else {
            textField.setText(AppUtils.formatMoney(value, false));
        }
    }

    private void showDeductions(LinearLayout deductionLayout, List<PayCheckDeductionObject> deductions) {

        for (int i = 0; i < deductions.size(); i++) {

            PayCheckDeductionObject item = deductions.get(i);

            // Deductions of zero or less get no row.
            if (item.getAmount() > ZERO) {
                //inflate item view
                View deductionItemView = LayoutInflater.from(getHostActivity()).inflate(R.layout.payslip_deduction_item, deductionLayout, false);

                //item layout params
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Leaves a 20-pixel gap below each deduction row.
                params.setMargins(0, 0, 0, 20);
                deductionItemView.setLayoutParams(params);

                TextView descriptionTextView = deductionItemView.findViewById(R.id.deduction_description);
                TextView amountTextView = deductionItemView.findViewById(R.id.deduction_amount);

                LinearLayout.LayoutParams paramsForTextView = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Zero width with weight 1.3 makes the description's width come from the row's
                // weights, not from the length of its text.
                paramsForTextView.weight = 1.3f;
                descriptionTextView.setLayoutParams(paramsForTextView);
                descriptionTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                amountTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);

                descriptionTextView.setText(item.getDescription());
                // Each listed deduction is shown with a leading minus.
                amountTextView.setText(String.format("-%s", AppUtils.formatMoney(item.getAmount(), false)));

                deductionLayout.addView(deductionItemView);
            }
        }
    }

    /**
     * Builds the two-line centre label: the amount, then the header on the next line, because %n
     * is the platform line separator. Only the amount characters take the colour, minus sign
     * included for credits. If formatMoney gives 9 characters, a credit makes 10 and the span
     * covers characters 0 to 10.
     */
    private SpannableString buildAmountText(int color, double amount, String header, boolean isCredit) {
        String amountFormatted = AppUtils.formatMoney(amount, false);

        if (isCredit)
            amountFormatted = "-" + amountFormatted;

        String formatTemplate = "%s %n %s";
        String amountChartLabel = String.format(formatTemplate, amountFormatted, header);
        SpannableString s = new SpannableString(amountChartLabel);
        // color is a resource id, resolved against the activity here.
        int baseForegroundColor = ContextCompat.getColor(getActivity(), color);
        s.setSpan(new ForegroundColorSpan(baseForegroundColor), 0, amountFormatted.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return s;
    }

    private void setupChart(PieChart chart, PayRollVo entry) {
        chart.setDrawHoleEnabled(true);
        chart.setDrawCenterText(true);
        chart.setDrawEntryLabels(false);
        chart.setRotationEnabled(false);
        chart.setUsePercentValues(false);
        chart.setHoleRadius(75);
        chart.setTransparentCircleRadius(20);
        chart.setCenterTextSize(16);
        // The centre starts on take-home, matching the slice highlighted below, but only when
        // take-home exists.
        if (entry.getTakeHome() != null)
            chart.setCenterText(buildAmountText(R.color.takeHome, entry.getTakeHome(), getString(R.string.takeHome), false));
        chart.setDescription("");

        // Both animations last 1400 ms, so the chart grows from 20% about its centre while the
        // slices sweep in.
        chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Animation scaleAnimation = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1400);

        scaleAnimation.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Removes the finished scale animation from the chart view.
                chart.setAnimation(null);
            }
        });
        chart.setAnimation(scaleAnimation);
        chart.setVisibility(View.VISIBLE);

        // Slice order is take home, deductions, 401K. It must match the colors below and the index
        // branches in onValueSelected. A null amount adds no slice, so each slice carries its kind
        // as data and its color is added alongside it.
        ArrayList<PieEntry> yValues = new ArrayList<PieEntry>();
        ArrayList<Integer> colors = new ArrayList<Integer>();

        // A slice of each kind is added only when its amount is non-null, so the selection
        // listener can unbox that amount without its own null check.
        if (entry.getTakeHome() != null) {
            yValues.add(new PieEntry(toNonNegativeFloat(entry.getTakeHome()), "", 0));
            colors.add(ContextCompat.getColor(getActivity(), R.color.takeHome));
        }

        if (entry.getTotalDeductions() != null) {
            yValues.add(new PieEntry(toNonNegativeFloat(entry.getTotalDeductions()), "", 1));
            colors.add(ContextCompat.getColor(getActivity(), R.color.neutral));
        }

        if (entry.get_401K() != null) {
            yValues.add(new PieEntry(toNonNegativeFloat(entry.get_401K()), "", 2));
            colors.add(ContextCompat.getColor(getActivity(), R.color.secondaryNeutral));
        }

        PieDataSet dataSet = new PieDataSet(yValues, "");
        dataSet.setSliceSpace(0f);
        // The selected slice is pushed outward by 10 to mark it.
        dataSet.setSelectionShift(10f);
        // The colors were resolved against the activity as slices were added and pair with slices
        // by position.
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // Amounts are not drawn on the slices; they appear only in the centre text.
        data.setDrawValues(false);
        chart.setData(data);
        // Highlights entry 0 of the only data set, the first slice added. The listener is attached
        // afterwards, so this does not change the centre text.
        chart.highlightValue(new Highlight(0, 0));
        chart.invalidate();
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                // A null entry leaves the centre text unchanged.
                if (e == null) {
                    return;
                }

                // Each slice carries its kind as data, independent of its index.
                int slice = (Integer) e.getData();
                if (slice == 0) {
                    chart.setCenterText(buildAmountText(R.color.takeHome, entry.getTakeHome(), getString(R.string.takeHome), false));
                } else if (slice == 1) {
                    // Deductions and 401K are shown as credits, so their amounts get a leading
                    // minus.
                    chart.setCenterText(buildAmountText(R.color.neutral, entry.getTotalDeductions(), getString(R.string.totalDeductions), true));
                } else if (slice == 2) {
                    chart.setCenterText(buildAmountText(R.color.secondaryNeutral, entry.get_401K(), getString(R.string.retirement401K), true));
                }
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payslip_item_details, container, false);
    }

    @Override
    protected void onContentViewCreated(View view) {
        super.onContentViewCreated(view);

        // Reads the entry stored by newInstance, so the fragment has to be created through it.
        PayRollVo entry = (PayRollVo) Parcels.unwrap(getArguments().getParcelable("payroll"));

        TextView payslipDateTextView = view.findViewById(R.id.payslip_date);
        PieChart pieChart = view.findViewById(R.id.chart);
        LinearLayout takeHomeLayout = view.findViewById(R.id.take_home_layout);
        LinearLayout grossPayLayout = view.findViewById(R.id.gross_pay_layout);
        LinearLayout ytdLayout = view.findViewById(R.id.ytd_layout);
        LinearLayout hoursLayout = view.findViewById(R.id.hours_layout);
        TextView takeHomeTextView = view.findViewById(R.id.take_home);
        TextView totalPayTextView = view.findViewById(R.id.total_pay);
        TextView ytdTextView = view.findViewById(R.id.ytd);
        TextView hoursTextView = view.findViewById(R.id.hours);
        LinearLayout totalDeductionsLayout = view.findViewById(R.id.total_deductions_layout);
        TextView destinationTextView = view.findViewById(R.id.totalDeductions);
        LinearLayout deductionsLayout = view.findViewById(R.id.deductions);
        TextView deductionsLabel = view.findViewById(R.id.deduction_label);

        Date value = DateUtils.parseDate(entry.getPayDate());

        // If the date does not parse, the date view keeps its inflated text.
        if (value != null) {
            payslipDateTextView.setText(DateUtils.formatMediumDate(value.getTime()));
        }
        setupChart(pieChart, entry);

        if (entry.getTakeHome() != null) {
            showAmount(false, entry.getTakeHome(), takeHomeTextView, takeHomeLayout);
        }

        if (entry.getGrossPay() != null)
            showAmount(false, entry.getGrossPay(), totalPayTextView, grossPayLayout);

        if (entry.getYearToDateGross() != null)
            showAmount(false, entry.getYearToDateGross(), ytdTextView, ytdLayout);

        if (entry.getHours() != null) {
            hoursLayout.setVisibility(View.VISIBLE);
            // Hours are shown as their raw string form, with no money or number formatting.
            hoursTextView.setText(String.valueOf(entry.getHours()));
        }

        // The total row appears only for a positive total, so the negative flag always adds a
        // leading minus here.
        if (entry.getTotalDeductions() != null && entry.getTotalDeductions() > ZERO) {
            showAmount(true, entry.getTotalDeductions(), destinationTextView, totalDeductionsLayout);
            deductionsLabel.setVisibility(View.VISIBLE);
        }

        // The label is shown when either the total or the list calls for it; showDeductions can
        // still add no rows if every amount is zero or less.
        if (entry.getDeductions() != null && !entry.getDeductions().isEmpty()) {
            showDeductions(deductionsLayout, entry.getDeductions());
            deductionsLabel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public CategoryLoader getDataSource() {
        // No loader is supplied; all shown data comes from the fragment arguments.
        return null;
    }

    @Override
    public long getFragmentId() {
        return 0;
    }
}
