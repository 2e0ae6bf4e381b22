/*
 * Displays one AccountVo as a clickable row in a RecyclerView. create inflates the shared
 * account-benefit layout, and bind copies the account's type, provider, balance and period into
 * four text views. A tap on the balance container hands the last bound account and its adapter
 * position to the listener.
 */
package app.adapter.holders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.AccountVo;

import app.adapter.base.ItemClickListener;

public class AccountViewHolder extends RecyclerView.ViewHolder {

  private TextView typeView;
  private TextView providerView;
  private TextView balanceView;
  private TextView periodView;

  private ItemClickListener<Object> listener;
  private AccountVo account;

  private AccountViewHolder(View view, ItemClickListener<Object> listener) {
    super(view);

    this.listener = listener;

    typeView = view.findViewById(R.id.title_view);
    providerView = view.findViewById(R.id.value_view);
    balanceView = view.findViewById(R.id.balance_view);
    periodView = view.findViewById(R.id.amount_view);

    // Only the balance container is clickable. It reports the account field as it stands at tap
    // time, so a tap before the first bind passes null.
    view.findViewById(R.id.balance_container).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (listener != null) {
          listener.onItemClick(getAdapterPosition(), account, v);
        }
      }
    });
  }

  public static AccountViewHolder create(ViewGroup parent, ItemClickListener<Object> listener) {
    return new AccountViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_account_benefit, parent, false), listener);
  }

  public void bind(AccountVo account) {

    this.account = account;

    typeView.setText(account.getType());

    providerView.setText(account.getProviderName());
    providerView.setVisibility(TextUtils.isEmpty(account.getProviderName()) ? View.GONE : View.VISIBLE);

    // Balance hides only when null, while provider and period hide when null or empty. An empty
    // balance string therefore keeps the view visible but blank.
    balanceView.setText(account.getCurrentBalance());
    balanceView.setVisibility(account.getCurrentBalance() == null ? View.GONE : View.VISIBLE);

    periodView.setText(account.getPeriod());
    periodView.setVisibility(TextUtils.isEmpty(account.getPeriod()) ? View.GONE : View.VISIBLE);
  }
}
