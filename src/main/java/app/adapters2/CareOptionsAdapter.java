/*
 * Builds the flat list behind a care-options screen, mixing String headers with Category,
 * EmotionalSupportVo, UrgentMedicalVo and ProviderVo rows. The setters and addProviders only store
 * data and do not notify, so rebuildItems must run after them for the screen to change.
 * rebuildItems reads feature flags from AppPref and makes a "FOR YOU" section of synthetic
 * categories sorted by id. Then comes one "CARE OPTIONS" header followed by filtered group
 * categories, two more synthetic categories, the first emotional-support item, the first
 * urgent-medical item and all providers. Each String gets the header view type and HeaderHolder;
 * every other item goes to CategoryHolder, with the bind method picked by runtime type.
 */
package app.adapters2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.providers.CategoryHolder;
import app.ui.providers.HeaderHolder;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.EmotionalSupportVo;
import com.fenrimex.android.db.greendao.models.ProviderVo;
import com.fenrimex.android.db.greendao.models.SubCategory;
import com.fenrimex.android.db.greendao.models.UrgentMedicalVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import listeners.DataListener;

public class CareOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Grows across addProviders calls, with one entry per provider type compared ignoring case;
     * nothing here clears it.
     */
    private List<ProviderVo> providers = new ArrayList<>(0);
    /**
     * Group whose child categories feed the care options section; setCategory removes its id-2
     * child from that shared list.
     */
    private Category category;
    /**
     * Rows in display order: a String entry is a header and anything else is an item row.
     */
    private List<Object> items = new ArrayList<>(0);
    private List<UrgentMedicalVo> urgentMedicalList;
    private List<EmotionalSupportVo> emotionalSupportList;
    private DataListener<Object> listener;

    /**
     * Set once the CARE OPTIONS header is in items, so later sections add it at most once.
     */
    private boolean careOptionsAdded = false;

    private final int viewTypeHeader = 1;
    private final int viewTypeItem = 2;

    public CareOptionsAdapter(DataListener<Object> listener) {
        this.listener = listener;
    }

    /**
     * Null sequence ids are written back into the category as Integer.MAX_VALUE, so those sort
     * last and keep that value afterwards. The synthetic categories built in rebuildItems set only
     * a group sequence id, so they land after every category that has a sequence id.
     * Collections.sort is stable, which keeps them in insertion order: Book Appointments before
     * Virtual Care.
     */
    private static int compareBySequence(Category category1, Category category2) {
        if (category1.getSequenceId() == null) category1.setSequenceId(Integer.MAX_VALUE);
        if (category2.getSequenceId() == null) category2.setSequenceId(Integer.MAX_VALUE);

        return Long.compare(category1.getSequenceId(), category2.getSequenceId());
    }

    /**
     * Compares the type strings ignoring case, so "Dental" and "dental" count as one type.
     */
    private static boolean isSameProviderType(ProviderVo provider1, ProviderVo provider2) {
        return provider2.getType().equalsIgnoreCase(provider1.getType());
    }

    private static boolean isCategoryTwo(Category category) {
        return category.getCategoryId() == 2L;
    }

    private void removeFromGroup(Category category) {
        this.category.getGroupCategories().remove(category);
    }

    /**
     * Items and the header flag are cleared first so that repeated calls rebuild from scratch
     * instead of appending.
     */
    public void rebuildItems() {
        items.clear();
        careOptionsAdded = false;

        List<Category> categories = new ArrayList<>(0);
        List<Category> groupDetailsCategories = new ArrayList<>(0);

        boolean careConciergeEnabled = AppPref.isCareConciergeEnabled();
        boolean myDoctorEnabled = AppPref.isMyDoctorEnabled();
        boolean rightWayRxEnabled = AppPref.isRightWayRxEnabled();
        boolean cignaEnabled = AppPref.isCignaEnabled();

        // Each synthetic category object is created on every call but added only when its flag is
        // on.
        Category virtualCategory = new Category();
        if (myDoctorEnabled) {
            virtualCategory.setDescription("My Doctors");
            virtualCategory.setSummary("My Doctors");
            virtualCategory.setCategoryId(24L);
            virtualCategory.setGroupSequenceId(4);
            virtualCategory.setSubcategories(new ArrayList<>());

            categories.add(virtualCategory);
        }

        Category conciergeCategory = new Category();
        if (careConciergeEnabled) {
            conciergeCategory.setDescription(UiUtils.getAppString(R.string.find_care));
            conciergeCategory.setSummary("Find in-network providers and facilities.");
            conciergeCategory.setCategoryId(25L);
            conciergeCategory.setGroupSequenceId(5);
            conciergeCategory.setSubcategories(new ArrayList<>());

            categories.add(conciergeCategory);
        }

        Category rightWayCategory = new Category();
        if (rightWayRxEnabled) {
            rightWayCategory.setDescription("Rightway Pharmacy Benefits");
            rightWayCategory.setSummary("Concierge for your prescriptions");
            rightWayCategory.setCategoryId(29L);
            rightWayCategory.setGroupSequenceId(6);
            rightWayCategory.setSubcategories(new ArrayList<>());

            categories.add(rightWayCategory);
        }

        Category cignaEmotionalSupport = new Category();
        if (cignaEnabled) {
            cignaEmotionalSupport.setDescription(UiUtils.getAppString(R.string.cigna_card_title_section));
            cignaEmotionalSupport.setSummary(UiUtils.getAppString(R.string.cigna_card_description_sectio));
            cignaEmotionalSupport.setCategoryId(2026L);
            cignaEmotionalSupport.setGroupSequenceId(7);
            cignaEmotionalSupport.setSubcategories(new ArrayList<>());

            categories.add(cignaEmotionalSupport);
        }

        if (!categories.isEmpty()) {
            // Sorting by category id gives 24, 25, 29, 2026 when all four flags are on.
            Collections.sort(categories, Comparator.comparingLong(Category::getCategoryId));
            items.add("FOR YOU");
            items.addAll(categories);
        }

        if (category != null && category.getGroupCategories() != null && !category.getGroupCategories().isEmpty()) {
            // The loop variable shadows the category field: inside the loop it is the group child,
            // not the parent group.
            for (Category category : category.getGroupCategories()) {
                // Skips children with ids 24 and 25 (the inclusive range covers only these two),
                // -1, 2015 and 3.
                if ((category.getCategoryId() >= 24L && category.getCategoryId() <= 25L) ||
                        category.getCategoryId() == -1L || category.getCategoryId() == 2015L || category.getCategoryId() == 3L)
                    continue;

                groupDetailsCategories.add(category);
            }
        }

        // Added after the skip filter, so Book Appointments (id 23) and Virtual Care (id 10) join
        // the list whatever that filter says.
        Category bookAppointmentCategory = new Category();
        if (AppPref.isBookAnAppointmentEnabled()) {
            bookAppointmentCategory.setDescription("Book Appointments");
            bookAppointmentCategory.setSummary("Schedule appointments with cost-effective in-network providers");
            bookAppointmentCategory.setCategoryId(23L);
            bookAppointmentCategory.setGroupSequenceId(1);
            bookAppointmentCategory.setSubcategories(new ArrayList<>());

            groupDetailsCategories.add(bookAppointmentCategory);
        }

        Category pelroToCategory = new Category();
        if (AppPref.isPelroToEnabled()) {
            pelroToCategory.setDescription("Virtual Care");
            pelroToCategory.setSummary("Support accessible 24/7");
            pelroToCategory.setCategoryId(10L);
            pelroToCategory.setGroupSequenceId(1);
            pelroToCategory.setSubcategories(new ArrayList<>());

            groupDetailsCategories.add(pelroToCategory);
        }

        if (!groupDetailsCategories.isEmpty()) {
            // Ordered through compareBySequence, which also writes MAX_VALUE into any category
            // lacking a sequence id.
            Collections.sort(groupDetailsCategories, (category1, category2) -> compareBySequence(category1, category2));
            items.add("CARE OPTIONS");
            careOptionsAdded = true;

            items.addAll(groupDetailsCategories);
        }

        // Only the first emotional-support item is shown, and the header is added here when no
        // group category produced it.
        if (emotionalSupportList != null && emotionalSupportList.size() > 0) {
            if (!careOptionsAdded) {
                items.add("CARE OPTIONS");
                careOptionsAdded = true;
            }

            items.add(emotionalSupportList.get(0));
        }

        // Same rule for urgent medical: one row, taken from the first element.
        if (urgentMedicalList != null && urgentMedicalList.size() > 0) {
            if (!careOptionsAdded) {
                items.add("CARE OPTIONS");
                careOptionsAdded = true;
            }

            items.add(urgentMedicalList.get(0));
        }

        // Providers come last; the flag is not updated here because nothing after this reads it.
        if (providers != null && !providers.isEmpty()) {
            if (!careOptionsAdded)
                items.add("CARE OPTIONS");

            items.addAll(providers);
        }

        // notifyDataSetChanged redraws every row; no finer-grained change events are sent.
        notifyDataSetChanged();
    }

    /**
     * Copies the input into a new list; a null or empty input keeps the earlier list.
     */
    public void setEmotionalSupportList(List<EmotionalSupportVo> emotionalSupportList) {
        if (emotionalSupportList != null && emotionalSupportList.size() > 0) {
            this.emotionalSupportList = new ArrayList<>();
            this.emotionalSupportList.addAll(emotionalSupportList);
        }
    }

    /**
     * Skips providers with an empty URL or a null or -1 browse type, then keeps the first of each
     * type. The check runs against the growing list, so with types "A", "a", "B" in one call only
     * the first "A" and "B" are kept. A later call cannot add a type already held.
     */
    public void addProviders(List<ProviderVo> providerVos) {
        if (providerVos != null && providerVos.size() > 0) {
            for (ProviderVo vo : providerVos) {
                if (UiUtils.isEmptyText(vo.getUrl()) || vo.getBrowseType() == null || vo.getBrowseType() == -1L)
                    continue;

                // Keep only one provider per type
                ProviderVo vo2 = providers.stream().filter(v -> isSameProviderType(vo, v)).findAny().orElse(null);
                if (vo2 == null)
                    providers.add(vo);
            }
        }
    }

    /**
     * A null argument is ignored. findAny removes at most one child with id 2, and the list
     * belongs to the given Category, so the caller's object changes too.
     */
    public void setCategory(Category category) {
        if (category != null) {
            this.category = category;
            if (this.category.getGroupCategories() != null && !this.category.getGroupCategories().isEmpty())
                this.category.getGroupCategories().stream().filter(category1 -> isCategoryTwo(category1)).findAny()
                        .ifPresent(category1 -> removeFromGroup(category1));
        }
    }

    /**
     * Keeps the given list itself rather than a copy; null or empty input leaves the earlier list.
     */
    public void setUrgentMedicalList(List<UrgentMedicalVo> urgentMedicalList) {
        if (urgentMedicalList != null && urgentMedicalList.size() > 0)
            this.urgentMedicalList = urgentMedicalList;
    }

    @Override
    public int getItemCount() {
        if (items != null && !items.isEmpty())
            return items.size();

        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A row is a header only if it is a String.
        if (items.get(position) instanceof String)
            return viewTypeHeader;

        return viewTypeItem;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);

        if (itemViewType == viewTypeHeader) {
            ((HeaderHolder) holder).bind((String) items.get(position), false);
        } else if (itemViewType == viewTypeItem) {
            CategoryHolder categoryHolder = (CategoryHolder) holder;
            Object item = items.get(position);
            // Category and SubCategory both go through bindCategory; each other row type has its
            // own bind method.
            if (item instanceof Category)
                categoryHolder.bindCategory(item);
            else if (item instanceof SubCategory)
                categoryHolder.bindCategory(item);
            else if (item instanceof ProviderVo)
                categoryHolder.bindProvider(item);
            else if (item instanceof EmotionalSupportVo)
                categoryHolder.bindEmptyState(item);
            else if (item instanceof UrgentMedicalVo)
                categoryHolder.bindPlaceholder(item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every non-header view type inflates the same box layout and gets a CategoryHolder.
        if (viewType == viewTypeHeader) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_item, parent, false);
            return new HeaderHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item_box2, parent, false);
            return new CategoryHolder(view, listener);
        }
    }

}
