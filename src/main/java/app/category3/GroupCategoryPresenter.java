/*
 * Loads the category stored under id 22 and reads a remote feature setting. Based on that setting,
 * it adds or removes a synthetic group entry (category id -1) in the category's group list, then
 * hands the category to the host view. load turns progress on, and every branch of
 * applyFeatureFlag ends in deliverResult, either directly or through removeDefaultGroup, which
 * turns it off. If enabledFor is empty or "none", the entry is removed. If it is "all", the entry
 * is ensured. Any other value compares the user's assigned companies with the setting's account
 * list.
 */
package app.category3;

import app.category.CategorySelectionListener;
import app.ui.base.BasePresenter;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.response.firebase_db.FeatureFirebaseDB;
import com.fenrimex.android.network.models.response.signup.UserDetails;
import com.fenrimex.android.utils.FirebaseFeatureConfig;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class GroupCategoryPresenter extends BasePresenter<CategorySelectionListener> {
    public GroupCategoryPresenter(CategorySelectionListener hostView) {
        super(hostView);
    }

    public void refresh() {
        load();
    }

    private void load() {
        updateProgress(true);
        Category parent = loadDefaultCategory();
        if (parent != null) {
            fetchFeatures(parent);
        } else {
            // A missing category is still delivered, as null, so the host gets an answer and
            // progress is switched off.
            deliverResult(null);
        }
    }

    private Category loadDefaultCategory() {
        return DbUtils.loadById(Category.class, 22L);
    }

    private void fetchFeatures(Category parent) {
        parent.resetGroupCategories();
        FirebaseFeatureConfig.INSTANCE.loadRalraNorData((FeatureFirebaseDB featureFirebaseDB) -> {
            onFeatureFlags(parent, featureFirebaseDB);
            // The callback has a Kotlin Unit return type, so the Java lambda must return a value;
            // it returns null.
            return null;
        });
    }

    private Unit onFeatureFlags(Category parent, FeatureFirebaseDB featureFirebaseDB) {
        applyFeatureFlag(featureFirebaseDB, parent);
        return null;
    }

    private void applyFeatureFlag(FeatureFirebaseDB featureFirebaseDB, final Category result) {
        if (featureFirebaseDB == null) {
            removeDefaultGroup(result);
            return;
        }

        String enabledFor = featureFirebaseDB.getEnabledFor();
        // The comparisons ignore case, so "None" and "ALL" match as well.
        if (UiUtils.isEmptyText(enabledFor) || enabledFor.equalsIgnoreCase("none")) {
            removeDefaultGroup(result);
            return;
        }

        if (enabledFor.equalsIgnoreCase("all")) {
            // Checking first stops a second -1 entry from being added when one is already there.
            if (hasDefaultGroup(result)) {
                deliverResult(result);
            } else {
                Category defaultCategory = createDefaultGroup();
                result.getGroupCategories().add(defaultCategory);
                deliverResult(result);
            }
            return;
        }

        UserDetails user = AppPref.getUserDetails();
        List<String> companies = featureFirebaseDB.getEnabledForAccounts();
        // If the user, their companies or the account list is missing or empty, the category is
        // delivered unchanged: the entry is neither added nor removed.
        if (user == null ||
                user.getAssignedCompanies() == null ||
                user.getAssignedCompanies().isEmpty() ||
                companies == null ||
                companies.isEmpty()){

            deliverResult(result);
            return;
        }

        // The first assigned company found in the account list decides. For example, companies [A,
        // B] with accounts [B] match at B and the entry is ensured. With accounts [C] nothing
        // matches, so the entry is removed.
        for (String company : user.getAssignedCompanies()) {
            if (companies.contains(company)) {
                if (hasDefaultGroup(result)) {
                    deliverResult(result);
                } else {
                    Category defaultCategory = createDefaultGroup();
                    result.getGroupCategories().add(defaultCategory);
                    deliverResult(result);
                }
                return;
            }
        }

        removeDefaultGroup(result);
    }

    /**
     * Returns false for a null category or list; otherwise returns true as soon as any entry has
     * id -1.
     */
    private boolean hasDefaultGroup(Category result) {
        if (result == null || result.getGroupCategories() == null) return false;

        for (Category category : result.getGroupCategories()) {
            if (category.getCategoryId() == -1L) return true;
        }
        return false;
    }

    private void deliverResult(Category category) {
        updateProgress(false);
        // Progress is hidden even when no host view is there to receive the category.
        if (getHostView() != null) {
            getHostView().selectCategory(category);
        }
    }

    /**
     * Removes only the first entry with id -1. The edited list is read before resetGroupCategories
     * and passed back through setGroupedCategories afterwards; a null list is passed back as null.
     */
    private void removeDefaultGroup(Category result) {
        List<Category> groupCategories = result.getGroupCategories();
        List<Category> newList = null;
        if (groupCategories != null) {
            int index = -1;
            for (int i = 0; i < groupCategories.size(); i++) {
                if (groupCategories.get(i).getCategoryId() == -1) {
                    index = i;
                    break;
                }
            }

            if (index >= 0) {
                groupCategories.remove(index);
            }

            newList = groupCategories;
        }

        result.resetGroupCategories();
        result.setGroupedCategories(newList);
        deliverResult(result);
    }

    // Synthetic group entry, marked by the category id -1.
    private Category createDefaultGroup() {
        // Builds a new entry on each call. It uses the same string for description and icon, group
        // sequence 2, and an empty, non-null subcategory list.
        Category defaultCategory = new Category();
        defaultCategory.setCategoryId(-1L);
        defaultCategory.setDescription(UiUtils.getAppString(R.string.tag_sorting));
        defaultCategory.setSummary(UiUtils.getAppString(R.string.sorting_clinical));
        defaultCategory.setIcon(UiUtils.getAppString(R.string.tag_sorting));
        defaultCategory.setGroupSequenceId(2);
        defaultCategory.setSubcategories(new ArrayList<>());

        return defaultCategory;
    }
}
