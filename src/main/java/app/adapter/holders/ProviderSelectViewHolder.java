/*
 * Shows a provider row that can either open the provider or toggle its selection. The constructor
 * keeps the adapter's provider list and both listeners, then routes three tap areas to this
 * holder's onClick. bind draws the row through ProviderViewBinder and, unless told to skip, shows
 * the check icon in selection mode and sets its image from the provider's selected flag. onClick
 * and toggleSelection look the provider up in the shared list by getAdapterPosition(), so that
 * list must follow the adapter's order.
 */
package app.adapter.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.SelectionChangeListener;
import app.adapter.base.ItemClickListener;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.Provider;
import com.fenrimex.android.utils.ProviderViewBinder;

import java.util.List;

public class ProviderSelectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ItemClickListener<Provider> itemListener;
    private SelectionChangeListener selectionListener;

    /**
     * Held by reference. toggleSelection writes selection flags straight into these Provider
     * objects.
     */
    private List<Provider> providers;
    private View rootView;

    private RelativeLayout container;
    private ImageView checkIcon;
    /**
     * Written by bind and read by onClick, where it decides whether a name tap selects the
     * provider or opens it.
     */
    private boolean selectionMode;


    public ProviderSelectViewHolder(View itemView, List<Provider> providers, ItemClickListener<Provider> itemListener, SelectionChangeListener selectionListener) {
        super(itemView);
        this.providers = providers;
        this.itemListener =itemListener;
        this.selectionListener = selectionListener;
        this.rootView = itemView;

        initViews(itemView);
    }

    /**
     * Requires a non-null selectionListener and a getAdapterPosition() that indexes into providers. The listener is
     * called with the new value while the provider still holds the old one.
     */
    private void toggleSelection() {
        if (providers.get(getAdapterPosition()).isSelected()) {
            selectionListener.onSelectionChanged(getAdapterPosition(), false);
            providers.get(getAdapterPosition()).setSelected(false);
            checkIcon.setImageResource(R.drawable.ic_unselected);
        } else {
            selectionListener.onSelectionChanged(getAdapterPosition(), true);
            providers.get(getAdapterPosition()).setSelected(true);
            checkIcon.setImageResource(R.drawable.ic_selected);
        }
    }


    private void initViews(View itemView) {

        TextView providerName = itemView.findViewById(R.id.provider_name);
        LinearLayout subText = itemView.findViewById(R.id.provider_layout_sub_text);
        checkIcon = itemView.findViewById(R.id.select_checkbox);
        container = itemView.findViewById(R.id.provider_options_container);

        // All three views share this holder's onClick, which tells them apart by view id.
        subText.setOnClickListener(this);
        providerName.setOnClickListener(this);
        checkIcon.setOnClickListener(this);
    }

    public void bind(Provider provider, boolean selectionMode, boolean skipStateUpdate) {
        this.selectionMode = selectionMode;

        //View binding
        ProviderViewBinder.bindProviderView(rootView, provider, 3);

        // With skipStateUpdate true, the check icon keeps its previous visibility and image,
        // though selectionMode above is still updated.
        if (!skipStateUpdate) {
            if (selectionMode) {
                checkIcon.setVisibility(View.VISIBLE);
            } else
                checkIcon.setVisibility(View.GONE);

            if (provider.isSelected())
                checkIcon.setImageResource(R.drawable.ic_selected);

            else checkIcon.setImageResource(R.drawable.ic_unselected);
        }
    }

    public RelativeLayout getContainer() {
        return container;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //click on provider name
            case R.id.provider_name: {
                // Without an item listener, a name tap toggles selection even outside selection
                // mode. That path calls selectionListener, which must then be non-null.
                if (selectionMode || itemListener == null) {
                    toggleSelection();
                } else {
                    itemListener.onItemClick(getAdapterPosition(), providers.get(getAdapterPosition()), v);
                }
                break;
            }
            //click on sub text or select icon
            case R.id.provider_layout_sub_text:
            case R.id.select_checkbox: {
                // Outside selection mode, taps on the sub text or the check icon do nothing.
                if (selectionMode) {
                    toggleSelection();
                }
                break;
            }
            default:break;
        }
    }

}
