/*
 * Fills a RecyclerView with one header row followed by one card per life-insurance response.
 * setData stores the list together with the employer name and plan code and refreshes the view;
 * position 0 is always the header, so card positions are shifted by one into the list. The header
 * is built once in onCreateViewHolder from employerName and planCode, so setData must run before
 * that header is created for those values to appear. For each card, onBindViewHolder sets the
 * title and summary, then four helpers show each amount section only when its value is present,
 * formatting numeric strings with AppUtils.formatAmount and falling back to the raw text.
 */
package app.benefits;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.global.BenefitResources;
import com.fenrimex.android.network.models.response.otherbenefits.LifeInsuranceResponse;
import com.fenrimex.android.utils.AppUtils;

import java.util.List;
import java.util.Locale;

import app.adapter.holders.SectionViewHolder;

public class BenefitDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read only in onCreateViewHolder; onBindViewHolder never rebinds the header, so an existing
     * header holder keeps the values it was created with.
     */
    private String employerName;
    private String planCode;

    /**
     * Caches the card's views, looked up once per inflated item_benefit_detail_card and reused for
     * every benefit bound to that holder.
     */
    private class DetailViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private TextView basicCoverageText;
        private TextView summaryText;
        private TextView upToText;
        private TextView employeeAmountText;
        private LinearLayout basicLayout;
        private LinearLayout employeeLayout;
        private LinearLayout childLayout;
        private LinearLayout spouseLayout;
        private View basicDivider;

        DetailViewHolder(View view) {
            super(view);

            titleText = view.findViewById(R.id.title_text);
            basicCoverageText = view.findViewById(R.id.basic_coverage_text);
            summaryText = view.findViewById(R.id.summary_text);
            upToText = view.findViewById(R.id.up_to_text);
            employeeAmountText = view.findViewById(R.id.supplemental_amount_text);
            basicLayout = view.findViewById(R.id.basic_layout);
            employeeLayout = view.findViewById(R.id.supplemental_amount_layout);
            childLayout = view.findViewById(R.id.child_amount_layout);
            spouseLayout = view.findViewById(R.id.spouse_amount_layout);
            basicDivider = view.findViewById(R.id.basic_divider);
        }

        /**
         * These static accessors return the cached views; the bind helpers reach the views through
         * them, while onBindViewHolder reads the fields directly.
         */
        static LinearLayout getBasicLayout(DetailViewHolder detailViewHolder) {
            return detailViewHolder.basicLayout;
        }

        static LinearLayout getChildLayout(DetailViewHolder detailViewHolder) {
            return detailViewHolder.childLayout;
        }

        static TextView getBasicCoverageText(DetailViewHolder detailViewHolder) {
            return detailViewHolder.basicCoverageText;
        }

        static View getBasicDivider(DetailViewHolder detailViewHolder) {
            return detailViewHolder.basicDivider;
        }

        static LinearLayout getEmployeeLayout(DetailViewHolder detailViewHolder) {
            return detailViewHolder.employeeLayout;
        }

        static TextView getEmployeeText(DetailViewHolder detailViewHolder) {
            return detailViewHolder.employeeAmountText;
        }

        static TextView getUpToText(DetailViewHolder detailViewHolder) {
            return detailViewHolder.upToText;
        }

        static TextView getSummaryText(DetailViewHolder detailViewHolder) {
            return detailViewHolder.summaryText;
        }

        static TextView getTitleText(DetailViewHolder detailViewHolder) {
            return detailViewHolder.titleText;
        }

        static LinearLayout getSpouseLayout(DetailViewHolder detailViewHolder) {
            return detailViewHolder.spouseLayout;
        }
    }

    public BenefitDetailAdapter() {
    }

    /**
     * Stays null until setData runs; getItemCount then reports 0 rows, so onBindViewHolder never
     * reads the list while it is null.
     */
    private List<LifeInsuranceResponse> benefits;

    public void setData(final List<LifeInsuranceResponse> benefits, final String employerName, final String planCode) {
        this.benefits = benefits;
        this.employerName = employerName;
        this.planCode = planCode;
        notifyDataSetChanged();
    }

    /**
     * For example, three benefits give four rows; an empty list still gives the header row alone,
     * while a null list gives no rows at all.
     */
    @Override
    public int getItemCount() {
        // One extra row for the section header
        return benefits == null ? 0 : benefits.size() + 1;
    }

    @Override
    public int getItemViewType(final int position) {
        // Type 0 is the header and type 1 is a benefit card, matching the two branches in
        // onCreateViewHolder.
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Header holders are SectionViewHolder, so they are skipped here and never rebound.
        if (holder instanceof DetailViewHolder) {
            DetailViewHolder viewHolder = (DetailViewHolder) holder;
            // Subtracting one skips the header, so position 1 shows benefits.get(0).
            LifeInsuranceResponse benefit = benefits.get(position - 1);

            // Holders are recycled, so the divider is hidden first; the basic and employee helpers
            // turn it back on when they show a row.
            viewHolder.basicDivider.setVisibility(View.GONE);

            // Produces "provider - type"; a null provider or type is printed as the text "null".
            String title = String.format(Locale.getDefault(), "%s - %s", benefit.getProviderName(), benefit.getBenefitType());
            viewHolder.titleText.setText(title);

            // The summary is hidden only when every amount is absent; a child or spouse list
            // counts as absent when it is null, empty, or its first entry is null, and only that
            // first entry is checked.
            if (benefit.getBasicCoverageAmount() == null && benefit.getUpTo() == null && benefit.getEmployeeSupplemental() == null
                    && (benefit.getChildSupplemental() == null || benefit.getChildSupplemental().isEmpty() || benefit.getChildSupplemental().get(0) == null)
                    && (benefit.getSpouseSupplemental() == null || benefit.getSpouseSupplemental().isEmpty() || benefit.getSpouseSupplemental().get(0) == null)) {
                viewHolder.summaryText.setVisibility(View.GONE);
            } else {
                viewHolder.summaryText.setVisibility(View.VISIBLE);
            }

            bindBasicCoverage(viewHolder, benefit);
            bindEmployeeSupplemental(viewHolder, benefit);
            bindChildSupplemental(holder, viewHolder, benefit);
            bindSpouseSupplemental(holder, viewHolder, benefit);
        }
    }

    /**
     * Both rows are hidden first so that a recycled holder does not keep rows from an earlier
     * benefit.
     */
    private void bindBasicCoverage(DetailViewHolder holder, LifeInsuranceResponse benefit) {
         DetailViewHolder.getBasicLayout(holder).setVisibility(View.GONE);
         DetailViewHolder.getUpToText(holder).setVisibility(View.GONE);
        // With a basic amount present, the coverage row shows that amount and the optional up-to
        // line is shown under it.
        if (benefit.getBasicCoverageAmount() != null) {
             DetailViewHolder.getBasicLayout(holder).setVisibility(View.VISIBLE);
             DetailViewHolder.getBasicDivider(holder).setVisibility(View.VISIBLE);
            try {
                // A numeric string such as "50000" is parsed and formatted; non-numeric text makes
                // Double.valueOf throw NumberFormatException and is shown unchanged. The detail
                // text is appended with no separator in both cases.
                DetailViewHolder.getBasicCoverageText(holder).setText(String.format("%s%s", AppUtils.formatAmount(Double.valueOf(benefit.getBasicCoverageAmount()), true), benefit.getDetail()));
            } catch (NumberFormatException e) {
                DetailViewHolder.getBasicCoverageText(holder).setText(String.format("%s%s", benefit.getBasicCoverageAmount(), benefit.getDetail()));
            }

            if (benefit.getUpTo() != null) {
                 DetailViewHolder.getUpToText(holder).setVisibility(View.VISIBLE);
                 DetailViewHolder.getBasicDivider(holder).setVisibility(View.VISIBLE);
                try {
                    // Prefixes the localized "up to" label and a space to the amount, using the
                    // same formatting fallback as the basic amount.
                    DetailViewHolder.getUpToText(holder).setText(String.format("%s %s", DetailViewHolder.getUpToText(holder).getContext().getString(R.string.lang_lblLifeStdLtdOrderApplyDependentPlanUpTo), AppUtils.formatAmount(Double.valueOf(benefit.getUpTo()), true)));
                } catch (NumberFormatException e) {
                    DetailViewHolder.getUpToText(holder).setText(String.format("%s %s", DetailViewHolder.getUpToText(holder).getContext().getString(R.string.lang_lblLifeStdLtdOrderApplyDependentPlanUpTo), benefit.getUpTo()));
                }
            }
        } else if (benefit.getUpTo() != null) {
             // With only an up-to value, that value is placed in the basic coverage text without
             // the label or detail, and the separate up-to line stays hidden.
             DetailViewHolder.getBasicLayout(holder).setVisibility(View.VISIBLE);
             DetailViewHolder.getBasicDivider(holder).setVisibility(View.VISIBLE);
            try {
                DetailViewHolder.getBasicCoverageText(holder).setText(String.format("%s", AppUtils.formatAmount(Double.valueOf(benefit.getUpTo()), true)));
            } catch (NumberFormatException e) {
                DetailViewHolder.getBasicCoverageText(holder).setText(String.format("%s", benefit.getUpTo()));
            }
        }
    }

    /**
     * The employee row is hidden first and shown again only when an employee amount exists.
     */
    private void bindEmployeeSupplemental(DetailViewHolder holder, LifeInsuranceResponse benefit) {
        DetailViewHolder.getEmployeeLayout(holder).setVisibility(View.GONE);
        if (benefit.getEmployeeSupplemental() != null) {
            DetailViewHolder.getEmployeeLayout(holder).setVisibility(View.VISIBLE);
            try {
                // Here any Exception falls back to the raw string, not only NumberFormatException.
                DetailViewHolder.getEmployeeText(holder).setText(AppUtils.formatAmount(Double.valueOf(benefit.getEmployeeSupplemental()), true));
            } catch (Exception e) {
                DetailViewHolder.getEmployeeText(holder).setText(benefit.getEmployeeSupplemental());
            }
            // Any employee amount also shows the shared divider, even when there is no basic or
            // up-to row.
            DetailViewHolder.getBasicDivider(holder).setVisibility(View.VISIBLE);
        }
    }

    /**
     * mainHolder and holder are the same object passed twice from onBindViewHolder; mainHolder
     * supplies the context used for inflation.
     */
    private void bindChildSupplemental(RecyclerView.ViewHolder mainHolder, DetailViewHolder holder, LifeInsuranceResponse benefit) {
        DetailViewHolder.getChildLayout(holder).setVisibility(View.GONE);
        // Rows added by an earlier binding are cleared first; without this, a recycled holder
        // would pile up child rows.
        DetailViewHolder.getChildLayout(holder).removeAllViews();
        if (benefit.getChildSupplemental() != null) {
            for (String childAmount : benefit.getChildSupplemental()) {
                // Produces one row per non-empty entry, so null and "" entries are skipped; the
                // layout becomes visible only once at least one row has been added.
                if (!TextUtils.isEmpty(childAmount)) {
                    // Inflates with attachToRoot false so the parent's layout params apply, then
                    // addView attaches the row.
                    View itemView = LayoutInflater.from(mainHolder.itemView.getContext()).inflate(R.layout.item_benefit_detail_amount_layout, DetailViewHolder.getChildLayout(holder), false);
                    TextView textKey = itemView.findViewById(R.id.textKey);
                    TextView textValue = itemView.findViewById(R.id.textValue);

                    textKey.setText(R.string.addl_child_suplmnt);
                    try {
                        textValue.setText(AppUtils.formatAmount(Double.valueOf(childAmount), true));
                    } catch (final Exception e) {
                        textValue.setText(childAmount);
                    }
                    DetailViewHolder.getChildLayout(holder).setVisibility(View.VISIBLE);
                    DetailViewHolder.getChildLayout(holder).addView(itemView);
                }
            }
        }
    }

    /**
     * Mirrors the child helper: it clears the old rows and adds one labeled row per non-empty
     * spouse amount, using the spouse label resource.
     */
    private void bindSpouseSupplemental(RecyclerView.ViewHolder mainHolder, DetailViewHolder holder, LifeInsuranceResponse benefit) {
        DetailViewHolder.getSpouseLayout(holder).setVisibility(View.GONE);
        DetailViewHolder.getSpouseLayout(holder).removeAllViews();
        if (benefit.getSpouseSupplemental() != null) {
            for (String spouseAmount : benefit.getSpouseSupplemental()) {
                if (!TextUtils.isEmpty(spouseAmount)) {
                    View itemView = LayoutInflater.from(mainHolder.itemView.getContext()).inflate(R.layout.item_benefit_detail_amount_layout, DetailViewHolder.getSpouseLayout(holder), false);
                    TextView textKey = itemView.findViewById(R.id.textKey);
                    TextView textValue = itemView.findViewById(R.id.textValue);

                    textKey.setText(R.string.lang_lblLifeStdLtdYourSpouseSpouseSupplementalMonthly);
                    try {
                        textValue.setText(AppUtils.formatAmount(Double.valueOf(spouseAmount), true));
                    } catch (final Exception e) {
                        textValue.setText(spouseAmount);
                    }
                    DetailViewHolder.getSpouseLayout(holder).setVisibility(View.VISIBLE);
                    DetailViewHolder.getSpouseLayout(holder).addView(itemView);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder holder;
        // The header uses the summary title, employerName, the icon that BenefitResources returns
        // for 706 and planCode, with a visible divider and a start-aligned title.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_benefit_type, parent, false);
            holder = new SectionViewHolder(itemView, parent.getContext().getString(R.string.lang_lblLifeStdLtdSummarySummary), employerName, BenefitResources.getServiceIcon(706L), planCode, null, false);
            ((SectionViewHolder) holder).getDividerView().setVisibility(View.VISIBLE);
            ((SectionViewHolder) holder).getTitleView().setGravity(Gravity.START);
        } else {
            // All other view types get a benefit card holder.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_benefit_detail_card, parent, false);
            holder = new DetailViewHolder(itemView);
        }
        return holder;
    }
}
