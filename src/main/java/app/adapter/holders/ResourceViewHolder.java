/*
 * Binds either a plain string or a resource detail into a row with a title, a subtitle and an
 * icon. Taps report the layout position and whatever object was last bound. bind dispatches on the
 * item's runtime class, and bindDetail picks the subtitle format and the icon from the detail
 * type.
 */
package app.adapter.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.ResourceDetail;
import com.fenrimex.android.utils.UiUtils;

public class ResourceViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;
    private TextView subtitleView;

    private ImageView iconView;
    /**
     * Kept as Object because bind accepts both strings and resource details; the click handler
     * passes it on as it is.
     */
    private Object item;

    private ResourceViewHolder(View view, ItemClickListener<Object> listener) {
        super(view);

        titleView = view.findViewById(R.id.item_resource_title_text_view);
        subtitleView = view.findViewById(R.id.item_resource_subtitle_text_view);
        iconView = view.findViewById(R.id.item_resource_item_image_view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(getLayoutPosition(), item, v);
                }
            }
        });
    }

    private void bindDetail(ResourceDetail detail) {
        titleView.setText(detail.getTitle());
        // Only type 1 gets the topic format and the help-center icon. Every other type, 2
        // included, gets the link format and the link icon, and textOrDefault receives the literal
        // 2 for all of them.
        if (detail.getType() == 1) {
            // links_topic is a format pattern whose single argument is the display title as
            // returned by textOrDefault.
            subtitleView.setText(String.format(UiUtils.getAppString(R.string.links_topic), UiUtils.textOrDefault(1, detail.getDisplayTitle())));
            iconView.setImageResource(R.drawable.icon_benefits_help_center);
        } else {
            subtitleView.setText(String.format(UiUtils.getAppString(R.string.link), UiUtils.textOrDefault(2, detail.getDisplayTitle())));
            iconView.setImageResource(R.drawable.ic_link);
        }
    }

    public static ResourceViewHolder create(ViewGroup parent, ItemClickListener<Object> listener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resource, parent, false);
        return new ResourceViewHolder(view, listener);
    }

    public void bind(Object item) {
        this.item = item;
        // A String sets the title and clears the subtitle and icon. Any
        // other item type sets nothing.
        if (item instanceof String) {
            titleView.setText(item.toString());
            subtitleView.setText(null);
            iconView.setImageDrawable(null);
        } else if (item instanceof ResourceDetail) {
            bindDetail((ResourceDetail) item);
        }
    }
}
