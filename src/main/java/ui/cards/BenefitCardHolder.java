/*
 * Binds one of three benefit models to a shared card layout in a RecyclerView. create inflates the
 * layout and builds the holder, and the constructor finds the text views, wires the card click and
 * paints the card background in branding colours. bind chooses a branch by the object's runtime
 * class, and for 401(k) and HSA balances also by the type code. It then fills the title, provider,
 * amount and date views and records the object and type so that a later click can hand them to the
 * listener.
 */
package ui.cards;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.network.models.response.claims.Balances;
import com.fenrimex.android.network.models.response.commuter.CommuterBenefit;
import com.fenrimex.android.network.models.response.my401k.TorteVelBalancesResponse;
import com.fenrimex.android.ui.common.models.Branding;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.BrandingHolder;
import com.fenrimex.android.utils.DateUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.UiUtils;

import app.adapter.base.ClickListener;

public class BenefitCardHolder extends RecyclerView.ViewHolder {
    public static final String TAG = "f";
    /**
     * May be null, in which case card clicks do nothing.
     */
    private ClickListener<Object> listener;
    private RelativeLayout cardLayout;
    private TextView titleView;
    private TextView providerView;
    private TextView amountView;
    private TextView dateView;

    /**
     * These are overwritten only by a recognised bind. They stay null and 0 until then. An
     * unrecognised object, or a TorteVelBalancesResponse whose type is not 5 or 6, leaves the
     * previous item here and on screen.
     */
    private Object data;
    private int dataType;

    /**
     * Private, so holders come from create; the view ids looked up below must exist in the layout
     * create inflates.
     */
    private BenefitCardHolder(View itemView, ClickListener<Object> listener) {
        super(itemView);
        this.listener = listener;
        titleView = itemView.findViewById(2131297860);
        providerView = itemView.findViewById(2131297862);
        amountView = itemView.findViewById(2131297859);
        dateView = itemView.findViewById(2131297861);
        cardLayout = itemView.findViewById(2131297844);

        // Registered once here rather than in bind, so a click always reads whatever data and
        // dataType the latest recognised bind left.
        itemView.setOnClickListener(view -> onCardClick(view));

        Branding branding = BrandingHolder.getBranding();
        // Resource colours are the defaults and stay in force when there is no branding.
        int colorBg = ContextCompat.getColor(itemView.getContext(), 2131099771);
        int colorStroke = ContextCompat.getColor(itemView.getContext(), 2131099772);
        if (branding != null) {
            // Both parses share one try: if the background parses and the stroke throws, the card
            // keeps the branded fill with the default stroke; if the first parse throws, both
            // defaults stay.
            try {
                colorBg = Color.parseColor(branding.getCardBackgroundColor());
                colorStroke = Color.parseColor(branding.getCardBackgroundStrokeColor());
            } catch (IllegalArgumentException iae) {
                // The parse failure is logged with this holder's TAG, and construction carries on
                // with whatever colours were set so far.
                LogUtils.reportError(TAG, iae.getMessage(), iae, false);
            }
        }

        // The cast requires the card layout's background to be a GradientDrawable; its fill and a
        // 1 dp stroke, converted to pixels, are set once here and never changed in bind.
        GradientDrawable gradientDrawable = (GradientDrawable) cardLayout.getBackground();
        gradientDrawable.setColor(colorBg);
        gradientDrawable.setStroke(UiUtils.dpToPx(1), colorStroke);
    }

    private void onCardClick(View view) {
        if (listener != null) {
            // getAdapterPosition returns NO_POSITION (-1) when the holder is no longer tied to an
            // adapter item, so the listener can receive -1.
            listener.onItemClick(getAdapterPosition(), data, dataType, false, view);
        }
    }

    public static BenefitCardHolder create(ViewGroup viewGroup, ClickListener<Object> listener) {
        // attachToRoot is false, so the parent only supplies layout parameters and RecyclerView
        // attaches the view itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(2131493368, viewGroup, false);
        return new BenefitCardHolder(itemView, listener);
    }

    /**
     * Only types 1, 2 and 3 have a label; any other type returns null, which leaves the title text
     * empty.
     */
    private String benefitTypeLabel(CommuterBenefit benefit) {
        int benefitType = benefit.getType();
        switch (benefitType) {
            case 1:
                return UiUtils.getAppString(2131820803);
            case 2:
                return UiUtils.getAppString(2131820806);
            case 3:
                return UiUtils.getAppString(2131820799);
            default:
                return null;
        }
    }

    /**
     * Holders are recycled, so each branch sets the provider, amount and date visibility
     * explicitly and hides a view whose value is missing rather than leaving an earlier item's
     * value on screen.
     */
    public void bind(Object dataObj, int dataType) {
        if (dataObj instanceof TorteVelBalancesResponse) {
            // Types 5 and 6 read the same response fields and both hide the date row; they differ
            // only in the title.
            if (dataType == 5) {
                data = dataObj;
                this.dataType = dataType;
                titleView.setText("My 401(k)");
                dateView.setVisibility(View.GONE);
                TorteVelBalancesResponse response = (TorteVelBalancesResponse) dataObj;
                // Null account info counts as a missing provider name, so the provider line is
                // hidden instead of the read failing.
                String name = response.getAccountInfo() != null ? response.getAccountInfo().getProviderName() : null;
                if (!UiUtils.isEmptyText(name)) {
                    providerView.setText(AppUtils.formatName(name));
                    providerView.setVisibility(View.VISIBLE);
                } else {
                    providerView.setVisibility(View.GONE);
                }
                // Kept as a boxed Double so that null balance info or a null amount hides the
                // amount view instead of showing zero.
                Double balance = response.getBalanceInfo() != null ? response.getBalanceInfo().getAmount() : null;
                if (balance != null) {
                    amountView.setText(AppUtils.formatCurrency(balance, false));
                    amountView.setVisibility(View.VISIBLE);
                } else {
                    amountView.setVisibility(View.GONE);
                }
            } else if (dataType == 6) {
                data = dataObj;
                this.dataType = dataType;
                titleView.setText("HSA");
                dateView.setVisibility(View.GONE);
                TorteVelBalancesResponse response = (TorteVelBalancesResponse) dataObj;
                String name = response.getAccountInfo() != null ? response.getAccountInfo().getProviderName() : null;
                if (!UiUtils.isEmptyText(name)) {
                    providerView.setText(AppUtils.formatName(name));
                    providerView.setVisibility(View.VISIBLE);
                } else {
                    providerView.setVisibility(View.GONE);
                }
                Double balance = response.getBalanceInfo() != null ? response.getBalanceInfo().getAmount() : null;
                if (balance != null) {
                    amountView.setText(AppUtils.formatCurrency(balance, false));
                    amountView.setVisibility(View.VISIBLE);
                } else {
                    amountView.setVisibility(View.GONE);
                }
            }
        } else if (dataObj instanceof CommuterBenefit) {
            // Commuter benefits, unlike the balance responses, show a coverage date range.
            data = dataObj;
            this.dataType = dataType;
            CommuterBenefit benefit = (CommuterBenefit) dataObj;
            titleView.setText(benefitTypeLabel(benefit));
            String name = benefit.getProviderName();
            if (!UiUtils.isEmptyText(name)) {
                providerView.setText(AppUtils.formatName(name));
                providerView.setVisibility(View.VISIBLE);
            } else {
                providerView.setVisibility(View.GONE);
            }
            Double balance = benefit.getBalance();
            if (balance != null) {
                amountView.setText(AppUtils.formatCurrency(balance, false));
                amountView.setVisibility(View.VISIBLE);
            } else {
                amountView.setVisibility(View.GONE);
            }
            // Each date is parsed and reformatted on its own, and the range line shows when at
            // least one result is non-empty, so a begin date without an end date still shows it.
            String startDate = DateUtils.formatDateSlashesLocal(
                    DateUtils.parseDate(benefit.getBeginDate()));
            String endDate = DateUtils.formatDateSlashesLocal(
                    DateUtils.parseDate(benefit.getEndDate()));
            String coverageDates = startDate + " - " + endDate;
            dateView.setText(coverageDates);
            dateView.setVisibility(!UiUtils.isEmptyText(startDate) || !UiUtils.isEmptyText(endDate) ? View.VISIBLE : View.GONE);
        } else if (dataObj instanceof Balances) {
            data = dataObj;
            this.dataType = dataType;
            Balances balance = (Balances) dataObj;
            // Claims balances take their title straight from the object; the provider text below
            // is set even when empty and then hidden.
            titleView.setText(balance.getTitle());
            if (balance != null) {
                String balanceProvider = balance.getProvider();
                providerView.setText(AppUtils.formatName(balanceProvider));
                providerView.setVisibility(UiUtils.isEmptyText(balanceProvider) ? View.GONE : View.VISIBLE);
                Double amount = balance.getCurrentBalance();
                amountView.setText(AppUtils.formatCurrency(amount, false));
                // Visibility depends only on the amount being non-null, not on the formatted text.
                amountView.setVisibility(amount != null ? View.VISIBLE : View.GONE);
                String startDate = DateUtils.formatDateSlashesLocal(
                        DateUtils.parseDate(balance.getStartDate()));
                String endDate = DateUtils.formatDateSlashesLocal(
                        DateUtils.parseDate(balance.getEndDate()));
                String coverageDates = startDate + " - " + endDate;
                dateView.setText(coverageDates);
                dateView.setVisibility(!UiUtils.isEmptyText(startDate) || !UiUtils.isEmptyText(endDate) ? View.VISIBLE : View.GONE);
            }
        }
    }
}
