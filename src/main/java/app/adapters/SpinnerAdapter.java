package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrimex.android.R;
import com.fenrimex.android.ui.common.views.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The first item is the text of the closed spinner and is hidden from the dropdown.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

    private List<String> items;

    public SpinnerAdapter(Context context, int resource, List<String> items) {
        super(context, resource, items);
        this.items = items;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_view, parent, false);
        }

        CustomTextView textView = convertView.findViewById(R.id.text_view);
        textView.setText(items.get(position));

        return convertView;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Row 0 returns a zero-height, gone view instead of being dropped, so the dropdown
        // positions still match the item indices.
        if (position == 0) {
            //Set empty layout, so first row will not get visible in dropdown list on click of spinner
            TextView v = new TextView(getContext());
            v.setHeight(0);
            v.setVisibility(View.GONE);
            return v;
        }

        // Passing null instead of convertView keeps the zero-height view made for row 0 from being
        // reused for a real row.
        return super.getDropDownView(position, null, parent);
    }

    /**
     * Replaces the shown items. The new list is copied first, since it may be the very list this
     * adapter shows, which clear empties.
     */
    public void updateItems(List<String> newItems) {
        List<String> copy = new ArrayList<>(newItems);
        clear();
        addAll(copy);
    }
}
