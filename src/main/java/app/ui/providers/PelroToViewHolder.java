/*
 * Binds one list row that shows a provider name and a description, and reports clicks on the row's
 * info container to a listener. The click carries the row's adapter position and the item from the
 * latest bind. A click before any bind passes null. Row 0 gets a rounded-top background, and every
 * other row gets the container's original drawable, captured at construction.
 */
package app.ui.providers;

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
import com.fenrimex.android.ui.common.views.CustomImageViewBackground;
import com.fenrimex.android.utils.ViewUtilsKt;

/**
 * Virtual Care (Telemedicine) View Holder
 *
 */
public class PelroToViewHolder extends RecyclerView.ViewHolder {

    /**
     * May be null, in which case clicks are ignored.
     */
    private ItemClickListener<PXPelroToVo> listener;

    private CustomImageViewBackground background;
    private ImageView icon;
    private TextView providerName;
    private TextView description;
    private RelativeLayout container;
    private Drawable defaultContainerBackground;

    private PXPelroToVo pelroTo;

    public PelroToViewHolder(View itemView, ItemClickListener<PXPelroToVo> clickListener) {
        super(itemView);
        this.listener = clickListener;

        background = itemView.findViewById(R.id.background);
        icon = itemView.findViewById(R.id.icon_traffic);
        providerName = itemView.findViewById(R.id.provider_name);
        description = itemView.findViewById(R.id.description);
        container = itemView.findViewById(R.id.provider_info_container);
        // Captured once so bind can restore it on holders recycled away from position 0; otherwise
        // a holder that once drew row 0 would keep the rounded top.
        defaultContainerBackground = container.getBackground();

        container.setOnClickListener(this::onClick);
    }

    private void onClick(View view) {
        if (listener != null) {
            // Position is read at click time, so it reflects the holder's current slot rather than
            // the one it had when bound.
            listener.onItemClick(getAdapterPosition(), pelroTo, view);
        }
    }


    public void bind(PXPelroToVo vo) {
        // The first item gets a background with rounded top corners
        if (getAdapterPosition() == 0) {
            container.setBackground(ContextCompat.getDrawable(this.itemView.getContext(), R.drawable.rectangle_round_top));
        } else {
            container.setBackground(defaultContainerBackground);
        }

        // Kept so onClick can pass the bound item to the listener.
        this.pelroTo = vo;

        // Hidden on every bind.
        background.setVisibility(View.GONE);

        // Set information
        providerName.setText(vo.getProviderName());
        ViewUtilsKt.setTextOrHide(vo.getDescription(), description);
    }
}
