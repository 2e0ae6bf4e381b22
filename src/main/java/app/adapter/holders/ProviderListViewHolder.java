package app.adapter.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.ProviderVo;
import com.fenrimex.android.db.greendao.models.SubCategory;
import com.fenrimex.android.global.BenefitResources;
import com.fenrimex.android.utils.CategoryUtils;
import com.fenrimex.android.utils.UiUtils;

import com.squareup.picasso.Picasso;

/**
 * List row for a provider. A click on provider_container reports the bound ProviderVo with getAdapterPosition().
 */
public class ProviderListViewHolder extends RecyclerView.ViewHolder {

    private ItemClickListener<ProviderVo> listener;

    private ProviderVo providerVo;
    private ImageView icon;
    private TextView title;
    private TextView subtitle;

    public ProviderListViewHolder(View itemView, ItemClickListener<ProviderVo> listener) {
        super(itemView);
        this.listener = listener;
        icon = itemView.findViewById(R.id.icon);
        title = itemView.findViewById(R.id.title);
        subtitle = itemView.findViewById(R.id.subtitle);

        itemView.findViewById(R.id.provider_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(getAdapterPosition(), providerVo, v);
                }
            }
        });
    }

    public void bind(ProviderVo providerVo) {
        this.providerVo = providerVo;

        title.setText(providerVo.getTitle());

        //Load subtitle in following order of preference
        if (providerVo.getSubCategoryId() == 209L) {
            //Subcategory 209 shows the summary of its subcategory
            SubCategory subCategory = CategoryUtils.getSubCategory(209L);
            // For subcategory 209, the subtitle is that subcategory's summary. If the subcategory
            // is missing or its summary is empty, the subtitle is hidden.
            subtitle.setVisibility(View.GONE);
            if (subCategory != null) {
                if (!UiUtils.isEmptyText(subCategory.getSummary())) {
                    subtitle.setVisibility(View.VISIBLE);
                    subtitle.setText(subCategory.getSummary());
                }
            }
        } else if (!UiUtils.isEmptyText(providerVo.getClientFacingName())) {
            // Visibility is set back to visible because a recycled holder may have been hidden by
            // the branch below.
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setText(providerVo.getClientFacingName());
        } else {
            subtitle.setVisibility(View.GONE);
        }

        // The subcategory's service icon id is the placeholder and the error image, alongside the icon URL.
        Picasso.with(itemView.getContext())
                .load(providerVo.getIconUrl())
                .placeholder(BenefitResources.getServiceIcon(providerVo.getSubCategoryId()))
                .error(BenefitResources.getServiceIcon(providerVo.getSubCategoryId()))
                .into(icon);
    }
}
