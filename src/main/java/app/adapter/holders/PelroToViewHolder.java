package app.adapter.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.PXPelroToVo;

/**
 * Row holder for a virtual care entry. A click on the container reports the item from the last
 * bind together with getAdapterPosition(). A click before the first bind reports a null item.
 */
public class PelroToViewHolder extends RecyclerView.ViewHolder {

    private ItemClickListener<PXPelroToVo> listener;

    private PXPelroToVo pelroTo;//Current virtual care item
    private ImageView logo;
    private TextView name;
    private TextView description;

    public PelroToViewHolder(View itemView, ItemClickListener<PXPelroToVo> listener) {
        super(itemView);
        this.listener = listener;
        logo = itemView.findViewById(R.id.logo);
        name = itemView.findViewById(R.id.name);
        description = itemView.findViewById(R.id.description);

        itemView.findViewById(R.id.virtual_care_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, clicks are ignored.
                if (listener != null) {
                    listener.onItemClick(getAdapterPosition(), pelroTo, v);
                }
            }
        });
    }

    /**
     * Stores the item so the click handler reports the row as it is currently shown.
     */
    public void bind(PXPelroToVo pelroTo) {
        this.pelroTo = pelroTo;

        name.setText(pelroTo.getProviderName());
        description.setText(pelroTo.getDescription());
    }
}
