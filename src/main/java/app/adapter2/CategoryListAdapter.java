/*
 * Shows one category as a section header followed by its filtered, sorted providers in a
 * RecyclerView. Rows sit in one mixed list: a PositionHolder(1) for the header, then ProviderVo
 * entries. getItemViewType maps the header to its stored value and every provider to 2, and
 * onCreateViewHolder inflates the header layout for 1 and the provider layout otherwise. When the
 * category fails to load, no rows are built and setProviders and resetRows do nothing, so the list
 * stays empty.
 */
package app.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;
import app.adapter.holders.ProviderListViewHolder;
import app.adapter.holders.PositionHolder;
import app.adapter.holders.SectionViewHolder;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.ProviderVo;
import com.fenrimex.android.db.greendao.models.SubCategory;
import com.fenrimex.android.global.BenefitResources;
import com.fenrimex.android.utils.CategoryUtils;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ProviderVo> providers = new ArrayList<>();
    private Category category;
    private ItemClickListener <ProviderVo> listener;
    private List<Object> rows = new ArrayList<>();

    public CategoryListAdapter(ItemClickListener<ProviderVo> listener) {
        // Loads the category with id 2 once; a null result disables the adapter for its whole
        // life, since every mutator checks it.
        category = DbUtils.loadById(Category.class, 2L);
        this.listener = listener;
        if (category != null) {
            buildRows();
        }
    }

    private void buildRows() {
        rows.clear();
        // The header is always row 0, and its value 1 later becomes its view type.
        rows.add(new PositionHolder(1));
        // The field starts as an empty list, but setProviders may pass null, which leaves only the
        // header.
        if (providers != null) {
            List<ProviderVo> filtered = new ArrayList<>(0);
            // Browsable providers are always listed; dentist, eye doctor and non-browsable ones need a URL.
            for (ProviderVo p : providers) {
                if (!p.getType().equalsIgnoreCase("findADentist") && !p.getType().equalsIgnoreCase("findAEyeDoctor") && p.getBrowseType() != null && p.getBrowseType() != -1) {
                    // Weights are set only on providers that are kept, before the sort reads the
                    // list.
                    applyOrderWeight(p);
                    filtered.add(p);
                } else if (!UiUtils.isEmptyText(p.getUrl())) {
                    applyOrderWeight(p);
                    filtered.add(p);
                }
            }
            // Uses ProviderVo's natural ordering, so ProviderVo must be Comparable.
            Collections.sort(filtered);
            // The caller's list keeps its order and contents; only the order weights on its
            // elements change. The field now holds the filtered copy.
            providers = filtered;
            rows.addAll(filtered);
        }
    }

    /**
     * Copies the weight of the provider's subcategory onto it, or 0 when the lookup finds none, so
     * unmatched providers all share weight 0.
     */
    private void applyOrderWeight(ProviderVo p) {
        if (p != null) {
            SubCategory s = CategoryUtils.getSubCategory(p.getSubCategoryId());
            if (s != null) {
                p.setOrderWeight(s.getOrderWeight());
            } else {
                p.setOrderWeight(0L);
            }
        }
    }

    /**
     * Drops back to the header only but keeps the providers field; only setProviders rebuilds
     * provider rows.
     */
    public void resetRows() {
        if (category != null) {
            rows.clear();
            rows.add(new PositionHolder(1));
            notifyDataSetChanged();
        }
    }

    public void setProviders(List<ProviderVo> providers) {
        if (category != null) {
            this.providers = providers;
            buildRows();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object ob = rows.get(position);
        if (ob instanceof PositionHolder) {
            // For the header this returns 1, which matches the header branch in
            // onCreateViewHolder.
            return ((PositionHolder) ob).getPosition();
        }
        // Any non-header row is a ProviderVo, so every row but the header takes the provider
        // layout.
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header gets all its content at creation, so only provider rows need binding.
        if (holder instanceof ProviderListViewHolder) {
            ProviderListViewHolder h = (ProviderListViewHolder) holder;
            h.bind((ProviderVo) rows.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_section_header, parent, false);
            // Header text and icons are read from the category when the holder is made, not at
            // bind time.
            holder = new SectionViewHolder(v, category.getDescription(), category.getIcon(), BenefitResources.getBenefitIcon(category.getCategoryId()), null, null, false);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_provider_vo, parent, false);
            holder = new ProviderListViewHolder(v, listener);
        }
        return holder;
    }
}
