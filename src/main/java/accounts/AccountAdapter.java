/*
 * Shows a mixed list of objects in rows of the platform's two-line simple_list_item_2 layout.
 * setItems copies the caller's list into items and redraws every row. onBindViewHolder picks the
 * texts by the item's runtime type and installs a click handler that looks the item up again at
 * tap time. The holder only caches the layout's two text views.
 */
package accounts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.network.models.response.accounts.LinkedAccount;

import java.util.ArrayList;
import java.util.List;

import app.adapter.base.ItemClickListener;

/**
 * The linked accounts of the member, one row each with the provider and the account type. A tap
 * reports the row's item.
 */
public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.AccountHolder> {

    private final LayoutInflater inflater;
    private final ItemClickListener<Object> listener;
    /**
     * Typed as Object so callers may pass any list; only LinkedAccount entries get the provider
     * and type texts.
     */
    private final List<Object> items = new ArrayList<>();

    public AccountAdapter(Context context, ItemClickListener<Object> listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /** Replaces the rows with a copy of the given items; null clears them. */
    public void setItems(List<?> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AccountHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AccountHolder(inflater.inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AccountHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof LinkedAccount) {
            LinkedAccount account = (LinkedAccount) item;
            holder.title.setText(account.getProviderName());
            holder.subtitle.setText(account.getType());
        } else {
            // Any other object, null included, is shown through String.valueOf, so null reads as
            // "null". The subtitle is cleared because a recycled holder may still show an earlier
            // account's type.
            holder.title.setText(String.valueOf(item));
            holder.subtitle.setText(null);
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read when tapped, not captured at bind time, so after inserts or
            // removals the listener gets the row's current index and item. NO_POSITION means the
            // holder is no longer bound, and the tap is ignored.
            int current = holder.getBindingAdapterPosition();
            if (current != RecyclerView.NO_POSITION && listener != null) {
                listener.onItemClick(current, items.get(current), v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class AccountHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;

        AccountHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(android.R.id.text1);
            subtitle = itemView.findViewById(android.R.id.text2);
        }
    }
}
