/*
 * Binds a perk into the benefit card layout, using its title, description and logo views for the
 * perk title, provider name and logo. create inflates that layout and builds the holder. The
 * constructor keeps the layout background so that bind can give the first row a rounded top and
 * restore the original for the others. Taps report the adapter position and the perk last bound,
 * and getLogoView hands the logo ImageView to callers.
 */
package app.adapter.holders;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;
import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.PerkVo;

public class PerkCardViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;
    private TextView providerView;
    private ImageView logoView;
    private RelativeLayout backgroundLayout;
    private Drawable defaultBackground;
    private PerkVo perk;
    private ItemClickListener<PerkVo> clickListener;

    private PerkCardViewHolder(View itemView, ItemClickListener<PerkVo> listener) {
        super(itemView);
        this.clickListener = listener;
        titleView = itemView.findViewById(R.id.item_benefit_card_title_text_view);
        logoView = itemView.findViewById(R.id.item_benefit_card_logo_image_view);
        // In this holder the card's description view shows the provider name.
        providerView = itemView.findViewById(R.id.item_benefit_card_description_text_view);
        backgroundLayout = itemView.findViewById(R.id.item_benefit_card_background_layout);
        defaultBackground = backgroundLayout.getBackground();

        itemView.setOnClickListener(this::onItemClick);
    }

    private void onItemClick(View view) {
        if (clickListener != null) {
            clickListener.onItemClick(getAdapterPosition(), perk, view);
        }
    }

    public static PerkCardViewHolder create(ViewGroup parent, ItemClickListener<PerkVo> onItemClickListener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_benefit_card, parent, false);
        return new PerkCardViewHolder(view, onItemClickListener);
    }

    public void bind(PerkVo perk) {
        this.perk = perk;

        // Set for every position because holders are recycled; a holder once bound at position 0
        // would otherwise keep the rounded top at other positions.
        if (getAdapterPosition() == 0) {
            backgroundLayout.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.background_main_card_rounded_edges_top));
        } else {
            backgroundLayout.setBackground(defaultBackground);
        }

        titleView.setText(perk.getTitle());
        providerView.setText(perk.getProviderName());
        // The pre-signed URL goes straight to Glide with no placeholder, error or fallback
        // drawable. The into call replaces any request left by the previous bind.
        Glide.with(itemView.getContext()).load(perk.getPreSignedUrl()).into(logoView);
    }

    public ImageView getLogoView() {
        return logoView;
    }
}
