/*
 * Shows one commuter benefit row in one of two layouts, chosen by whether the benefit is linked.
 * create inflates the row and passes the listener to the constructor, which looks up both
 * containers and their views once. bind stores the benefit, shows one container and hides the
 * other, and fills the label through setTypeText, which reads the stored benefit. Only the linked
 * container gets a click listener, and it reports the adapter position with the benefit's type.
 */
package app.adapter.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;

import com.fenrimex.android.R;
import com.fenrimex.android.network.models.response.commuter.CommuterBenefit;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;

public class CommuterBenefitViewHolder extends RecyclerView.ViewHolder {
    /**
     * May be null, and then clicks are ignored. The Integer sent to it is the benefit type, not
     * the benefit or its id.
     */
    private ItemClickListener<Integer> listener;

    /**
     * Set by bind and read by setTypeText, so setTypeText only works after bind has stored the
     * benefit.
     */
    private CommuterBenefit benefit;
    private LinearLayout unlinkedContainer;
    private TextView contributionView;
    private TextView unlinkedLabel;

    private LinearLayout linkedContainer;
    private TextView balanceView;
    private TextView linkedLabel;

    private CommuterBenefitViewHolder(View itemView, ItemClickListener<Integer> listener) {
        super(itemView);
        this.listener = listener;

        linkedLabel = itemView.findViewById(R.id.linkedLabel);
        balanceView = itemView.findViewById(R.id.balance);

        unlinkedLabel = itemView.findViewById(R.id.unlinkedLabel);
        contributionView = itemView.findViewById(R.id.contribution);

        linkedContainer = itemView.findViewById(R.id.benefit_linked_container);
        unlinkedContainer = itemView.findViewById(R.id.benefit_unlinked_container);
    }

    /**
     * Uses the benefit captured when the listener was set in bind, not the field, and passes its
     * type as the clicked item.
     */
    private void onBenefitClick(CommuterBenefit benefit, View v) {
        if (listener != null) {
            listener.onItemClick(getAdapterPosition(), benefit.getType(), v);
        }
    }

    public static CommuterBenefitViewHolder create(ViewGroup parent, ItemClickListener<Integer> listener) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still lets the root's layout params be resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_commuter_benefit, parent, false);
        return new CommuterBenefitViewHolder(view, listener);
    }

    private void setTypeText(TextView textView, boolean isLinked) {
        // Types 1, 2 and 3 are parking, transit and bicycle, as the screens that set them. The linked
        // label gets the plain name and the unlinked label the monthly contribution text. Any
        // other type leaves the text as it was.
        switch (benefit.getType()) {
            case 1: {
                if (isLinked) {
                    textView.setText(UiUtils.getAppString(R.string.parking_fee));
                } else {
                    textView.setText(UiUtils.getAppString(R.string.parkingFeesMonthlyContribution));
                }
                break;
            }
            case 2: {
                if (isLinked) {
                    textView.setText(UiUtils.getAppString(R.string.public_transportation));
                } else {
                    textView.setText(UiUtils.getAppString(R.string.publicTransportationMonthlyContribution));
                }
                break;
            }
            case 3: {
                if (isLinked) {
                    textView.setText(UiUtils.getAppString(R.string.bikes));
                } else {
                    textView.setText(UiUtils.getAppString(R.string.title_bicycle_reimbursement));
                }
                break;
            }
        }
    }

    public void bind(CommuterBenefit benefit) {
        this.benefit = benefit;

        if (benefit.isLinked()) {
            //Linked state
            linkedContainer.setVisibility(View.VISIBLE);
            unlinkedContainer.setVisibility(View.GONE);

            // The balance goes through AppUtils.formatMoney, while the unlinked contribution below
            // is shown as returned.
            balanceView.setText(AppUtils.formatMoney(benefit.getBalance(), false));

            setTypeText(linkedLabel, true);

            // The listener is replaced on every linked bind so that it captures the current
            // benefit. The unlinked branch sets none, and a GONE container gets no touches.
            linkedContainer.setOnClickListener(v -> onBenefitClick(benefit, v));
        } else {
            //Unlinked state
            unlinkedContainer.setVisibility(View.VISIBLE);
            linkedContainer.setVisibility(View.GONE);
            // The contribution is passed to setText as getMaxContribution returns it, without
            // formatMoney.
            contributionView.setText(benefit.getMaxContribution());
            setTypeText(unlinkedLabel, false);
        }
    }
}
