package app.ui.providers;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.utils.UiUtils;

/**
 * Holder for group headers in category list.
 */
public class HeaderHolder extends RecyclerView.ViewHolder {

    private TextView titleView;

    public HeaderHolder(View itemView) {

        super(itemView);
        this.titleView = itemView.findViewById(R.id.sectionHeader);
    }

    /**
     * Redesign replaces the parent's padding with 16 dp on top and zero elsewhere. Nothing resets
     * it when isRedesign is false. The parent must be a LinearLayout.
     */
    public void bind(String value, boolean isRedesign) {

        // Adding top padding for redesign views.
        if (isRedesign) ((LinearLayout) titleView.getParent()).setPadding(0, UiUtils.dpToPx(16), 0, 0);

        titleView.setText(value);
    }
}
