/*
 * Shows the dental summary row. bind fills a fixed title and value, then binds balance and amount
 * through DentalBalanceViews only when the first dependent in the response belongs to the
 * signed-in user. Taps build a new AccountVo from constants instead of reading the bound response.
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
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.response.dental.DentalSubCategoryResponse;
import com.fenrimex.android.utils.DentalBalanceViews;
import com.fenrimex.android.utils.UiUtils;

import app.adapter.base.ItemClickListener;

public class DentalViewHolder extends RecyclerView.ViewHolder {

  private TextView titleView;
  private TextView amountView;
  private TextView valueView;
  private TextView balanceView;

  private ItemClickListener<Object> listener;

  private DentalViewHolder(View view, ItemClickListener<Object> listener) {
    super(view);

    this.listener = listener;

    titleView = view.findViewById(R.id.title_view);
    amountView = view.findViewById(R.id.amount_view);
    valueView = view.findViewById(R.id.value_view);
    balanceView = view.findViewById(R.id.balance_view);

    // The whole row is clickable, and the AccountVo is built fresh on each tap, so the listener
    // gets the same values whatever was bound.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (listener != null) {
          // Account type 5, sub-category 502
          listener.onItemClick(getAdapterPosition(), new AccountVo(5L,
              502L, UiUtils.getAppString(R.string.summary_dental_account)), v);
        }
      }
    });
  }

  public static DentalViewHolder create(ViewGroup parent, ItemClickListener<Object> listener) {
    return new DentalViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_account_benefit, parent, false), listener);
  }

  public void bind(DentalSubCategoryResponse response) {

    titleView.setText(UiUtils.getAppString(R.string.calm_hd_label));
    valueView.setText(UiUtils.getAppString(R.string.summary_dental_account));

    // Only the first dependent's contact id is checked, and an empty dependent list leaves
    // contactId null, which skips the balance binding. The dependent list itself must not be null.
    String contactId = null;
    if (!response.getBackViewDetails().getDependentDetailList().isEmpty()) {
      contactId = response.getBackViewDetails().getDependentDetailList().get(0).getContactId();
    }

    // TextUtils.equals treats two nulls as equal, so the explicit null check stops a user with no
    // contact id from matching. When the ids differ, balanceView and amountView keep their
    // previous text.
    if (contactId != null
        && TextUtils.equals(AppPref.getUserDetails().getContactId(), contactId)) {
      DentalBalanceViews.bindBalances(response.getBackViewDetails()
          .getDentalOverviewBalance()
          .get(contactId), balanceView, amountView, true);
    }
  }
}
