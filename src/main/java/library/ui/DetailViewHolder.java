/*
 * Shows one detail row as a single heading inside a container, built by create from a layout
 * inflated against the parent. bind stores the item, sets the heading from a String or from a
 * ResourceDetail's title, and gives adapter position 0 the overview background. The click handler
 * installed in the constructor later reports that stored item, together with the current adapter
 * position, to the listener.
 */
package library.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.ResourceDetail;

public class DetailViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout container;
    private Object item;
    private TextView titleView;

    private DetailViewHolder(View view, final ItemClickListener<Object> itemClickListener) {
        super(view);
        this.container = view.findViewById(R.id.container);
        this.titleView = view.findViewById(R.id.heading);
        // A click passes getAdapterPosition() and the last bound item; with no listener the click is ignored.
        view.setOnClickListener(view2 -> onItemClicked(itemClickListener, view2));
    }

    /**
     * Only the title is read from the ResourceDetail.
     */
    private void bindDetail(ResourceDetail resourceDetail) {
        this.titleView.setText(resourceDetail.getTitle());
    }

    private void onItemClicked(ItemClickListener itemClickListener, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(getAdapterPosition(), this.item, view);
        }
    }

    public static DetailViewHolder create(ViewGroup viewGroup, ItemClickListener<Object> itemClickListener) {
        // Inflating with attachToRoot false leaves attaching the view to the RecyclerView.
        return new DetailViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_detail, viewGroup, false), itemClickListener);
    }

    public void bind(Object data) {
        // The overview background is applied only when getAdapterPosition() returns 0; bind sets no background
        // otherwise.
        if (getAdapterPosition() == 0) {
            this.container.setBackground(ContextCompat.getDrawable(this.container.getContext(), R.drawable.bg_library_overview));
        }
        this.item = data;
        // A String is shown as-is and a ResourceDetail goes through bindDetail; any other type
        // sets no text.
        if (data instanceof String) {
            this.titleView.setText(data.toString());
        } else if (data instanceof ResourceDetail) {
            bindDetail((ResourceDetail) data);
        }
    }
}
