/*
 * Binds a perk into a plain row that shows its title, its provider name and a logo loaded by Glide
 * from the perk's pre-signed URL. create inflates the row layout and passes the listener on. Taps
 * on the whole row report the adapter position and the perk last bound, and getLogoView hands the
 * logo view to callers.
 */
package app.adapter.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;
import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.PerkVo;

public class PerkViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;
    private TextView providerView;
    private ImageView logoView;
    private PerkVo perk;
    private ItemClickListener<PerkVo> clickListener;

    private PerkViewHolder(View itemView, ItemClickListener<PerkVo> listener) {
        super(itemView);
        this.clickListener = listener;
        titleView = itemView.findViewById(R.id.item_perk_title_text_view);
        logoView = itemView.findViewById(R.id.item_perk_logo_view);
        providerView = itemView.findViewById(R.id.item_perk_provider_text_view);

        // The anonymous listener reads the perk field at tap time, so it reports the item from the
        // latest bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemClick(getAdapterPosition(), perk, view);
                }
            }
        });
    }

    public static PerkViewHolder create(ViewGroup parent, ItemClickListener<PerkVo> onItemClickListener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_perk, parent, false);
        return new PerkViewHolder(view, onItemClickListener);
    }

    public void bind(PerkVo perk) {
        this.perk = perk;

        titleView.setText(perk.getTitle());
        providerView.setText(perk.getProviderName());
        // No placeholder, error or fallback drawable is set for this request.
        Glide.with(itemView.getContext()).load(perk.getPreSignedUrl()).into(logoView);
    }

    public ImageView getLogoView() {
        return logoView;
    }
}
