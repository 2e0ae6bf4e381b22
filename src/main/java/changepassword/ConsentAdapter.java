package changepassword;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.network.models.response.idcards.ConsentDetails;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Rows of the data-sharing consents on the settings screens: heading, sub-heading and a switch
 * that is on while the consent is "GIVEN". Flipping a switch hands the consent and the new state
 * to the listener, which sends the update.
 */
public class ConsentAdapter extends RecyclerView.Adapter<ConsentAdapter.ConsentViewHolder> {

    private List<ConsentDetails> items;
    private final Function2<ConsentDetails, Boolean, Unit> listener;

    public ConsentAdapter(List<ConsentDetails> items, Function2<ConsentDetails, Boolean, Unit> listener) {
        this.items = items;
        this.listener = listener;
    }

    public List<ConsentDetails> getItems() {
        return items;
    }

    public void setItems(List<ConsentDetails> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ConsentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_consent, parent, false);
        return new ConsentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ConsentViewHolder holder, int position) {
        final ConsentDetails consent = items.get(position);
        holder.heading.setText(consent.getConsentHeading());
        holder.subHeading.setText(consent.getConsentSubHeading());
        // The listener is detached while the state is set, so binding never reports a change.
        holder.consentSwitch.setOnCheckedChangeListener(null);
        holder.consentSwitch.setChecked("GIVEN".equalsIgnoreCase(consent.getConsentStatus()));
        holder.consentSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            if (listener != null) {
                listener.invoke(consent, isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ConsentViewHolder extends RecyclerView.ViewHolder {
        final TextView heading;
        final TextView subHeading;
        final SwitchCompat consentSwitch;

        ConsentViewHolder(View itemView) {
            super(itemView);
            heading = itemView.findViewById(R.id.consent_heading);
            subHeading = itemView.findViewById(R.id.consent_sub_heading);
            consentSwitch = itemView.findViewById(R.id.consent_switch);
        }
    }
}
