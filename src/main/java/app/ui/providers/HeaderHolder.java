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

    private int[] originalPadding;

    public HeaderHolder(View itemView) {

        super(itemView);
        this.titleView = itemView.findViewById(R.id.sectionHeader);
    }

    /**
     * Redesign replaces the parent's padding with 16 dp on top and zero elsewhere. When isRedesign
     * is false the padding the parent had at first bind is restored. The parent must be a LinearLayout.
     */
    public void bind(String value, boolean isRedesign) {

        View parent = (View) titleView.getParent();
        if (originalPadding == null) {
            originalPadding = new int[]{parent.getPaddingLeft(), parent.getPaddingTop(),
                    parent.getPaddingRight(), parent.getPaddingBottom()};
        }

        // Adding top padding for redesign views.
        if (isRedesign) ((LinearLayout) titleView.getParent()).setPadding(0, UiUtils.dpToPx(16), 0, 0);
        else parent.setPadding(originalPadding[0], originalPadding[1], originalPadding[2], originalPadding[3]);

        titleView.setText(value);
    }
}
