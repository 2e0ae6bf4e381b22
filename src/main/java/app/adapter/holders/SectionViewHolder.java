/*
 * Holds an info card whose content is bound once, in the constructor, through
 * UiUtils.bindInfoCard. There is no bind method, so a holder keeps that content for as long as it
 * lives. The title and top divider views are exposed so callers can adjust them afterwards.
 */
package app.adapter.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.utils.UiUtils;

public class SectionViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;
    private View dividerView;

    public SectionViewHolder(View itemView, String title, String subtitle, int icon, CharSequence description, String extra, boolean isRootView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.item_info_title_text_view);
        dividerView = itemView.findViewById(R.id.item_info_root_top_divider_view);

        UiUtils.bindInfoCard(itemView, title, subtitle, icon, description, extra, isRootView);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public View getDividerView() {
        return dividerView;
    }
}
