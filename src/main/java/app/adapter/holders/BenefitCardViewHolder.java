/*
 * Binds one benefit into a card row and reports taps on the whole row to the listener, along with
 * the adapter position and the benefit last bound. The constructor finds the child views once and
 * keeps the layout's own background. bind uses it to give the first row a rounded-top drawable and
 * to restore the original for every other row. It then shows a provider icon chosen by
 * sub-category id and picks the title and description strings from the benefit type code.
 */
package app.adapter.holders;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;
import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.global.BenefitResources;
import com.fenrimex.android.network.models.response.otherbenefits.Benefit;

public class BenefitCardViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set by bind and read by the click handler, so a tap reports whichever benefit the holder
     * shows at that moment; it is null before the first bind.
     */
    private Benefit benefit;
    private TextView titleView;
    private TextView descriptionView;
    private ImageView logoView;
    private RelativeLayout backgroundLayout;
    /**
     * The inflated layout's background, kept so that rows other than the first can get it back
     * after a recycled holder showed the rounded-top drawable.
     */
    private Drawable defaultBackground;
    private ItemClickListener<Benefit> clickListener;

    public BenefitCardViewHolder(View itemView, ItemClickListener<Benefit> listener) {
        super(itemView);
        this.clickListener = listener;
        logoView = itemView.findViewById(R.id.item_benefit_card_logo_image_view);
        titleView = itemView.findViewById(R.id.item_benefit_card_title_text_view);
        descriptionView = itemView.findViewById(R.id.item_benefit_card_description_text_view);
        backgroundLayout = itemView.findViewById(R.id.item_benefit_card_background_layout);
        defaultBackground = backgroundLayout.getBackground();

        itemView.setOnClickListener(this::handleClick);
    }

    private void handleClick(View view) {
        if (clickListener != null) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
            // removed, and that value is passed on unchanged.
            clickListener.onItemClick(getAdapterPosition(), benefit, view);
        }
    }

    public void bind(Benefit benefit) {
        this.benefit = benefit;

        // Only the first card gets rounded top edges. Other positions get back the background set
        // by the layout.
        if (getAdapterPosition() == 0) {
            backgroundLayout.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.background_main_card_rounded_edges_top));
        } else {
            backgroundLayout.setBackground(defaultBackground);
        }

        String benefitTypeStr = benefit.getBenefitType();

        @DrawableRes int providerIcon = BenefitResources.getProviderIcon(benefit.getSubCategoryId());
        // A null model makes Glide show the fallback drawable, so the logo ends up as the provider
        // icon. The call also replaces any request left on this ImageView by an earlier bind.
        Glide.with(logoView.getContext()).load((Object) null).placeholder(providerIcon).error(providerIcon).fallback(providerIcon).into(logoView);

        // A null type or a code outside the six cases leaves the title and description as they
        // were, so they keep the text of the last benefit this holder showed.
        if (benefitTypeStr != null) {
            switch (benefitTypeStr) {
                // Codes are matched exactly and case-sensitively; for example "hra" matches no
                // case.
                case "HRA":
                    titleView.setText(R.string.hra);
                    descriptionView.setText(R.string.hra_description);
                    break;

                case "HSA":
                    titleView.setText(R.string.hsa);
                    descriptionView.setText(R.string.hsa_description);
                    break;

                case "FSA":
                    titleView.setText(R.string.fsa);
                    descriptionView.setText(R.string.fsa_description);
                    break;

                case "LIFE_INSURANCE":
                    titleView.setText(R.string.life);
                    descriptionView.setText(R.string.life_insurance_description);
                    break;

                case "LTD":
                    titleView.setText(R.string.ltd);
                    descriptionView.setText(R.string.ltd_description);
                    break;

                case "STD":
                    titleView.setText(R.string.std);
                    descriptionView.setText(R.string.std_description);
                    break;
            }
        }
    }
}
