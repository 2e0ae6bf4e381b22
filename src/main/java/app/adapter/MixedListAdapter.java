/*
 * Shows search results as one scrolling list: matched categories first, then an articles section
 * and a FAQ section, each headed by a string row. setItems runs the categories through
 * removeEmptyItems and, behind the "otherBenefits" and "healthcare" feature flags, through
 * filterOtherBenefits, addCategoryItems and expandHealthcareItems. rebuildDisplayList then
 * flattens the categories and FaqVO entries into displayItems before the views are refreshed.
 * Header, FAQ and article rows use local view holders, while category rows are created and bound
 * by RecyclerItemBinder and their clicks come back through onItemClick.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.FaqVO;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.RecyclerItemBinder;
import com.fenrimex.android.utils.TagSearchMatcher;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.adapter.base.ItemClickListener;

import app.adapter.holders.FaqViewHolder;
import app.adapter.holders.FaqViewHolder2;
import app.adapter.holders.StringViewHolder;

/// Displays matched categories followed by an article section and a FAQ section
public class MixedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Processed categories; they are also the leading entries of displayItems, so any displayItems
     * index below items.size() points at the same category here.
     */
    private List<TagSearchMatcher.MatchedCategory> items;
    /**
     * Receives category clicks and is passed straight to FAQ holders; when null, onItemClick does
     * nothing.
     */
    private ItemClickListener listener;
    /**
     * Articles and FAQs that rebuildDisplayList splits by article type; while null, only
     * categories are shown.
     */
    private List<FaqVO> faqs;
    /**
     * Flat row list mixing MatchedCategory, String header and FaqVO objects; every adapter
     * position indexes this list.
     */
    private List<Object> displayItems = new ArrayList<>();

    /**
     * Handed to RecyclerItemBinder so category clicks reach onItemClick, which looks the row up in
     * displayItems itself.
     */
    private ItemClickListener<Object> clickListener = (position, item, itemView) -> onItemClick(position, item, itemView);

    public MixedListAdapter(ItemClickListener<TagSearchMatcher.MatchedCategory> clickListener) {
        this.listener = clickListener;
    }

    /**
     * Only the first id-9 entry is handled because of the break, and later ones stay. Replacements
     * are appended at the end, not put in its place. The duplicate check runs against the input
     * list, not the growing output. Null or empty input is returned unchanged.
     */
    private List<TagSearchMatcher.MatchedCategory> addCategoryItems(List<TagSearchMatcher.MatchedCategory> items) {
        if (items == null || items.isEmpty()) {
            return items;
        }

        List<TagSearchMatcher.MatchedCategory> output = new ArrayList<>(items);

        for (TagSearchMatcher.MatchedCategory item : items) {
            if (item.getId() == 9) {
                // Category 9 found, so replace it with the applicable categories 4, 5, 6 and 14
                output.remove(item);

                // A missing category, a null flag or a false flag skips that id; the same three
                // checks repeat for 5, 6 and 14.
                Category category = DbUtils.loadById(Category.class, 4L);
                if (category != null && category.getIsApplicable() != null && category.getIsApplicable()) {
                    // only add this category if it was not already in the list
                    if (! containsItem(items, 4L, 1)) {
                        output.add(new TagSearchMatcher.MatchedCategory(1, 4L));
                    }
                }

                category = DbUtils.loadById(Category.class, 5L);
                if (category != null && category.getIsApplicable() != null && category.getIsApplicable()) {
                    // only add this category if it was not already in the list
                    if (! containsItem(items, 5L, 1)) {
                        output.add(new TagSearchMatcher.MatchedCategory(1, 5L));
                    }
                }

                category = DbUtils.loadById(Category.class, 6L);
                if (category != null && category.getIsApplicable() != null && category.getIsApplicable()) {
                    // only add this category if it was not already in the list
                    if (! containsItem(items, 6L, 1)) {
                        output.add(new TagSearchMatcher.MatchedCategory(1, 6L));
                    }
                }

                category = DbUtils.loadById(Category.class, 14L);
                // only add this category if it was not already in the list
                if (category != null && category.getIsApplicable() != null && category.getIsApplicable()) {
                    if (! containsItem(items, 14L, 1)) {
                        output.add(new TagSearchMatcher.MatchedCategory(1, 14L));
                    }
                }

                break;
            }
        }

        return output;
    }

    // Keep only one category of the 702/703/707 group and one of the 704/705/706 group
    private List<TagSearchMatcher.MatchedCategory> filterOtherBenefits(List<TagSearchMatcher.MatchedCategory> items) {
        if (items == null || items.isEmpty()) {
            return items;
        }

        List<TagSearchMatcher.MatchedCategory> output = new ArrayList<>(items);

        int firstOtherBnftsCatIndex = -1;
        int firstHealthyCatIndex = -1;

        // remember the last found index of each group
        for (TagSearchMatcher.MatchedCategory item : items) {
            if (item.getId() == 702 || item.getId() == 703 || item.getId() == 707) {
                firstOtherBnftsCatIndex = items.indexOf(item);
            }
            if (item.getId() == 704 || item.getId() == 705 || item.getId() == 706) {
                firstHealthyCatIndex = items.indexOf(item);
            }
        }

        TagSearchMatcher.MatchedCategory firstOtherBnftsCategory = null;
        TagSearchMatcher.MatchedCategory firstHealthyCategory = null;
        if (firstHealthyCatIndex > -1) {
            firstHealthyCategory = items.get(firstHealthyCatIndex);
        }

        if (firstOtherBnftsCatIndex > -1) {
            firstOtherBnftsCategory = items.get(firstOtherBnftsCatIndex);
        }

        for (TagSearchMatcher.MatchedCategory item : items) {
            if (item.getId() == 702 || item.getId() == 703 || item.getId() == 707) {
                // The kept entry is compared by reference, so only that exact object survives;
                // output.remove drops an equal element from the copy.
                if (firstOtherBnftsCategory != null && item != firstOtherBnftsCategory) {
                    output.remove(item);
                }
            }

            if (item.getId() == 704 || item.getId() == 705 || item.getId() == 706) {
                if (firstHealthyCategory != null && item != firstHealthyCategory) {
                    output.remove(item);
                }
            }
        }

        return output;
    }

    // Remove the items with id 1
    private List<TagSearchMatcher.MatchedCategory> removeEmptyItems(List<TagSearchMatcher.MatchedCategory> items) {
        if (items == null || items.isEmpty()) {
            return items;
        }

        List<TagSearchMatcher.MatchedCategory> output = new ArrayList<>();
        for (TagSearchMatcher.MatchedCategory item : items) {
            if (item.getId() == 1L) {
                continue;
            } else {
                output.add(item);
            }
        }

        return output;
    }

    // Replace category 603 with the categories 604 and 605
    private List<TagSearchMatcher.MatchedCategory> expandHealthcareItems(List<TagSearchMatcher.MatchedCategory> items) {
        if (items == null || items.isEmpty()) {
            return items;
        }

        List<TagSearchMatcher.MatchedCategory> output = new ArrayList<>(items);

        for (TagSearchMatcher.MatchedCategory item : items) {
            if (item.getId() == 603) {
                output.remove(item);

                TagSearchMatcher.MatchedCategory healthCareCategory = new TagSearchMatcher.MatchedCategory(2, 604L);
                TagSearchMatcher.MatchedCategory insuranceCategory = new TagSearchMatcher.MatchedCategory(2, 605L);

                output.add(healthCareCategory);
                output.add(insuranceCategory);
                break;
            }
        }

        return output;
    }

    /**
     * Ignores the item supplied by the binder and fetches displayItems.get(pos), so the listener
     * gets the current row object.
     */
    private void onItemClick(int pos, Object item, View itemView) {
        if (listener != null) {
            listener.onItemClick(pos, displayItems.get(pos), itemView);
        }
    }

    /**
     * Must run after items or faqs change and before notifyDataSetChanged. Categories go first so
     * their indexes match items. Each header is added only for a non-empty section, and each
     * section is sorted by FaqVO's natural ordering before it is appended.
     */
    public void rebuildDisplayList() {
        displayItems.clear();
        if (items != null) {
            displayItems.addAll(items);
        }

        if (faqs == null) {
            return;
        }

        List<FaqVO> faqItems = new ArrayList<>();
        List<FaqVO> articleItems = new ArrayList<>();

        for (FaqVO faq : faqs) {
            // Any entry whose article type is not exactly "FAQ" counts as an article.
            if (faq.getArticleType().equals("FAQ")) {
                faqItems.add(faq);
            } else {
                articleItems.add(faq);
            }
        }

        if (!articleItems.isEmpty()) {
            displayItems.add(UiUtils.getAppString(R.string.header_articles));
            Collections.sort(articleItems);
        }
        displayItems.addAll(articleItems);

        if (!faqItems.isEmpty()) {
            displayItems.add(UiUtils.getAppString(R.string.header_faq));
            Collections.sort(faqItems);
        }
        displayItems.addAll(faqItems);
    }

    /**
     * True when some entry matches both the id and the category type; an empty list gives false.
     */
    public boolean containsItem(List<TagSearchMatcher.MatchedCategory> items, long id, int categoryType) {
        for (TagSearchMatcher.MatchedCategory item : items) {
            if (item.getId() == id && item.getCategoryType() == categoryType) {
                return true;
            }
        }

        return false;
    }

    /**
     * Order matters: id-1 entries are dropped first, then each flagged step takes the previous
     * step's output. The result is stored and the flat list rebuilt before the views are told to
     * refresh.
     */
    public void setItems(List<TagSearchMatcher.MatchedCategory> items) {
        this.items = removeEmptyItems(items);

        // Reassigns the parameter so the flagged steps below work on the filtered list rather than
        // the caller's.
        items = this.items;

        if (AppUtils.isFeatureEnabled("otherBenefits")) {
            items = filterOtherBenefits(items);
        }

        if (AppUtils.isFeatureEnabled("healthcare")) {
            items = addCategoryItems(items);
            items = expandHealthcareItems(items);
        }

        this.items = items;

        rebuildDisplayList();
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return displayItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Types 11, 12 and 13 must match the cases in onCreateViewHolder.
        Object item = displayItems.get(position);
        if (item instanceof String) {
            return 11;
        }

        if (item instanceof FaqVO) {
            if (((FaqVO) item).getArticleType().equals("FAQ")) {
                return 12;
            }
            return 13;
        }

        // Reached only for category rows, which sit at the front of displayItems, so the position
        // also indexes items.
        return RecyclerItemBinder.getInstance().getItemViewType(items.get(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, and each cast relies on the view type chosen for that
        // position.
        if (holder instanceof FaqViewHolder) {
            FaqViewHolder faqHolder = (FaqViewHolder) holder;
            FaqVO faq = (FaqVO) displayItems.get(position);
            faqHolder.bind(faq);
        } else if (holder instanceof FaqViewHolder2) {
            FaqViewHolder2 articleHolder = (FaqViewHolder2) holder;
            FaqVO article = (FaqVO) displayItems.get(position);
            articleHolder.bind(article);
        } else if (holder instanceof StringViewHolder) {
            StringViewHolder stringViewHolder = (StringViewHolder) holder;
            String header = (String) displayItems.get(position);
            stringViewHolder.bind(header);
        } else {
            RecyclerItemBinder.getInstance().bindItem(holder, (TagSearchMatcher.MatchedCategory) displayItems.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 11:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_string_header, parent, false);
                return new StringViewHolder(itemView);
            case 12:
                // FAQ holders get the outer listener directly, while category holders below get
                // clickListener.
                return FaqViewHolder.create(parent, listener);
            case 13:
                return FaqViewHolder2.create(parent);
            default:
                return RecyclerItemBinder.getInstance().createViewHolder(parent, viewType, clickListener);
        }
    }
}
