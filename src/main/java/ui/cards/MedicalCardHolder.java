/*
 * Shows a medical plan card whose amount line gives the remaining in-network deductible, or the
 * remaining out-of-pocket maximum once the deductible is met. The constructor fixes the header
 * text, sets up clicks and builds the branded background. bind stores the provider name that
 * clicks later report, clears the amount and label, and runs updateOopDisplay for category 2 only.
 * That method uses family figures when present and individual ones otherwise, swaps placeholder
 * spent values for a string resource, and passes four parsed numbers to showRemaining, which
 * chooses between the two remaining amounts.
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

import com.fenrimex.android.db.greendao.models.AccountVo;
import com.fenrimex.android.network.models.response.medical.MedicalBackViewDetails;
import com.fenrimex.android.network.models.response.medical.MedicalNetworkCost;
import com.fenrimex.android.network.models.response.medical.MedicalSubCategoryResponse;
import com.fenrimex.android.ui.common.models.Branding;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.BrandingHolder;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.UiUtils;

import app.adapter.base.ClickListener;

public class MedicalCardHolder extends RecyclerView.ViewHolder {
    public static final String TAG = "d";
    private ClickListener<Object> listener;
    private RelativeLayout cardLayout;
    private TextView remainingLabel;
    private TextView providerView;
    private TextView amountView;
    private GradientDrawable defaultBackground;
    /**
     * Set by each bind and read on click, so a click reports the provider of the item bound last,
     * or null before any bind.
     */
    private String providerName;

    private MedicalCardHolder(View itemView, ClickListener<Object> listener) {
        super(itemView);
        this.listener = listener;
        // The header view is not kept: its text is set once here and bind never changes it.
        TextView headerView = itemView.findViewById(2131297860);
        remainingLabel = itemView.findViewById(2131297861);
        providerView = itemView.findViewById(2131297862);
        amountView = itemView.findViewById(2131297859);
        cardLayout = itemView.findViewById(2131297844);

        headerView.setText(UiUtils.getAppString(2131821850));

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
        defaultBackground = gradientDrawable;
    }

    private void onCardClick(View view) {
        if (listener != null) {
            // Constant ids plus the bound provider name, with -1 passed as the type code.
            listener.onItemClick(getAdapterPosition(), new AccountVo(4l, 402l, providerName), -1, false, view);
        }
    }

    public static MedicalCardHolder create(ViewGroup viewGroup, ClickListener<Object> listener) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(2131493368, viewGroup, false);
        return new MedicalCardHolder(itemView, listener);
    }

    /**
     * Reads the provider name from getBackViewDetails without a null check, so the response must
     * carry back-view details.
     */
    public void bind(int category, MedicalSubCategoryResponse response, int position) {
        MedicalBackViewDetails details = response.getBackViewDetails();
        providerName = details.getProviderName();
        providerView.setText(providerName);
        // The amount and remaining-label views are cleared here; only category 2 fills them.
        amountView.setText("");
        remainingLabel.setText("");
        if (category == 2) {
            updateOopDisplay(response, details);
        }
        // Position 0 gets a separate drawable resource; other positions restore the branded
        // drawable kept by the constructor, which matters for recycled holders.
        if (position == 0) {
            cardLayout.setBackground(ContextCompat.getDrawable(itemView.getContext(), 2131231469));
        } else {
            cardLayout.setBackground(defaultBackground);
        }
    }

    /**
     * Returns an empty string when the back-view details or in-network costs are missing, null
     * when the requested tier is missing, and otherwise the tier's own spent-deductible value.
     */
    private String findSpentDeductible(MedicalSubCategoryResponse response, boolean isFamily) {
        String spentDeductible = "";
        if (response.getBackViewDetails() != null && response.getBackViewDetails().getInNetworkCosts() != null) {
            MedicalNetworkCost networkCost = response.getBackViewDetails().getInNetworkCosts();
            if (networkCost != null) {
                if (isFamily) {
                    if (networkCost.getFamily() != null) {
                        spentDeductible = networkCost.getFamily().getSpentDeductible();
                    } else {
                        spentDeductible = null;
                    }

                } else {
                    if (networkCost.getIndividual() != null) {
                        spentDeductible = networkCost.getIndividual().getSpentDeductible();
                    } else {
                        spentDeductible = null;
                    }
                }
            }
        }
        return spentDeductible;
    }

    /**
     * Same lookup as findSpentDeductible, applied to the spent out-of-pocket maximum, with the
     * same empty-string and null results.
     */
    private String findSpentOopMax(MedicalSubCategoryResponse response, boolean isFamily) {
        String spentOopMax = "";
        if (response.getBackViewDetails() != null && response.getBackViewDetails().getInNetworkCosts() != null) {
            MedicalNetworkCost networkCost = response.getBackViewDetails().getInNetworkCosts();
            if (networkCost != null) {
                if (isFamily) {
                    if (networkCost.getFamily() != null) {
                        spentOopMax = networkCost.getFamily().getSpentOopMax();
                    } else {
                        spentOopMax = null;
                    }
                } else {
                    if (networkCost.getIndividual() != null) {
                        spentOopMax = networkCost.getIndividual().getSpentOopMax();
                    } else {
                        spentOopMax = null;
                    }
                }
            }
        }
        return spentOopMax;
    }

    // Shows the remaining deductible while it is not met, otherwise the remaining out-of-pocket maximum
    private void showRemaining(Double deductible, Double spentDeductible, Double spentOopMax, Double oopMax) {
        // Example: deductible 1000 with 400 spent shows 600 under the deductible label; deductible
        // 1000 with 1000 spent fails the test, so an out-of-pocket maximum of 5000 with 1200 spent
        // shows 3800 under the out-of-pocket label.
        if (deductible > spentDeductible) {
            amountView.setText(AppUtils.formatCurrency(Double.valueOf(deductible - spentDeductible), false));
            // Both labels join two string resources with a space; the second resource is the same
            // in both branches and only the first differs.
            remainingLabel.setText(String.format("%s %s", UiUtils.getAppString(2131821847), UiUtils.getAppString(2131821849)));
            remainingLabel.setVisibility(View.VISIBLE);
        } else {
            amountView.setText(AppUtils.formatCurrency(Double.valueOf(oopMax - spentOopMax), false));
            remainingLabel.setText(String.format("%s %s", UiUtils.getAppString(2131821848), UiUtils.getAppString(2131821849)));
            remainingLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tier choice: family figures are used when either the family spent deductible or the family
     * spent out-of-pocket maximum is non-empty. Otherwise individual figures are used, and when
     * both individual values are empty too the method returns, leaving the views bind cleared
     * blank.
     */
    private void updateOopDisplay(MedicalSubCategoryResponse response, MedicalBackViewDetails details) {
        String deductibleFamily = findSpentDeductible(response, true);
        String deductibleIndividual = findSpentDeductible(response, false);
        String oopMaxFamily = findSpentOopMax(response, true);
        String oopMaxIndividual = findSpentOopMax(response, false);
        String oopMax;
        String spentDeductible;
        String spentOopMax;
        String deductible;
        if (UiUtils.isEmptyText(deductibleFamily) && UiUtils.isEmptyText(oopMaxFamily)) {
            if (UiUtils.isEmptyText(deductibleIndividual) && UiUtils.isEmptyText(oopMaxIndividual)) {
                return;
            }
            oopMax = AppUtils.orEmptyString(details.getInNetworkCosts().getIndividual().getOopMax());
            spentDeductible = AppUtils.orEmptyString(details.getInNetworkCosts().getIndividual().getSpentDeductible());
            spentOopMax = AppUtils.orEmptyString(details.getInNetworkCosts().getIndividual().getSpentOopMax());
            deductible = AppUtils.orEmptyString(details.getInNetworkCosts().getIndividual().getDeductible());
            if (UiUtils.isEmptyText(spentDeductible) || spentDeductible.contains("--")) {
                spentDeductible = UiUtils.getAppString(2131821722);
            }
            if (UiUtils.isEmptyText(spentOopMax) || spentOopMax.contains("--")) {
                spentOopMax = UiUtils.getAppString(2131821722);
            }
            showRemaining(
                    AppUtils.toDouble(deductible),
                    AppUtils.toDouble(spentDeductible),
                    AppUtils.toDouble(spentOopMax),
                    AppUtils.toDouble(oopMax));
        } else {
            // Mirrors the individual branch field for field, reading the family tier of the
            // in-network costs instead.
            oopMax = AppUtils.orEmptyString(details.getInNetworkCosts().getFamily().getOopMax());
            spentDeductible = AppUtils.orEmptyString(details.getInNetworkCosts().getFamily().getSpentDeductible());
            spentOopMax = AppUtils.orEmptyString(details.getInNetworkCosts().getFamily().getSpentOopMax());
            deductible = AppUtils.orEmptyString(details.getInNetworkCosts().getFamily().getDeductible());
            // The same placeholder substitution applies to the family spent values before they are
            // parsed.
            if (UiUtils.isEmptyText(spentDeductible) || spentDeductible.contains("--")) {
                spentDeductible = UiUtils.getAppString(2131821722);
            }
            if (UiUtils.isEmptyText(spentOopMax) || spentOopMax.contains("--")) {
                spentOopMax = UiUtils.getAppString(2131821722);
            }
            showRemaining(
                    AppUtils.toDouble(deductible),
                    AppUtils.toDouble(spentDeductible),
                    AppUtils.toDouble(spentOopMax),
                    AppUtils.toDouble(oopMax));
        }
    }
}
