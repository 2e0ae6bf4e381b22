/*
 * Binds a resource overview into a single-line row that joins the overview's name with a formatted
 * total count. Taps report the layout position and the overview last bound.
 */
package app.adapter.holders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.ResourceOverView;
import com.fenrimex.android.utils.UiUtils;

public class ResourceOverviewViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;
    private ResourceOverView overview;

    private ResourceOverviewViewHolder(View view, ItemClickListener<Object> listener) {
        super(view);
        titleView = view.findViewById(R.id.item_resource_overview_title_text_view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(getLayoutPosition(), overview, v);
                }
            }
        });
    }

    public static ResourceOverviewViewHolder create(ViewGroup parent, ItemClickListener<Object> listener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resource_overview, parent, false);
        return new ResourceOverviewViewHolder(view, listener);
    }

    public void bind(ResourceOverView item) {
        overview = item;
        // The results_total string resource serves as the format pattern, with the total count as
        // its only argument.
        String total = String.format(UiUtils.getAppString(R.string.results_total), item.getTotalCount());
        // A null or empty name becomes "", so the text then starts with the separating space
        // followed by the total.
        titleView.setText(String.format("%s %s", !TextUtils.isEmpty(item.getName()) ? item.getName() : "", total));
    }
}
