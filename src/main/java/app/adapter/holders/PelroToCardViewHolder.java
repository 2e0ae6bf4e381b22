package app.adapter.holders;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.PXPelroToVo;

/**
 * Card-style holder for a virtual care entry. The whole item view is clickable, and the icon is
 * always hidden.
 */
public class PelroToCardViewHolder extends RecyclerView.ViewHolder {

    private ItemClickListener<PXPelroToVo> listener;

    private PXPelroToVo pelroTo;//Current virtual care item
    private RelativeLayout container;
    private Drawable defaultBackground;
    private ImageView logo;
    private TextView name;
    private TextView description;

    public PelroToCardViewHolder(View itemView, ItemClickListener<PXPelroToVo> listener) {
        super(itemView);
        this.listener = listener;
        logo = itemView.findViewById(R.id.icon);
        name = itemView.findViewById(R.id.title);
        description = itemView.findViewById(R.id.subtitle);
        container = itemView.findViewById(R.id.provider_container);
        defaultBackground = container.getBackground();

        // A click before the first bind reports a null item, since pelroTo starts as null.
        itemView.setOnClickListener(v -> onItemClick(v));
    }

    private void onItemClick(View v) {
        if (listener != null) {
            listener.onItemClick(getAdapterPosition(), pelroTo, v);
        }
    }

    /**
     * Binds name and description. The first-item background is applied only when getAdapterPosition() is 0.
     */
    public void bind(PXPelroToVo pelroTo) {
        this.pelroTo = pelroTo;

        //Background
        if (getAdapterPosition()==0) {
            // Rows where getAdapterPosition() is not 0 get the layout's original background back.
            container.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.doctor_item_bg_first));
        } else {
            container.setBackground(defaultBackground);
        }

        //Icon
        logo.setVisibility(View.GONE);

        name.setText(pelroTo.getProviderName());
        description.setText(pelroTo.getDescription());
    }


}
