/*
 * Shows a dental plan card in a RecyclerView with a fixed title and detail label, plus balances
 * when the plan's first dependent is the signed-in user. create inflates the card layout, and the
 * constructor finds the views, sets the click handler and builds the branded background, which it
 * keeps for reuse. bind fills the text and picks the background by list position. A click reports
 * an AccountVo built from constants and a string resource rather than the bound response.
 */
package ui.cards;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.db.greendao.models.AccountVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.response.dental.DentalSubCategoryResponse;
import com.fenrimex.android.ui.common.models.Branding;
import com.fenrimex.android.utils.BrandingHolder;
import com.fenrimex.android.utils.DentalBalanceViews;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.UiUtils;

import app.adapter.base.ClickListener;

public class DentalCardHolder extends RecyclerView.ViewHolder {
    public static final String TAG = "b";
    private ClickListener<Object> listener;
    private RelativeLayout cardLayout;
    private TextView titleView;
    private TextView valueView;
    private TextView detailView;
    private TextView amountView;
    /**
     * Kept after construction so that bind can restore the branded background on a recycled holder
     * that last showed position 0.
     */
    private GradientDrawable brandedBackground;

    private DentalCardHolder(View itemView, ClickListener<Object> listener) {
        super(itemView);
        this.listener = listener;
        titleView = itemView.findViewById(2131297860);
        valueView = itemView.findViewById(2131297861);
        detailView = itemView.findViewById(2131297862);
        amountView = itemView.findViewById(2131297859);
        cardLayout = itemView.findViewById(2131297844);

        itemView.setOnClickListener(view -> onCardClick(view));

        Branding branding = BrandingHolder.getBranding();
        int colorBg = ContextCompat.getColor(itemView.getContext(), 2131099771);
        int colorStroke = ContextCompat.getColor(itemView.getContext(), 2131099772);
        if (branding != null) {
            try {
                colorBg = Color.parseColor(branding.getCardBackgroundColor());
                colorStroke = Color.parseColor(branding.getCardBackgroundStrokeColor());
            } catch (IllegalArgumentException iae) {
                LogUtils.reportError(TAG, iae.getMessage(), iae, false);
            }
        }

        GradientDrawable gradientDrawable = (GradientDrawable) cardLayout.getBackground();
        gradientDrawable.setColor(colorBg);
        gradientDrawable.setStroke(UiUtils.dpToPx(1), colorStroke);
        brandedBackground = gradientDrawable;
    }

    private void onCardClick(View view) {
        if (listener != null) {
            // The click carries no bound data: the AccountVo uses constant ids and the same string
            // resource as the detail text, and -1 is passed as the type code.
            listener.onItemClick(getAdapterPosition(), new AccountVo(5l, 502l, UiUtils.getAppString(2131821844)), -1, false, view);
        }
    }

    public static DentalCardHolder create(ViewGroup viewGroup, ClickListener<Object> listener) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(2131493368, viewGroup, false);
        return new DentalCardHolder(itemView, listener);
    }

    /**
     * Assumes the back-view details and the dependent list are non-null; an empty list leaves the
     * patient id null, which leads to the cleared branch.
     */
    public void bind(DentalSubCategoryResponse response, int position) {
        titleView.setText(UiUtils.getAppString(2131821845));
        detailView.setText(UiUtils.getAppString(2131821844));
        String oonPatientId = null;
        if (!response.getBackViewDetails().getDependentDetailList().isEmpty()) {
            // Only the first dependent's contact id is considered; any further dependents are
            // ignored.
            oonPatientId = response.getBackViewDetails().getDependentDetailList().get(0).getContactId();
        }
        // Balances are only shown when the first dependent is the signed-in user
        if (oonPatientId != null && TextUtils.equals(AppPref.getUserDetails().getContactId(), oonPatientId)) {
            // The balance entry is looked up in the overview-balance map by that contact id and
            // passed, with the amount and value views, to DentalBalanceViews.
            DentalBalanceViews.bindBalances(
                    response.getBackViewDetails().getDentalOverviewBalance().get(oonPatientId),
                    amountView,
                    valueView,
                    true);
        } else {
            // Cleared explicitly because the holder may be recycled from an item that showed a
            // balance.
            amountView.setText("");
            valueView.setText("");
        }
        // Position 0 gets a separate drawable resource; other positions get the branded drawable
        // back, so a holder that moves off position 0 regains its branding.
        if (position == 0) {
            cardLayout.setBackground(ContextCompat.getDrawable(itemView.getContext(), 2131231469));
        } else {
            cardLayout.setBackground(brandedBackground);
        }
    }
}
