/*
 * Shows each Speciality's description in the layout's text1 view, for both the closed view and the
 * drop-down rows. It starts empty, and items arrive through ArrayAdapter's own methods.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenrimex.android.network.models.response.speciality.Speciality;

public class SpecialityDropdownAdapter extends ArrayAdapter<Speciality> {

    public SpecialityDropdownAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        Speciality s = getItem(position);
        // The superclass inflates the resource and fills text1 from the item's toString, and the
        // text is replaced right after.
        View v = super.getDropDownView(position, convertView, parent);
        TextView t = v.findViewById(android.R.id.text1);
        // A null item shows a single space; the resource layout must contain text1.
        t.setText(s != null ? s.getDescription() : " ");
        return v;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Speciality s = getItem(position);
        View v = super.getView(position, convertView, parent);
        TextView t = v.findViewById(android.R.id.text1);
        t.setText(s != null ? s.getDescription(): " ");
        return v;
    }

}
