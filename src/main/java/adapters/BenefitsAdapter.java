/*
 * Binds each CommuterBenefit in the list to a CommuterBenefitViewHolder made by its create
 * factory, which also receives the click listener. The adapter keeps the caller's list itself
 * rather than a copy and never notifies on its own. Changes to that list appear only after the
 * owner calls a notify method.
 */
package adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.db.greendao.models.CommuterVo;
import com.fenrimex.android.network.models.response.commuter.CommuterBenefit;

import java.util.List;

import app.adapter.base.ItemClickListener;
import app.adapter.holders.CommuterBenefitViewHolder;

/**
 * The commuter benefits of the member's commuter plan, one row each; a tap on a linked benefit
 * reports its type.
 */
public class BenefitsAdapter extends RecyclerView.Adapter<CommuterBenefitViewHolder> {

    private final ItemClickListener<Integer> listener;
    private final List<CommuterBenefit> benefits;

    public BenefitsAdapter(ItemClickListener<Integer> listener, List<CommuterBenefit> benefits,
                           CommuterVo commuterInfo, boolean linkable) {
        this.listener = listener;
        this.benefits = benefits;
    }

    @NonNull
    @Override
    public CommuterBenefitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return CommuterBenefitViewHolder.create(parent, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull CommuterBenefitViewHolder holder, int position) {
        holder.bind(benefits.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return benefits == null ? 0 : benefits.size();
    }
}
