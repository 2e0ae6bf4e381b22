/*
 * Shows the medical plan row: the plan code and, for type 2, one remaining amount, either the
 * deductible still to be met or the OOP max minus its spent part. bind reads the back-view
 * details, and the two getSpent helpers pick family or individual in-network figures.
 * bindDeductibles decides between family and individual and parses the amounts, then setSpentText
 * chooses which remainder and label to show. Taps send a new AccountVo built with the last bound
 * plan code.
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
import com.fenrimex.android.network.models.response.medical.MedicalBackViewDetails;
import com.fenrimex.android.network.models.response.medical.MedicalNetworkCost;
import com.fenrimex.android.network.models.response.medical.MedicalSubCategoryResponse;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;

import app.adapter.base.ItemClickListener;

public class MedicalViewHolder extends RecyclerView.ViewHolder {

  private TextView spentView;
  private TextView planCodeView;
  private TextView deductibleView;

  private String planCode;
  private ItemClickListener<Object> listener;

  private MedicalViewHolder(View view, ItemClickListener<Object> listener) {
    super(view);

    this.listener = listener;

    TextView titleView = view.findViewById(R.id.title_view);
    spentView = view.findViewById(R.id.amount_view);
    planCodeView = view.findViewById(R.id.value_view);
    deductibleView = view.findViewById(R.id.balance_view);

    // The title is fixed at construction, and bind never changes it.
    titleView.setText(UiUtils.getAppString(R.string.medical));

    view.setOnClickListener(this::onClick);
  }

  /**
   * Returns an empty string when back details or in-network costs are missing, and null when the
   * chosen family or individual entry is missing. Otherwise it returns that entry's spent
   * deductible as stored.
   */
  private String getSpentDeductible(MedicalSubCategoryResponse catResponse, boolean isFamilyPlan) {

    String strDeductible = "";

    if (catResponse.getBackViewDetails() != null
        && catResponse.getBackViewDetails().getInNetworkCosts() != null) {

      MedicalNetworkCost networkCost = catResponse.getBackViewDetails().getInNetworkCosts();

      if (networkCost != null) {

        strDeductible =
            isFamilyPlan ? networkCost.getFamily() != null ? networkCost.getFamily().getSpentDeductible() : null
                : networkCost.getIndividual() != null ? networkCost.getIndividual()
                    .getSpentDeductible() : null;
      }
    }

    return strDeductible;
  }

  /**
   * Mirrors getSpentDeductible but returns the spent OOP max; the local name strDeductible holds
   * that value here.
   */
  private String getSpentOopMax(MedicalSubCategoryResponse catResponse, boolean isFamilyPlan) {

    String strDeductible = "";

    if (catResponse.getBackViewDetails() != null
        && catResponse.getBackViewDetails().getInNetworkCosts() != null) {

      MedicalNetworkCost networkCost = catResponse.getBackViewDetails().getInNetworkCosts();

      if (networkCost != null) {

        strDeductible =
            isFamilyPlan ? networkCost.getFamily() != null ? networkCost.getFamily().getSpentOopMax() : null
                : networkCost.getIndividual() != null ? networkCost.getIndividual()
                    .getSpentOopMax() : null;
      }
    }

    return strDeductible;
  }

  /**
   * When the deductible exceeds its spent part, the remaining deductible is shown: 1500 and 400
   * give 1100. Otherwise, as with 1500 and 1500, it shows the OOP max minus its spent part, such
   * as 5000 - 2000 = 3000, under the other label. The Double arguments are unboxed, so none may be
   * null.
   */
  private void setSpentText(Double deductible, Double strSpentDeductible, Double strSpentOopMax,
      Double deli) {

    if (deductible > strSpentDeductible) {

      deductibleView.setText(AppUtils.formatAmount(deductible - strSpentDeductible, false));
      spentView.setText(String.format("%s %s", UiUtils.getAppString(R.string.spent), UiUtils.getAppString(R.string.deductible)));
    } else {
      deductibleView.setText(AppUtils.formatAmount(deli - strSpentOopMax, false));
      spentView.setText(String.format("%s %s", UiUtils.getAppString(R.string.oop), UiUtils.getAppString(R.string.deductible)));
    }
  }

  private void bindDeductibles(MedicalSubCategoryResponse response,
      MedicalBackViewDetails backDetails) {

    // The first two calls fetch the family and individual spent deductibles, and the next two
    // fetch the family and individual spent OOP max. These raw values only decide which plan
    // applies; they are re-read below.
    String strSpentDeductible = getSpentDeductible(response, true);
    String strDeductibleString = getSpentDeductible(response, false);
    String familyDeductible = getSpentOopMax(response, true);
    String strSpentOopMax = getSpentOopMax(response, false);

    String oopMaxPlanFamily = null, oopMaxPlanIndividual = null;
    String deductilblePlanFamily = null, deductilblePlanIndividual = null;
    boolean familyPlan = false;

    // Family figures win whenever any family spent amount is present, so individual figures are
    // used only when both family values are empty or null.
    if (!TextUtils.isEmpty(strSpentDeductible) || !TextUtils.isEmpty(familyDeductible)) {

      // getInNetworkCosts and the chosen entry are dereferenced without checks. A non-empty spent
      // value from the helpers implies both exist, since bind passes the same response's back
      // details.
      oopMaxPlanFamily =
          AppUtils.cleanAmount(backDetails.getInNetworkCosts().getFamily().getOopMax());
      strSpentDeductible =
          AppUtils.cleanAmount(backDetails.getInNetworkCosts().getFamily().getSpentDeductible());
      familyDeductible =
          AppUtils.cleanAmount(backDetails.getInNetworkCosts().getFamily().getSpentOopMax());
      deductilblePlanFamily =
          AppUtils.cleanAmount(backDetails.getInNetworkCosts().getFamily().getDeductible());
      familyPlan = true;
    } else if (!TextUtils.isEmpty(strDeductibleString) || !TextUtils.isEmpty(strSpentOopMax)) {
      oopMaxPlanIndividual =
          AppUtils.cleanAmount(backDetails.getInNetworkCosts().getIndividual().getOopMax());
      strDeductibleString =
          AppUtils.cleanAmount(backDetails.getInNetworkCosts().getIndividual().getSpentDeductible());
      strSpentOopMax =
          AppUtils.cleanAmount(backDetails.getInNetworkCosts().getIndividual().getSpentOopMax());
      deductilblePlanIndividual =
          AppUtils.cleanAmount(backDetails.getInNetworkCosts().getIndividual().getDeductible());
    } else {
      // Neither family nor individual amounts are present
      return;
    }

    String strOopMax, strDeductible, strSpendOopMax, strDeductibleSpend;

    strOopMax = familyPlan ? oopMaxPlanFamily : oopMaxPlanIndividual;
    strDeductible = familyPlan ? deductilblePlanFamily : deductilblePlanIndividual;
    strDeductibleSpend = familyPlan ? strSpentDeductible : strDeductibleString;
    strSpendOopMax = familyPlan ? familyDeductible : strSpentOopMax;

    // Spent values that are empty or contain "--" are replaced by the default_country string
    // before parsing.
    strDeductibleSpend =
        !TextUtils.isEmpty(strDeductibleSpend) && !strDeductibleSpend.contains("--")
            ? strDeductibleSpend : UiUtils.getAppString(R.string.default_country);
    strSpendOopMax = !TextUtils.isEmpty(strSpendOopMax) && !strSpendOopMax.contains("--")
        ? strSpendOopMax : UiUtils.getAppString(R.string.default_country);

    // The plan's deductible and OOP max are parsed without that substitution.
    double deductible = AppUtils.parseAmount(strDeductible);
    double strSpentDeductibleS = AppUtils.parseAmount(strDeductibleSpend);
    double strSpentOopMaxS = AppUtils.parseAmount(strSpendOopMax);
    double deli = AppUtils.parseAmount(strOopMax);

    setSpentText(deductible, strSpentDeductibleS, strSpentOopMaxS, deli);
  }

  private void onClick(View v) {
    // planCode comes from the most recent bind, or is null before any bind.
    if (listener != null) {
      // Account type 4, sub-category 402
      listener.onItemClick(getAdapterPosition(), new AccountVo(4L,
          402L, planCode), v);
    }
  }

  public static MedicalViewHolder create(ViewGroup parent, ItemClickListener<Object> listener) {
    return new MedicalViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_account_benefit, parent, false), listener);
  }

  /**
   * getBackViewDetails must be non-null, since its plan code is read unconditionally. For types
   * other than 2 the deductible views keep whatever text they already had.
   */
  public void bind(int type, MedicalSubCategoryResponse medicalSubCategoryResponse) {

    MedicalBackViewDetails backDetails = medicalSubCategoryResponse.getBackViewDetails();

    planCode = backDetails.getPlanCode();
    planCodeView.setText(backDetails.getPlanCode());

    // Only type 2 shows the deductible summary
    if (type == 2) {
      bindDeductibles(medicalSubCategoryResponse, backDetails);
    }
  }
}
