/*
 * Shows a list of funds with their percentage and a colour marker, collapsing long lists behind a
 * footer row that toggles between collapsed and expanded. rebuildItems turns the fund list into
 * the row list `items`, which mixes Fund rows and TextItem footer rows. getItemViewType maps each
 * row class to a view type, and onCreateViewHolder and onBindViewHolder use that type to inflate
 * and fill a matching holder. A click on the footer's toggle flips `expanded`, rebuilds the rows
 * and refreshes the whole list, so `items` must always be rebuilt before any notify call.
 */
package app.fundlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.network.models.response.my401k.Fund;
import com.fenrimex.android.ui.common.views.CircularView;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class FundListAdapter extends RecyclerView.Adapter {
    /**
     * The rows actually displayed, derived from `funds` by rebuildItems; the adapter reads
     * positions only from this list, never from `funds`.
     */
    private List<Object> items;
    /**
     * Indexed by adapter position, not by fund, so every fund row position needs an entry here.
     */
    private List<Integer> colors;
    private List<Fund> funds;
    /**
     * Only has an effect when there are more than ten funds, because only then is a footer row
     * with the toggle added.
     */
    private boolean expanded;

    public FundListAdapter(List<Fund> funds, List<Integer> colors) {
        items = new ArrayList<>();
        this.colors = colors;
        this.funds = funds;
        // The rows must exist before RecyclerView first asks for getItemCount.
        rebuildItems();
    }

    private void rebuildItems() {
        // Cleared first so repeated toggles never append duplicate rows.
        items.clear();
        // Ten or fewer funds are shown as they are, with no footer; an empty list gives zero rows.
        if (funds.size() <= 10) {
            items.addAll(funds);
        } else {
            if (!expanded) {

                // Collapsed: show the first 10 funds and sum the rest into one entry.
                double percentage_total = 0;
                int count = 0;


                // With 13 funds, indexes 0 to 9 become rows and indexes 10 to 12 are counted
                // (count = 3) and their percentages summed.
                for (int i = 0; i < funds.size(); i++) {
                    if (i < 10) {
                        items.add(funds.get(i));
                    } else {
                        count++;
                        percentage_total = percentage_total + funds.get(i).getPercentage();
                    }
                }

                // Passes the count and a plural suffix "s" when more than one fund is folded in.
                String fundName = String.format(UiUtils.getAppString(R.string.remaining_funds), count, count > 1 ? "s" : "");
                // The summed remainder is shown as an ordinary fund row, so it binds and colours
                // like any other fund.
                Fund fund = new Fund(fundName, percentage_total);

                items.add(fund);

                // The footer has an empty title in the collapsed state; for 13 funds the rows are
                // 10 funds, the summary and this footer, 12 in total.
                items.add(new TextItem("", UiUtils.getAppString(R.string.view_more)));
            } else {
                items.addAll(funds);
                TextItem item = new TextItem();
                // items was just cleared and filled with every fund, so items.size() equals the
                // fund count here, e.g. 13, before the footer is added.
                item.setTitle(String.format(UiUtils.getAppString(R.string.amount_stocks), items.size()));
                item.setSubtitle(UiUtils.getAppString(R.string.show_less));
                items.add(item);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Gives the same result as items.size(), including 0 for an empty list.
        return !items.isEmpty() ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        Object obj = items.get(position);
        // 201 marks footer rows and 202 marks fund rows; onCreateViewHolder checks the same
        // numbers.
        if (obj instanceof TextItem)
            return 201;
        return 202;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            // The holder type always matches the row class because both are derived from
            // getItemViewType.
            FooterViewHolder.getTitleView((FooterViewHolder) holder).setText(((TextItem) items.get(position)).getTitle());
            FooterViewHolder.getToggleView((FooterViewHolder) holder).setText(((TextItem) items.get(position)).getSubtitle());
        } else {
            FundViewHolder.getNameView((FundViewHolder) holder).setText(((Fund) items.get(position)).getFundName());
            FundViewHolder.getPercentView((FundViewHolder) holder).setText(String.format("%s %s", UiUtils.formatDouble(((Fund) items.get(position)).getPercentage()), "%"));
            // The collapsed summary row at position 10 takes colors.get(10), so in that state
            // colors needs at least 11 entries.
            FundViewHolder.getCircularView((FundViewHolder) holder).setCircularViewColor(colors.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == 201) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fund_footer, parent, false);
            return new FooterViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_portfolio, parent, false);
            return new FundViewHolder(view);
        }
    }

    class FundViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView percentView;
        private CircularView circularView;

        FundViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tv_fund_name);
            this.percentView = itemView.findViewById(R.id.tv_percent);
            this.circularView = itemView.findViewById(R.id.circular_view);
        }

        static CircularView getCircularView(FundViewHolder holder) {
            return holder.circularView;
        }

        static TextView getNameView(FundViewHolder holder) {
            return holder.nameView;
        }

        static TextView getPercentView(FundViewHolder holder) {
            return holder.percentView;
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        private TextView toggleView;

        FooterViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.toggleView = itemView.findViewById(R.id.tv_view_all);

            // The holder is a non-static inner class, so this listener changes the state of the
            // adapter that created it.
            toggleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expanded = !expanded;
                    rebuildItems();
                    // A full refresh is used because the row count changes, e.g. from 12 to 14
                    // rows for 13 funds.
                    notifyDataSetChanged();
                }
            });
        }

        static TextView getTitleView(FooterViewHolder holder) {
            return holder.titleView;
        }

        static TextView getToggleView(FooterViewHolder holder) {
            return holder.toggleView;
        }
    }
}
