/*
 * Turns a Category into the rows of a RecyclerView: one section header followed by the category's
 * group categories. bindData takes a Category and a provider list, may drop the provider group (id
 * 2), and calls rebuildItems, which may add a My Doctors group (id 24), sorts by group sequence id
 * and refills items. getItemViewType maps each row to type 1 (header), 3 (id 25) or 2 (any other),
 * and onCreateViewHolder picks the layout and holder from that type. Header creation reads the
 * adapter's category, so loadCategory or bindData must set it before rows are laid out.
 */
package category.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.holders.CategoryViewHolder2;
import app.adapter.holders.PositionHolder;
import app.adapter.holders.SectionViewHolder;
import app.category2.CategoryViewHolder;
import listeners.DataListener;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.ProviderVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.BenefitResources;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set only by loadCategory or by bindData with a non-null argument; items stays empty until
     * then, so getItemCount is 0 and no holder reads a null category.
     */
    private Category category;
    /**
     * Mixed rows: a PositionHolder header at index 0, then Category groups. The view holders
     * receive this list object itself, and it is cleared and refilled here rather than replaced.
     */
    private List<Object> items = new ArrayList<>();
    private DataListener<Object> listener;

    public CategoryAdapter(DataListener<Object> listener) {
        this.listener = listener;
    }

    private void rebuildItems() {
        items.clear();
        // PositionHolder(1) makes getItemViewType return 1, so row 0 is always the section header.
        items.add(new PositionHolder(1));
        // With no group list the adapter shows the header alone.
        if (category.getGroupCategories() == null)
            return;

        // Adds a "My Doctors" group when it is missing and the feature is enabled
        Category mainCategory = category.getGroupCategories().stream().filter(CategoryAdapter::isMyDoctorsCategory).findAny().orElse(null);
        // With My Doctors enabled and no id-24 group present, a built group with sequence id 4 is
        // appended to the list getGroupCategories returns; on a later rebuild of the same Category
        // isMyDoctorsCategory finds it, so repeated bindData calls do not add a second one.
        if (mainCategory == null && AppPref.isMyDoctorEnabled()) {
            Category myCare = new Category();
            myCare.setDescription("My Doctors");
            myCare.setSummary("My Doctors");
            myCare.setCategoryId(24L);
            myCare.setGroupSequenceId(4);
            myCare.setSubcategories(new ArrayList<>());
            category.getGroupCategories().add(myCare);
        }
        // Sorting after the insertion places the added group by sequence: with groups at 1, 3 and
        // 5 it lands between 3 and 5. Equal sequence ids keep their order because Collections.sort
        // is stable.
        Collections.sort(category.getGroupCategories(), Comparator.comparingInt(Category::getGroupSequenceId));

        items.addAll(category.getGroupCategories());

    }

    /**
     * Id 24 is the id given to the built group in rebuildItems; changing one means changing the
     * other.
     */
    private static boolean isMyDoctorsCategory(Category category) {
        return category.getCategoryId() == 24;
    }

    /**
     * A provider counts only when UiUtils.isEmptyText reports its URL as not empty.
     */
    private static boolean hasValidUrl(ProviderVo vo) {
        return !UiUtils.isEmptyText(vo.getUrl());
    }

    private static boolean isProviderCategory(Category category) {
        return category.getCategoryId() == 2;
    }

    public void loadCategory() {
        // Loads category 22 and shows only the header; group rows appear after bindData. A null
        // result keeps the current state and triggers no refresh.
        Category loaded = DbUtils.loadById(Category.class, 22L);
        if (loaded != null) {
            category = loaded;
            items.clear();
            items.add(new PositionHolder(1));
            notifyDataSetChanged();
        }
    }

    public void bindData(Category category, List<ProviderVo> providerVoList) {
        if (category != null) {
            this.category = category;

            ProviderVo providerVo = null;
            if (providerVoList != null && !providerVoList.isEmpty()) {
                providerVo = providerVoList.stream().filter(CategoryAdapter::hasValidUrl).findAny().orElse(null);
            }

            // The provider group (id 2) is dropped only when provider search is not allowed and no
            // provider has a URL; a null or empty provider list counts as none.
            if (!AppPref.isProviderSearchAllowed() && providerVo == null
                    && this.category.getGroupCategories() != null) {
                this.category.getGroupCategories().removeIf(CategoryAdapter::isProviderCategory);
            }

            rebuildItems();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items != null && !items.isEmpty() ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A header row returns its stored position as its type, so PositionHolder(1) maps to case
        // 1; a Category with id 25 maps to 3 and every other row to 2, the default layout.
        Object item = items.get(position);
        if (item instanceof PositionHolder)
            return ((PositionHolder) item).getPosition();

        if (item instanceof Category && ((Category) item).getCategoryId() == 25) {
            return 3;
        }

        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof CategoryViewHolder2) {
            CategoryViewHolder2 viewHolder = (CategoryViewHolder2) holder;
            if (items.get(position) instanceof Category) {
                viewHolder.bindCategory((Category) items.get(position));
            } else if (items.get(position) instanceof ProviderVo) {
                viewHolder.bindProvider((ProviderVo) items.get(position));
            }
        } else if (holder instanceof CategoryViewHolder) {
            CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
            // Only type 3 creates this holder and only id-25 Category rows get type 3, so the cast
            // holds.
            viewHolder.bind((Category) items.get(position));
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch (viewType) {
            case 1:
                View sectionHeader = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_header, parent, false);
                // The header text and icons come from the adapter-level category, not from the
                // items list.
                return new SectionViewHolder(sectionHeader, category.getDescription(), category.getIcon(),
                        BenefitResources.getBenefitIcon(category.getCategoryId()),
                        null, null, false);

            case 3:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
                return new CategoryViewHolder(view, listener, items);
            default:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_2, parent, false);
                return new CategoryViewHolder2(view2, listener, items);
        }

    }
}
