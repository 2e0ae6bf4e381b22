/*
 * Binds a resource detail into a row with a title, a subtitle, a thumbnail and a type container
 * whose visibility depends on the detail type. create inflates the row and hands the listener to
 * the constructor, whose click handler reports the layout position and the detail last bound. bind
 * sets the title, handles types 1 and 2 in a switch, and then loads or clears the thumbnail.
 */
package app.adapter.holders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;
import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.ResourceDetail;
import com.fenrimex.android.utils.UiUtils;

public class ResourceDetailViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;
    private TextView subtitleView;
    private ImageView thumbnailView;
    private LinearLayout typeContainer;

    private ResourceDetail detail;

    private ResourceDetailViewHolder(View itemView, ItemClickListener<Object> listener) {
        super(itemView);

        titleView = itemView.findViewById(R.id.item_resource_detail_title_text_view);
        subtitleView = itemView.findViewById(R.id.item_resource_detail_subtitle_text_view);
        thumbnailView = itemView.findViewById(R.id.item_resource_detail_thumbnail_image_view);
        typeContainer = itemView.findViewById(R.id.item_resource_detail_type_container_linear_layout);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener is typed for Object, so receivers must check the item's class.
                    // Here the item is the ResourceDetail from the latest bind, or null before the
                    // first bind.
                    listener.onItemClick(getLayoutPosition(), detail, v);
                }
            }
        });
    }

    public static ResourceDetailViewHolder create(ViewGroup parent, ItemClickListener<Object> listener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resource_detail, parent, false);
        return new ResourceDetailViewHolder(view, listener);
    }

    public void bind(ResourceDetail item) {
        this.detail = item;

        titleView.setText(detail.getTitle());

        // Type 1 shows the type container and type 2 hides it, and each passes its own type number
        // to textOrDefault. Any other type leaves the container visibility and the subtitle as the
        // previous bind left them.
        switch (detail.getType()) {
            case 1:
                typeContainer.setVisibility(View.VISIBLE);
                subtitleView.setText(UiUtils.textOrDefault(1, detail.getDisplayTitle()));
                break;
            case 2:
                typeContainer.setVisibility(View.GONE);
                subtitleView.setText(UiUtils.textOrDefault(2, detail.getDisplayTitle()));
                break;
        }

        // With a null or empty URL no load starts, and any earlier load and image are cleared.
        // The old logo covers both load failure and fallback.
        if (!TextUtils.isEmpty(item.getThumbnailUrl())) {
            Glide.with(itemView.getContext()).load(item.getThumbnailUrl()).fallback(R.drawable.ic_old_logo).error(R.drawable.ic_old_logo).into(thumbnailView);
        } else {
            Glide.with(itemView.getContext()).clear(thumbnailView);
            thumbnailView.setImageDrawable(null);
        }
    }
}
