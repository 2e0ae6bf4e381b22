/*
 * Shows a provider as a card with an icon, a title and a subtitle, highlighting the first adapter
 * row. The constructor records the container's original background so bind can restore it, and it
 * wires a row-wide click that reports getAdapterPosition() with the provider from the last bind.
 * bind picks the icon from the provider's subcategory. For subcategory 209 it takes the subtitle
 * from that subcategory's summary instead of the client-facing name.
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
import com.fenrimex.android.db.greendao.models.ProviderVo;
import com.fenrimex.android.db.greendao.models.SubCategory;
import com.fenrimex.android.global.BenefitResources;
import com.fenrimex.android.utils.CategoryUtils;

import com.squareup.picasso.Picasso;

public class ProviderCardViewHolder extends RecyclerView.ViewHolder {

    /**
     * May be null, and then card clicks do nothing.
     */
    private ItemClickListener<ProviderVo> listener;

    private ProviderVo provider;
    private RelativeLayout container;
    private Drawable defaultBackground;
    private ImageView icon;
    private TextView title;
    private TextView subtitle;

    public ProviderCardViewHolder(View itemView, ItemClickListener<ProviderVo> listener) {
        super(itemView);
        this.listener = listener;
        icon = itemView.findViewById(R.id.icon);
        title = itemView.findViewById(R.id.title);
        subtitle = itemView.findViewById(R.id.subtitle);
        container = itemView.findViewById(R.id.provider_container);
        // Captured before any bind changes the container, so it is the layout's own drawable that
        // non-first rows get back.
        defaultBackground = container.getBackground();
        itemView.setOnClickListener(v -> onCardClick(v));
    }

    private void onCardClick(View v) {
        if (listener != null) {
            listener.onItemClick(getAdapterPosition(), provider, v);
        }
    }

    public void bind(ProviderVo provider) {
        this.provider = provider;

        //First data item will have highlighted container
        if (getAdapterPosition() == 0) {
            // Only the row where getAdapterPosition() is 0 gets the first-item background; other rows get
            // the container's original background back.
            container.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.doctor_item_bg_first));
        } else {
            container.setBackground(defaultBackground);
        }

        //Icon.
        int defaultIconId = BenefitResources.getProviderIcon(provider.getSubCategoryId());
        // getIconUrl is not used here; the same provider icon id is passed to load, placeholder and error.
        Picasso.with(itemView.getContext())
                .load(defaultIconId)
                .placeholder(defaultIconId)
                .error(defaultIconId)
                .into(icon);

        //Title and Sub-title
        title.setText(provider.getTitle());
        if (provider.getSubCategoryId() == 209L) {
            //Subcategory 209 shows the summary of its subcategory
            SubCategory subCategory = CategoryUtils.getSubCategory(209L);
            // If the subcategory is missing or its summary is empty, setText is skipped, and the
            // subtitle keeps the text this recycled row showed before.
            if (subCategory != null && !TextUtils.isEmpty(subCategory.getSummary())) {
                subtitle.setText(subCategory.getSummary());
            }
        } else {
            // Visibility is not touched here, so an empty client-facing name leaves a blank
            // subtitle line in place.
            subtitle.setText(provider.getClientFacingName());
        }
    }

}
