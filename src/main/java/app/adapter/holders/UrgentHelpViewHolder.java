/*
 * Binds an urgent-help entry into a small row with an icon, a title, a subtitle and a second logo
 * image, choosing the icon from the sub-category id and the phone number. Only the go-action view
 * takes clicks, and it reports the adapter position and the entry last bound.
 */
package app.adapter.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.UrgentHelpVo;

public class UrgentHelpViewHolder extends RecyclerView.ViewHolder {
    private final ImageView iconView;
    private final ImageView logoView;
    private final TextView subtitleView;
    private final TextView titleView;
    private ItemClickListener<UrgentHelpVo> clickListener;
    private UrgentHelpVo help;

    public UrgentHelpViewHolder(View itemView, ItemClickListener<UrgentHelpVo> clickListener) {
        super(itemView);
        this.clickListener = clickListener;
        iconView = itemView.findViewById(R.id.item_urgent_help_small_icon_image_view);
        titleView = itemView.findViewById(R.id.item_urgent_help_small_title_text_view);
        logoView = itemView.findViewById(R.id.item_urgent_help_small_muli_logo_image_view);
        subtitleView = itemView.findViewById(R.id.item_urgent_help_small_subtitle_text_view);

        // The listener is attached to this view alone, so taps elsewhere on the row are not
        // reported.
        View view = itemView.findViewById(R.id.item_urgent_help_small_go_action_icon_text_view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemClick(getAdapterPosition(), help, view);
                }
            }
        });
    }

    public void bind(UrgentHelpVo help) {
        this.help = help;
        // Reset to visible on every bind, because the phone branch hides it and holders are
        // recycled.
        logoView.setVisibility(View.VISIBLE);
        // Checked in order: sub-category 303 first, then a non-empty phone number, else the bulb
        // icon. An entry with id 303 and a phone number gets the first icon and keeps the logo
        // visible.
        if (help.getSubCategoryId() == 303L) {
            iconView.setImageResource(R.drawable.ic_icon_elevate_zendesk);
        } else if (!TextUtils.isEmpty(help.getPhoneNumber())) {
            iconView.setImageResource(R.drawable.ic_icon_call_action);
            // Only the phone branch hides the logo view. The other branches keep it visible.
            logoView.setVisibility(View.GONE);
        } else {
            iconView.setImageResource(R.drawable.ic_icon_bulb);
        }
        titleView.setText(help.getTitle());
        subtitleView.setText(help.getClientFacingName());
    }
}
