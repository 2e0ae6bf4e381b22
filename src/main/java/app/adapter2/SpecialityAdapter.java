/*
 * Renders each Speciality's name in the value_spinner_1 layout for the closed view. Drop-down rows
 * keep ArrayAdapter's default rendering.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenrimex.android.R;
import com.fenrimex.android.network.models.response.speciality.Speciality;
import com.fenrimex.android.utils.AppUtils;

import java.util.List;

public class SpecialityAdapter extends ArrayAdapter<Speciality>{

    /**
     * The same list is passed to the superclass, so changes made through ArrayAdapter's add or
     * remove also show up here.
     */
    private final List<Speciality> specialities;

    public SpecialityAdapter(Context context, int resource, List<Speciality> specialities) {
        super(context, resource, specialities);
        this.specialities = specialities;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused. A new row is inflated only when none is passed.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.value_spinner_1, parent, false);
        }
        TextView t = convertView.findViewById(R.id.textview);
        // Position indexes this list directly, so it must stay in step with the superclass's
        // count.
        t.setText(specialities.get(position).getName());
        return convertView;
    }
}
