/*
 * Binds one benefit into a type row whose logo, title and description depend on the benefit type
 * code. Taps are taken only on the inner card layout, not on the whole item view, and report the
 * adapter position with the benefit last bound. For each of the six known codes, bind loads the
 * benefit's logo through Glide, with a service icon chosen by sub-category id as the backup, and
 * then sets the matching title and description strings.
 */
package app.adapter.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;
import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.global.BenefitResources;
import com.fenrimex.android.network.models.response.otherbenefits.Benefit;

public class BenefitTypeViewHolder extends RecyclerView.ViewHolder {
    /**
     * Written by bind and read by the click handler; it stays null until the first bind.
     */
    private Benefit benefit;
    private TextView titleView;
    private TextView descriptionView;
    private ImageView logoView;
    private ItemClickListener<Benefit> clickListener;

    public BenefitTypeViewHolder(View itemView, ItemClickListener<Benefit> listener) {
        super(itemView);
        this.clickListener = listener;
        logoView = itemView.findViewById(R.id.item_benefit_type_logo_image_view);
        titleView = itemView.findViewById(R.id.item_benefit_type_title_text_view);
        descriptionView = itemView.findViewById(R.id.item_benefit_type_description_text_view);

        LinearLayout layout = itemView.findViewById(R.id.card_layout_benefit_type_linear_layout);
        // Only this inner layout gets the listener, so taps on parts of the item view outside it
        // are not reported.
        layout.setOnClickListener(this::handleClick);
    }

    private void handleClick(View view) {
        if (clickListener != null) {
            clickListener.onItemClick(getAdapterPosition(), benefit, view);
        }
    }

    public void bind(Benefit benefit) {
        this.benefit = benefit;

        String benefitTypeStr = benefit.getBenefitType();

        // A null type or an unknown code skips the whole switch. No logo request starts, and the
        // logo and text stay as the previous bind left them.
        if (benefitTypeStr != null) {
            switch (benefitTypeStr) {
                case "HRA":
                    // error covers a logo that fails to load and fallback covers a null logo
                    // model, and both show the same service icon. Every case repeats this request,
                    // so a change to the logo logic has to be made in all six cases.
                    Glide.with(logoView.getContext()).load(benefit.getLogo()).error(BenefitResources.getServiceIcon(benefit.getSubCategoryId())).fallback(BenefitResources.getServiceIcon(benefit.getSubCategoryId())).into(logoView);
                    titleView.setText(R.string.hra);
                    descriptionView.setText(R.string.hra_description);
                    break;

                case "HSA":
                    Glide.with(logoView.getContext()).load(benefit.getLogo()).error(BenefitResources.getServiceIcon(benefit.getSubCategoryId())).fallback(BenefitResources.getServiceIcon(benefit.getSubCategoryId())).into(logoView);
                    titleView.setText(R.string.hsa);
                    descriptionView.setText(R.string.hsa_description);
                    break;

                case "FSA":
                    Glide.with(logoView.getContext()).load(benefit.getLogo()).error(BenefitResources.getServiceIcon(benefit.getSubCategoryId())).fallback(BenefitResources.getServiceIcon(benefit.getSubCategoryId())).into(logoView);
                    titleView.setText(R.string.fsa);
                    descriptionView.setText(R.string.fsa_description);
                    break;

                case "LIFE_INSURANCE":
                    Glide.with(logoView.getContext()).load(benefit.getLogo()).error(BenefitResources.getServiceIcon(benefit.getSubCategoryId())).fallback(BenefitResources.getServiceIcon(benefit.getSubCategoryId())).into(logoView);
                    titleView.setText(R.string.life);
                    descriptionView.setText(R.string.life_insurance_description);
                    break;

                case "LTD":
                    Glide.with(logoView.getContext()).load(benefit.getLogo()).error(BenefitResources.getServiceIcon(benefit.getSubCategoryId())).fallback(BenefitResources.getServiceIcon(benefit.getSubCategoryId())).into(logoView);
                    titleView.setText(R.string.ltd);
                    descriptionView.setText(R.string.ltd_description);
                    break;

                case "STD":
                    Glide.with(logoView.getContext()).load(benefit.getLogo()).error(BenefitResources.getServiceIcon(benefit.getSubCategoryId())).fallback(BenefitResources.getServiceIcon(benefit.getSubCategoryId())).into(logoView);
                    titleView.setText(R.string.std);
                    descriptionView.setText(R.string.std_description);
                    break;
            }
        }
    }
}
