/*
 * Shows a list of title/value string pairs and passes the tapped row's title to an
 * ItemClickListener. The list is kept by reference and read at bind time, so later changes appear
 * only after a notify call. A null list gives zero rows.
 */
package app.claims.ui;

import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;

import java.util.List;

import app.adapter.base.ItemClickListener;

public class PairListAdapter extends RecyclerView.Adapter<PairListAdapter.PairViewHolder> {

  private List<Pair<String, String>> items;
  private ItemClickListener<String> listener;

  public PairListAdapter(List<Pair<String, String>> items, ItemClickListener<String> listener) {
    this.items = items;
    this.listener = listener;
  }

  /**
   * Sends the text currently shown in the title view rather than reading the value from items.
   */
  private void onItemClick(int position, PairViewHolder h, View v) {
    if (listener != null)
      listener.onItemClick(position, h.titleView.getText().toString(), v);
  }

  @Override
  public void onBindViewHolder(@NonNull PairViewHolder holder, int position) {
    // The first row gets the header separator. Other rows get their layout background back, which
    // is needed because holders are reused.
    if (position == 0) {
      holder.itemView.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.header_bottom_separator));
    } else {
      holder.itemView.setBackground(holder.defaultBackground);
    }
    holder.titleView.setText(items.get(position).first);
    holder.valueView.setText(items.get(position).second);

    // The lambda captures the position at bind time and keeps it until the holder is bound again.
    holder.itemView.setOnClickListener(v -> onItemClick(position, holder, v));
  }

  @NonNull
  @Override
  public PairViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_key_value, parent, false);
    return new PairViewHolder(v);
  }

  @Override
  public int getItemCount() {
    return this.items == null ? 0 : this.items.size();
  }

  protected class PairViewHolder extends RecyclerView.ViewHolder {

    private TextView titleView, valueView;
    private Drawable defaultBackground;


    public PairViewHolder(View itemView) {
      super(itemView);
      titleView = itemView.findViewById(R.id.kv_title);
      valueView = itemView.findViewById(R.id.kv_value);
      // This is captured before any bind replaces the background, so it holds the layout's own
      // background.
      defaultBackground = itemView.getBackground();
    }
  }
}
