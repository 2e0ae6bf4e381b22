/*
 * RecyclerView adapter that shows either paycheck rows or W2 document rows, one kind per adapter
 * at a time. setPayrolls and setW2Documents store the caller's list, rebuild the shared items list
 * from that one source, and request a full refresh. getItemViewType maps each entry to 1 for
 * PayRollVo and 2 for anything else, onCreateViewHolder inflates the matching row layout, and
 * onBindViewHolder fills it. Row clicks go back through the ItemClickListener with the adapter
 * position and the item.
 */
package payroll.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.PayRollVo;
import com.fenrimex.android.network.models.response.payroll.W2DocumentItem;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.adapter.base.ItemClickListener;

public class PayrollAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives every row click from both holder types; the click handlers skip the call when it is
     * null.
     */
    private ItemClickListener<Object> listener;
    private List<PayRollVo> payrolls=new ArrayList<>();
    private List<W2DocumentItem> w2Documents=new ArrayList<>();
    /**
     * The list actually displayed: getItemCount, getItemViewType, binding and clicks all read it.
     * It holds its own copy of the element references, so clearing payrolls or w2Documents
     * afterwards does not change what is shown.
     */
    private List<Object> items=new ArrayList<>();

    public PayrollAdapter(ItemClickListener<Object> listener) {
        this.listener = listener;
    }

    private void showW2Items() {
        // items is cleared before refilling, so this adapter drops any paycheck rows and shows
        // only W2 rows.
        items.clear();
        if (!w2Documents.isEmpty()) {
            items.addAll(w2Documents);
        }
    }

    private void showPayrolls() {
        // items is cleared first, so any W2 rows previously shown by this adapter are dropped.
        items.clear();
        if(!payrolls.isEmpty()) {
            // Sorts by PayRollVo's natural ordering in place, so the caller's list is reordered
            // too. The fragment keeps that same list, so its indexOf lookups match adapter
            // positions.
            Collections.sort(payrolls);
            items.addAll(payrolls);
        }
    }

    /**
     * Expects a non-null list, because showW2Items calls isEmpty on it; the fragment only calls
     * this with a non-empty list.
     */
    public void setW2Documents(List<W2DocumentItem> w2Documents) {
        this.w2Documents = w2Documents;
        showW2Items();
        notifyDataSetChanged();
    }

    /**
     * Expects a non-null list, because showPayrolls calls isEmpty on it; the fragment checks for
     * null before calling.
     */
    public void setPayrolls(List<PayRollVo> payrolls) {
        this.payrolls = payrolls;
        showPayrolls();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a PayRollVo entry gives 1, a W2DocumentItem gives 2, and a null entry gives -1.
        Object o=items.get(position);

        if(o!=null){
            if(o instanceof PayRollVo){
                 return 1;
            }else{
                return 2;
            }
        }

        return -1;
}

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PayrollViewHolder) {
            PayrollViewHolder viewHolder=(PayrollViewHolder)holder;

            // Only a row whose getAdapterPosition() is 0 gets the white_corner background; other rows get the
            // layout's original background back.
            if (viewHolder.getAdapterPosition() == 0) {
                viewHolder.rowLayout.setBackground(ContextCompat.getDrawable(viewHolder.rowLayout.getContext(), R.drawable.white_corner_drawable));
            } else {
                viewHolder.rowLayout.setBackground(viewHolder.defaultBackground);
            }
            // The cast holds because a PayrollViewHolder is created only for view type 1, which
            // getItemViewType returns only for PayRollVo entries.
            PayRollVo item = (PayRollVo) items.get(position);

            // If the pay date does not parse, the date text is left blank.
            Date checkDate = DateUtils.parseDate(item.getPayDate());

            if (checkDate != null) {
                // formatMediumDate takes epoch milliseconds, so the parsed Date is passed through
                // getTime().
                viewHolder.dateText.setText(DateUtils.formatMediumDate(checkDate.getTime()));
            } else {
                viewHolder.dateText.setText("");
            }

            viewHolder.amountText.setText(AppUtils.formatAmount(item.getTakeHome(), false));
        }else if(holder instanceof W2ViewHolder){
            W2ViewHolder viewHolder=(W2ViewHolder)holder;

            // Position 0 gets the same rounded white_corner background as the first paycheck row.
            if (viewHolder.getAdapterPosition() == 0) {
                viewHolder.rowLayout.setBackground(ContextCompat.getDrawable(viewHolder.rowLayout.getContext(), R.drawable.white_corner_drawable));
            }
            // This branch is reached only for view type 2, which is any non-null entry that is not
            // a PayRollVo.
            W2DocumentItem item = (W2DocumentItem) items.get(position);
            viewHolder.titleText.setText(item.getDocumentTitle());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for any view type other than 1 or 2.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 1:
                View paycheckView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.payslip_list_item, parent, false);
                viewHolder = new PayrollViewHolder(paycheckView);
                break;
            case 2:
                View w2View = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.w2_list_item, parent, false);
                viewHolder = new W2ViewHolder(w2View);
                break;
        }
        return viewHolder;
    }

    private class PayrollViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rowLayout;
        private TextView amountText;
        private TextView dateText;
        /**
         * Captured once from the freshly inflated layout, so that a recycled row that was shown at
         * position 0 can get its plain background back when it is rebound at another position.
         */
        private Drawable defaultBackground;

        PayrollViewHolder(View itemView) {
            super(itemView);
            amountText = (TextView)itemView. findViewById(R.id.amountText);
            dateText = (TextView)itemView. findViewById(R.id.dateText);
            rowLayout = (LinearLayout)itemView. findViewById(R.id.rowContainer);
            defaultBackground = rowLayout.getBackground();

            // The listener is set on the row container rather than on itemView, so only taps
            // inside rowContainer count as clicks.
            rowLayout.setOnClickListener(this::onRowClicked);
        }

        /**
         * Bounds are checked before the cast, so a position of getAdapterPosition() that is negative or past the
         * end of items triggers no click.
         */
        private void onRowClicked(View view) {
            int position = getAdapterPosition();

            if (listener != null && items != null &&
                    position >= 0 && items.size() > position) {
                listener.onItemClick(position, (PayRollVo) items.get(position), view);
            }
        }
    }

    private class W2ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rowLayout;
        private TextView titleText;

        W2ViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView)itemView. findViewById(R.id.w2TitleText);
            rowLayout = (LinearLayout)itemView. findViewById(R.id.w2RowContainer);

            rowLayout.setOnClickListener(this::onRowClicked);
        }

        private void onRowClicked(View view) {
                int position = getAdapterPosition();
                // Same bounds check as the paycheck row, done before the cast to W2DocumentItem.
                if (listener != null && position >= 0 && items.size() > position) {
                    listener.onItemClick(position, (W2DocumentItem) items.get(position), view);
                }
        }
    }

}
