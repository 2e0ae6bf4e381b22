/*
 * Lists AccountVo entries in the platform's simple_list_item_2 rows, with the provider name above
 * and the current balance below. The list is copied once in the constructor and there is no
 * setter, so the rows stay fixed for the adapter's life and a new list needs a new adapter.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.db.greendao.models.AccountVo;

import java.util.ArrayList;
import java.util.List;

import app.adapter.base.ItemClickListener;

/**
 * The member's accounts, one row each with the provider and the current balance. A tap reports
 * the row's account.
 */
public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.AccountHolder> {

    private final ItemClickListener<Object> listener;
    private final List<AccountVo> accounts = new ArrayList<>();

    /**
     * A null list gives an empty adapter. Otherwise the entries are copied, so later changes to
     * the caller's list are not shown.
     */
    public AccountAdapter(ItemClickListener<Object> listener, List<AccountVo> accounts) {
        this.listener = listener;
        if (accounts != null) {
            this.accounts.addAll(accounts);
        }
    }

    @NonNull
    @Override
    public AccountHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AccountHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AccountHolder holder, int position) {
        AccountVo account = accounts.get(position);
        holder.title.setText(account.getProviderName());
        holder.balance.setText(account.getCurrentBalance());
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time so the reported account matches the row now shown.
            // Taps on a holder with no binding position are dropped.
            int current = holder.getBindingAdapterPosition();
            if (current != RecyclerView.NO_POSITION && listener != null) {
                listener.onItemClick(current, accounts.get(current), v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    static class AccountHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView balance;

        AccountHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(android.R.id.text1);
            balance = itemView.findViewById(android.R.id.text2);
        }
    }
}
