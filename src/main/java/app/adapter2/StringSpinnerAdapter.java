/*
 * Shows plain strings in the layout's text1 view, for both the closed spinner view and the
 * drop-down rows.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class StringSpinnerAdapter extends ArrayAdapter<String> {

    public StringSpinnerAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View v = super.getDropDownView(position, convertView, parent);
        TextView t = v.findViewById(android.R.id.text1);
        // The resource layout must contain text1, or findViewById returns null here.
        t.setText(getItem(position));
        return v;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        TextView t = v.findViewById(android.R.id.text1);
        // Only the closed view drops its padding; drop-down rows keep the layout's padding.
        t.setPadding(0,0,0,0);
        t.setText(getItem(position));
        return v;
    }

}
