/*
 * Renders one overview row as a heading made of the name followed by a formatted item count,
 * inside a container whose background depends on the row position. create inflates the row layout.
 * The constructor remembers the container's original background and installs a click handler. bind
 * then restores or replaces that background, stores the overview and sets the text. Clicks report
 * the stored overview, so they always reflect the most recent bind.
 */
package library.ui;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.ResourceOverView;
import com.fenrimex.android.utils.UiUtils;

public class OverviewViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout container;
    private Drawable defaultBackground;
    private ResourceOverView overview;
    private TextView titleView;

    /**
     * The anonymous click listener uses this static accessor to read the bound overview.
     */
    static ResourceOverView getOverview(OverviewViewHolder overviewViewHolder) {
        return overviewViewHolder.overview;
    }

    private OverviewViewHolder(View view, final ItemClickListener<Object> itemClickListener) {
        super(view);
        this.container = view.findViewById(R.id.overview_container);
        // The background is captured once at construction so bind can restore it on recycled rows
        // that last showed the first-row background.
        this.defaultBackground = this.container.getBackground();
        this.titleView = view.findViewById(R.id.overview_heading);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                ItemClickListener itemClickListener2 = itemClickListener;
                if (itemClickListener2 != null) {
                    // This passes getAdapterPosition() and the overview from the latest bind; before any bind the
                    // overview is null.
                    itemClickListener2.onItemClick(OverviewViewHolder.this.getAdapterPosition(), OverviewViewHolder.getOverview(OverviewViewHolder.this), view2);
                }
            }
        });
    }

    public static OverviewViewHolder create(ViewGroup viewGroup, ItemClickListener<Object> itemClickListener) {
        return new OverviewViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_overview, viewGroup, false), itemClickListener);
    }

    public void bind(ResourceOverView resourceOverView, int i) {
        String name;
        // The first row gets the overview background; other positions get the layout's own background back.
        if (i == 0) {
            this.container.setBackground(ContextCompat.getDrawable(this.container.getContext(), R.drawable.bg_library_overview));
        } else {
            this.container.setBackground(this.defaultBackground);
        }
        this.overview = resourceOverView;
        // number_of_items serves as a format string, with the total count as its only argument.
        String strFormat = String.format(UiUtils.getAppString(R.string.number_of_items), resourceOverView.getTotalCount());
        // A null or empty name becomes an empty string, so the heading then begins with the
        // separating space before the count text.
        if (!TextUtils.isEmpty(resourceOverView.getName())) {
            name = resourceOverView.getName();
        } else {
            name = "";
        }
        this.titleView.setText(String.format("%s %s", name, strFormat));
    }
}
