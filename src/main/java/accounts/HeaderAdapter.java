/*
 * Supplies one fixed row built from the platform's simple_list_item_1 layout, whose only text is
 * the account_link string. The context is kept so that string is fetched from resources at each
 * bind.
 */
package accounts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;

/**
 * A single row below the linked accounts that invites the member to link another account.
 */
public class HeaderAdapter extends RecyclerView.Adapter<HeaderAdapter.HeaderHolder> {

    private final LayoutInflater inflater;
    private final Context context;

    public HeaderAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public HeaderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HeaderHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HeaderHolder holder, int position) {
        // The position is ignored because there is only one row. The text is looked up on every
        // bind, so nothing is cached between binds.
        holder.title.setText(context.getString(R.string.account_link));
    }

    @Override
    public int getItemCount() {
        // The count is constant, so the row shows even when no accounts are listed; this adapter
        // offers no way to hide it.
        return 1;
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView title;

        HeaderHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(android.R.id.text1);
        }
    }
}
