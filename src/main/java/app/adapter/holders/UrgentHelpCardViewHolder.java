/*
 * Binds an urgent-help entry into the benefit card layout, using the logo view for an action icon
 * and the description view for the client-facing name. The constructor keeps the layout background
 * so that bind can give the first row a rounded top and restore the original for the others. Taps
 * on the whole row report the adapter position and the entry last bound.
 */
package app.adapter.holders;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.UrgentHelpVo;

public class UrgentHelpCardViewHolder extends RecyclerView.ViewHolder {
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView subtitleView;
    private RelativeLayout backgroundLayout;
    private final Drawable defaultBackground;
    private ItemClickListener<UrgentHelpVo> clickListener;
    private UrgentHelpVo help;

    public UrgentHelpCardViewHolder(View itemView, ItemClickListener<UrgentHelpVo> listener) {
        super(itemView);
        this.clickListener = listener;
        iconView = itemView.findViewById(R.id.item_benefit_card_logo_image_view);
        titleView = itemView.findViewById(R.id.item_benefit_card_title_text_view);
        subtitleView = itemView.findViewById(R.id.item_benefit_card_description_text_view);
        backgroundLayout = itemView.findViewById(R.id.item_benefit_card_background_layout);
        defaultBackground = backgroundLayout.getBackground();

        itemView.setOnClickListener(this::handleClick);
    }

    private void handleClick(View view) {
        if (clickListener != null) {
            clickListener.onItemClick(getAdapterPosition(), help, view);
        }
    }

    public void bind(UrgentHelpVo help) {
        this.help = help;
        // Both branches are needed because holders are recycled across positions.
        if (getAdapterPosition() == 0) {
            backgroundLayout.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.background_main_card_rounded_edges_top));
        } else {
            backgroundLayout.setBackground(defaultBackground);
        }
        // The order decides the icon. Sub-category 303 wins even when a phone number is present.
        // Otherwise a non-empty phone number picks the call icon, and a null or empty number falls
        // through to the bulb icon.
        if (help.getSubCategoryId() == 303L) {
            iconView.setImageResource(R.drawable.ic_icon_elevate_zendesk_logo_nav_view);
        } else if (!TextUtils.isEmpty(help.getPhoneNumber())) {
            iconView.setImageResource(R.drawable.ic_icon_call_action_nav_view);
        } else {
            iconView.setImageResource(R.drawable.ic_icon_bulb_nav_view);
        }
        titleView.setText(help.getTitle());
        subtitleView.setText(help.getClientFacingName());
    }
}
