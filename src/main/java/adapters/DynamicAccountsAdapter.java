/*
 * Keeps only the account items whose balances are known and shows each one as a title with a link
 * or unlink action. The balances come in through setDynamic401k and setHsaDynamic. setItems
 * filters against whatever is stored at that moment, while binding and taps look the balances up
 * again each time. A later setter call therefore changes the texts and tap payloads, but not which
 * rows exist.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.network.models.response.my401k.TorteVelBalancesResponse;
import com.fenrimex.android.ui.accounts.v2.model.AccountItem;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import app.adapter.base.ClickListener;
import app.events.ListChangeListener;

/**
 * Accounts the member can link or unlink in the app: 401k (5) and HSA (6). A tap is reported as a
 * static action with the item code, so the screen starts the link flow or asks to unlink; the
 * change listener is told the items after every update.
 */
public class DynamicAccountsAdapter extends RecyclerView.Adapter<DynamicAccountsAdapter.LinkHolder> {

    private final ClickListener<Object> clickListener;
    private final ListChangeListener changeListener;
    private final List<AccountItem> items = new ArrayList<>();
    private TorteVelBalancesResponse retirementBalances;
    private TorteVelBalancesResponse hsaBalances;

    public DynamicAccountsAdapter(ClickListener<Object> clickListener, ListChangeListener changeListener) {
        this.clickListener = clickListener;
        this.changeListener = changeListener;
    }

    /**
     * Call the two balance setters first. An item whose balance is still null, or whose code is
     * neither 5 nor 6, is dropped. A null list throws once the loop starts, after the old rows
     * have already been cleared.
     */
    public void setItems(List<AccountItem> accountItems) {
        items.clear();
        for (AccountItem item : accountItems) {
            if (balancesOf(item) != null) {
                items.add(item);
            }
        }
        notifyDataSetChanged();
        if (changeListener != null) {
            // The kept items, not the dropped ones, are passed to onItemsRemoved as a fresh list.
            changeListener.onItemsRemoved(new ArrayList<Object>(items));
        }
    }

    public void setDynamic401k(TorteVelBalancesResponse balances) {
        this.retirementBalances = balances;
    }

    public void setHsaDynamic(TorteVelBalancesResponse balances) {
        this.hsaBalances = balances;
    }

    private TorteVelBalancesResponse balancesOf(AccountItem item) {
        // Codes other than 5 and 6 map to null, which setItems treats as a reason to skip the
        // item.
        return item.getItem() == 5 ? retirementBalances : item.getItem() == 6 ? hsaBalances : null;
    }

    @NonNull
    @Override
    public LinkHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LinkHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LinkHolder holder, int position) {
        AccountItem item = items.get(position);
        TorteVelBalancesResponse balances = balancesOf(item);
        // Any code other than 5 gets the HSA title; after filtering, only codes 5 and 6 remain.
        holder.title.setText(UiUtils.getAppString(item.getItem() == 5 ? R.string.account_401k : R.string.account_hsa));
        // Boolean.TRUE.equals treats a null linked flag as unlinked, so such rows offer to link.
        holder.action.setText(UiUtils.getAppString(balances != null && Boolean.TRUE.equals(balances.isLinked())
                ? R.string.account_unlink : R.string.account_link));
        holder.itemView.setOnClickListener(v -> {
            int current = holder.getBindingAdapterPosition();
            if (current != RecyclerView.NO_POSITION && clickListener != null) {
                AccountItem clicked = items.get(current);
                // The balances are fetched at tap time, so a setter call made after binding is
                // reflected in what the listener gets.
                clickListener.onItemClick(current, balancesOf(clicked), clicked.getItem(), true, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class LinkHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView action;

        LinkHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(android.R.id.text1);
            action = itemView.findViewById(android.R.id.text2);
        }
    }
}
