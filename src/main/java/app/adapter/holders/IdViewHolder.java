/*
 * Shows a single numeric id as text in an inflated row and reports taps with the adapter position
 * and the boxed id.
 */
package app.adapter.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;
import com.fenrimex.android.R;

public class IdViewHolder extends RecyclerView.ViewHolder {
    private TextView textView;
    private ItemClickListener<Long> clickListener;
    private Long id;

    private IdViewHolder(View view, ItemClickListener<Long> listener) {
        super(view);
        this.clickListener = listener;
        textView = view.findViewById(R.id.item_id_text_view);

        view.setOnClickListener(this::handleClick);
    }

    private void handleClick(View view) {
        if (clickListener != null) {
            clickListener.onItemClick(getAdapterPosition(), id, view);
        }
    }

    public static IdViewHolder create(ViewGroup parent) {
        // The row is inflated with the parent for its layout parameters but not attached, since
        // RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_id, parent, false);
        return new IdViewHolder(view, null);
    }

    public void bind(long value) {
        // Boxed into the Long field that the click handler reads; the text is the plain decimal
        // form, so 1042 shows "1042".
        this.id = value;
        textView.setText(String.valueOf(value));
    }
}
