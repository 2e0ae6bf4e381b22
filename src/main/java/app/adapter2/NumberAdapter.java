/*
 * Shows a strip of page numbers, each item a fifth of a given width. One number is highlighted at
 * 14sp bold and the rest are 12sp normal; tapping another number moves the highlight and reports
 * the page to the listener. selectedPosition is -1 until a bind or tap sets it, and while it is -1
 * binding treats position 0 as selected. setNumbers must come before layout, because numbers
 * starts null and getItemCount reads its size, and setTotalWidth should come before holders are
 * created, because each holder applies itemLayoutParams in its constructor.
 */
package app.adapter2;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;

import java.util.List;

import app.doctor.NumberListener;
import app.doctor.PagedProviderResultsFragment;

public class NumberAdapter extends RecyclerView.Adapter<NumberAdapter.NumberHolder> {

    private List<Integer> numbers;
    private LinearLayout.LayoutParams itemLayoutParams;
    private int selectedPosition = -1;
    private NumberListener listener;

    /**
     * The fragment is stored as the NumberListener that receives page changes.
     */
    public NumberAdapter(PagedProviderResultsFragment listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(NumberHolder holder, int position) {
        holder.label.setText(String.valueOf(numbers.get(position)));
        // After setNumbers resets selection to -1, binding position 0 highlights it and records 0,
        // so later binds of row 0 match the second test instead.
        if ((holder.getAdapterPosition() == 0 && selectedPosition == -1)
                || holder.getAdapterPosition() == selectedPosition) {
            holder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.label.setTypeface(null, Typeface.BOLD);
            selectedPosition = holder.getAdapterPosition();
        } else {
            holder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.label.setTypeface(null, Typeface.NORMAL);
        }
    }

    @Override
    public NumberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_number, parent, false);
        return new NumberHolder(v);
    }

    // Five items share the given width.
    public void setTotalWidth(int width) {
        // For example, a width of 1000 gives 200 per item, with height matching the parent.
        itemLayoutParams = new LinearLayout.LayoutParams((int)(width/5f), LinearLayout.LayoutParams.MATCH_PARENT);
        notifyDataSetChanged();
    }

    public void setNumbers(List<Integer> numbers) {
        this.numbers = numbers;
        // A new list starts with its first number highlighted again.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return numbers.size();
    }

    class NumberHolder extends RecyclerView.ViewHolder {

        TextView label;

        NumberHolder(View v) {
            super(v);
            label = v.findViewById(R.id.text_view);
            LinearLayout container = v.findViewById(R.id.container);
            // Takes the params in effect when the holder is created; holders that already exist
            // keep the params they were given.
            container.setLayoutParams(itemLayoutParams);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps on the already highlighted number are ignored. Taps are also ignored
                    // while nothing is selected, which is possible only before row 0 is bound.
                    if (selectedPosition != -1 && selectedPosition != getLayoutPosition()) {
                        // Rebinding the old row makes it normal again, while this row is styled
                        // directly without a rebind.
                        notifyItemChanged(selectedPosition);
                        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        label.setTypeface(null, Typeface.BOLD);
                        selectedPosition = getLayoutPosition();
                        // Reports both the row index and the page number shown at that index.
                        listener.onPageChanged(getLayoutPosition(), numbers.get(getLayoutPosition()));
                    }
                }
            });
        }
    }
}
