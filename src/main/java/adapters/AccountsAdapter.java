/*
 * Turns a list of AccountItem codes into display rows, pairing each code with data handed in
 * through separate setters. The data setters only store their values. rebuildRows, run from
 * setItems, walks the items in their given order and makes a Row for each code whose data is
 * present. So the data setters must be called before setItems for their rows to appear. Each Row
 * keeps the code, both texts and the object reported on tap, and binding just copies the texts.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.AccountVo;
import com.fenrimex.android.network.models.response.claims.Balances;
import com.fenrimex.android.network.models.response.commuter.CommuterBenefit;
import com.fenrimex.android.network.models.response.dental.DentalSubCategoryResponse;
import com.fenrimex.android.network.models.response.medical.MedicalSubCategoryResponse;
import com.fenrimex.android.network.models.response.my401k.TorteVelBalancesResponse;
import com.fenrimex.android.ui.accounts.v2.model.AccountItem;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import app.adapter.base.ClickListener;
import app.events.ListChangeListener;

/**
 * The member's linked accounts, in the order of the account items: medical (2), dental (4),
 * 401k (5), HSA (6), commuter transit (7), parking (8) and bicycle (9) benefits, and the savings
 * accounts (10, one row each). A tap hands the row's account to the click listener with the
 * item code as action id; the change listener is told the items after every update.
 */
public class AccountsAdapter extends RecyclerView.Adapter<AccountsAdapter.AccountHolder> {

    private final ClickListener<Object> clickListener;
    private final ListChangeListener changeListener;
    /**
     * Built from items and the stored data by rebuildRows; this is what the RecyclerView sees, so
     * it can be shorter than items.
     */
    private final List<Row> rows = new ArrayList<>();
    private List<AccountItem> items = new ArrayList<>();

    /**
     * These fields are read only inside rebuildRows. Setting one later changes nothing on screen
     * until setItems is called again.
     */
    private MedicalSubCategoryResponse medicalOverview;
    private DentalSubCategoryResponse dentalOverview;
    private TorteVelBalancesResponse retirementBalances;
    private TorteVelBalancesResponse hsaBalances;
    private CommuterBenefit transitBenefit;
    private CommuterBenefit parkingBenefit;
    private CommuterBenefit bicycleBenefit;
    private List<Balances> savingsBalances = new ArrayList<>();

    public AccountsAdapter(ClickListener<Object> clickListener, ListChangeListener changeListener) {
        this.clickListener = clickListener;
        this.changeListener = changeListener;
    }

    public void setItems(List<AccountItem> accountItems) {
        // The list must not be null, since ArrayList's copy constructor throws on null. Copying
        // keeps later changes to the caller's list out of the rows.
        items = new ArrayList<>(accountItems);
        rebuildRows();
        if (changeListener != null) {
            // The listener gets all items, including those that produced no row, as a fresh list
            // it may keep.
            changeListener.onItemsAdded(new ArrayList<Object>(items));
        }
    }

    public void setMedicalOverview(MedicalSubCategoryResponse medicalOverview) {
        this.medicalOverview = medicalOverview;
    }

    public void setDentalOverview(DentalSubCategoryResponse dentalOverview) {
        this.dentalOverview = dentalOverview;
    }

    public void set401kBalances(TorteVelBalancesResponse balances) {
        this.retirementBalances = balances;
    }

    public void setHsaBalances(TorteVelBalancesResponse balances) {
        this.hsaBalances = balances;
    }

    public void setTransitBenefit(CommuterBenefit benefit) {
        this.transitBenefit = benefit;
    }

    public void setParkingBenefit(CommuterBenefit benefit) {
        this.parkingBenefit = benefit;
    }

    public void setBicycleBenefit(CommuterBenefit benefit) {
        this.bicycleBenefit = benefit;
    }

    public void setSavingsBalances(List<Balances> balances) {
        // Null is stored as an empty list so rebuildRows can read its size without a check.
        this.savingsBalances = balances != null ? balances : new ArrayList<>();
    }

    private void rebuildRows() {
        rows.clear();
        int savings = 0;
        for (AccountItem item : items) {
            // Rows follow the order of items, not the order of these cases. A code with no case
            // adds nothing, and so does a case whose data is still null.
            switch (item.getItem()) {
                case 2:
                    if (medicalOverview != null) {
                        String provider = medicalOverview.getBackViewDetails() != null
                                ? medicalOverview.getBackViewDetails().getProviderName() : null;
                        // The provider text is null when the overview has no back view details.
                        // The row carries a new AccountVo with only the sub category id set, and
                        // that object is what the click listener receives.
                        rows.add(new Row(2, UiUtils.getAppString(R.string.account_medical), provider, accountVo(402L)));
                    }
                    break;
                case 4:
                    if (dentalOverview != null) {
                        String provider = dentalOverview.getBackViewDetails() != null
                                ? dentalOverview.getBackViewDetails().getProviderName() : null;
                        rows.add(new Row(4, UiUtils.getAppString(R.string.account_dental), provider, accountVo(502L)));
                    }
                    break;
                case 5:
                    addBalanceRow(5, R.string.account_401k, retirementBalances);
                    break;
                case 6:
                    addBalanceRow(6, R.string.account_hsa, hsaBalances);
                    break;
                case 7:
                    addBenefitRow(7, R.string.account_transit, transitBenefit);
                    break;
                case 8:
                    addBenefitRow(8, R.string.account_parking, parkingBenefit);
                    break;
                case 9:
                    addBenefitRow(9, R.string.account_bicycle, bicycleBenefit);
                    break;
                case 10:
                    // one savings item per balance: the next balance not shown yet
                    if (savings < savingsBalances.size()) {
                        Balances balances = savingsBalances.get(savings++);
                        rows.add(new Row(10, balances.getBenefitName(),
                                AppUtils.formatMoney(balances.getCurrentBalance(), true), balances));
                    }
                    break;
                default:
            }
        }
        // Runs once after all rows are built, so the whole list redraws even when only one row
        // changed.
        notifyDataSetChanged();
    }

    private void addBalanceRow(int code, int titleRes, TorteVelBalancesResponse balances) {
        if (balances == null) {
            return;
        }
        // A missing balance info gives a null amount, which is passed on to formatMoney as is.
        Double amount = balances.getBalanceInfo() != null ? balances.getBalanceInfo().getAmount() : null;
        rows.add(new Row(code, UiUtils.getAppString(titleRes), AppUtils.formatMoney(amount, true), balances));
    }

    private void addBenefitRow(int code, int titleRes, CommuterBenefit benefit) {
        if (benefit != null) {
            // A linked benefit shows its formatted balance; an unlinked one shows its max
            // contribution text unformatted.
            rows.add(new Row(code, UiUtils.getAppString(titleRes), benefit.isLinked() ? AppUtils.formatMoney(benefit.getBalance(), true) : benefit.getMaxContribution(), benefit));
        }
    }

    private static AccountVo accountVo(long subCategoryId) {
        AccountVo accountVo = new AccountVo();
        accountVo.setSubCategoryId(subCategoryId);
        return accountVo;
    }

    @NonNull
    @Override
    public AccountHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AccountHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AccountHolder holder, int position) {
        Row row = rows.get(position);
        holder.title.setText(row.title);
        holder.subtitle.setText(row.subtitle);
        holder.itemView.setOnClickListener(v -> {
            int current = holder.getBindingAdapterPosition();
            if (current != RecyclerView.NO_POSITION && clickListener != null) {
                // The row is looked up at tap time. The fourth argument is false here, where
                // DynamicAccountsAdapter passes true.
                Row clicked = rows.get(current);
                clickListener.onItemClick(current, clicked.account, clicked.code, false, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    private static class Row {
        final int code;
        final String title;
        final String subtitle;
        final Object account;

        Row(int code, String title, String subtitle, Object account) {
            this.code = code;
            this.title = title;
            this.subtitle = subtitle;
            this.account = account;
        }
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
