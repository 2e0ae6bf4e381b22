/*
 * Downloads the emotional support and urgent medical lists and stores them. Each list replaces
 * every stored row of its type. After the list is saved asynchronously, the matching dashboard
 * category (2015 or 3) is marked loaded, and is created if it is missing. Then finish(true) runs.
 * Failures end in finish(false). A null urgent medical body also deletes category 3 through
 * pruneSubCategories. Neither fetch checks the network first, so offline failures arrive through
 * the callback.
 */
package app.sync;

import app.api.ApiCallback;
import app.api.ApiManager;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.EmotionalSupportVo;
import com.fenrimex.android.db.greendao.models.SubCategory;
import com.fenrimex.android.db.greendao.models.UrgentHelpVo;
import com.fenrimex.android.db.greendao.models.UrgentMedicalVo;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;

import java.util.ArrayList;
import java.util.List;

public class CategorySync extends CountingTask {
    /**
     * Reloaded from DbUtils.getDashboardCategories on every saveCategory call, so it only holds
     * whatever list that call last saved.
     */
    private List<Category> categories;

    public CategorySync(CompletionListener listener) {
        super(listener);
    }

    // Marks the category as loaded, adding it to the dashboard categories if it is not there yet
    private void saveCategory(final String description,final Long categoryId) {
        categories =DbUtils.getDashboardCategories();
        boolean saved=false;
        if(categories!=null && !categories.isEmpty())
            for(Category category: categories){
                // Every category whose id matches is flagged, so duplicate rows with one id all
                // become loaded. Null entries and null ids are skipped.
                if(category!=null && category.getCategoryId()!=null && category.getCategoryId().equals(categoryId)) {
                    category.setIsDataLoaded(Boolean.TRUE);
                    saved=true;
                }
            }
        // With no match, a minimal category is added: applicable, sequence 0, no icon and an empty
        // subcategory list.
        if(!saved){
            Category category=new Category();
            category.setIsApplicable(Boolean.TRUE);
            category.setSequenceId(0);
            category.setDescription(description);
            category.setCategoryId(categoryId);
            category.setIsDataLoaded(Boolean.TRUE);
            category.setIcon(null);
            category.setSubcategories(new ArrayList<>());
            categories.add(category);
        }
        // The empty callback means nothing waits for this save, so the caller's finish(true) can
        // run before the categories are stored.
        DbUtils.saveListAsync(categories, CategorySync::onCategoriesSaved);
    }
    private static void onCategoriesSaved(){
    }

    /**
     * With a null or empty list, the whole category 3 is deleted. Otherwise, each stored
     * subcategory of 3 whose id is missing from the list is deleted. In this class it is only
     * called with null.
     */
    private void pruneSubCategories(final List<UrgentHelpVo> urgentHelps) {
        if (urgentHelps == null || urgentHelps.isEmpty()) {
            DbUtils.deleteCategory(3L);
        } else {
            final Category category = DbUtils.loadById(Category.class, 3L);
            // With no stored category 3 there is nothing to prune.
            if (category == null) {
                return;
            }
            List<SubCategory> subCategories = category.getSubCategories();
            if (subCategories != null && !subCategories.isEmpty()) {
                for (SubCategory subCategory : subCategories) {
                    if (subCategory != null && !containsSubCategory(urgentHelps, subCategory)) {
                        DbUtils.deleteSubCategory(subCategory.getSubCategoryId());
                    }
                }
            }
        }
    }

    private void onLoadFailed(){
        finish(false);
    }

    /**
     * finish(false) runs before category 3 is deleted, so a listener reacting at once may still
     * find it.
     */
    private void onUrgentHelpFailed() {
        finish(false);
        pruneSubCategories(null);
    }

    private void storeEmotionalSupport(final List<EmotionalSupportVo> supportVos) {
        // The old rows are removed first, so once the save finishes the table holds only this
        // response.
        DbUtils.deleteAllOf(EmotionalSupportVo.class);
        DbUtils.saveListAsync(supportVos, this::loadEmotionalSupport);
    }

    private void loadEmotionalSupport() {
        // Runs as the save callback, so the category is marked loaded only after the list rows are
        // written.
        saveCategory("Emotional Support",2015L);
        finish(true);
    }

    /**
     * Package-level static entry points let other code drive the private failure and storage paths
     * of a given instance.
     */
    static void failEmotionalSupport(CategorySync s){
        s.onLoadFailed();
    }

    private void storeUrgentMedical(final List<UrgentMedicalVo> helpVos) {
        DbUtils.deleteAllOf(UrgentMedicalVo.class);
        DbUtils.saveListAsync(helpVos, this::loadUrgentMedical);
    }

    private void loadUrgentMedical() {
        saveCategory("Urgent Medical",3L);
        finish(true);
    }

    static void failUrgentMedical(CategorySync s){
        s.onUrgentHelpFailed();
    }

    /**
     * The raw List is handed on unchecked, so the caller must pass EmotionalSupportVo items.
     */
    static void handleEmotionalSupportList(CategorySync s,List list){
        s.storeEmotionalSupport(list);
    }

    static void handleUrgentMedicalList(CategorySync s,List list){
        s.storeUrgentMedical(list);
    }

    public void fetchEmotionalSupport() {
        ApiManager.getInstance().getSecondaryApi().getEmotionalSupportList().enqueue(new ApiCallback<List<EmotionalSupportVo>>() {
            @Override
            public void onFailureLogged(Integer errorCode, String message, LogFailureRequest failureRequest) {
                super.onFailureLogged(errorCode, message, failureRequest);
                // A failed emotional support call leaves its category and rows in place, unlike
                // the null-body urgent medical case.
                onLoadFailed();
            }

            @Override
            public void onDataMessage(List<EmotionalSupportVo> body, String message) {
                super.onDataMessage(body, message);
                if (body != null) {
                    storeEmotionalSupport(body);
                } else {
                    onLoadFailed();
                }
            }
        });
    }

    public void fetchUrgentMedical() {
        ApiManager.getInstance().getSecondaryApi().getUrgentMedicalList().enqueue(new ApiCallback<List<UrgentMedicalVo>>() {
            @Override
            public void onFailureLogged(Integer errorCode, String message, LogFailureRequest failureRequest) {
                super.onFailureLogged(errorCode, message, failureRequest);
                // A transport failure only finishes false, while a null body (onUrgentHelpFailed)
                // also deletes category 3.
                finish(false);
            }

            @Override
            public void onDataMessage(List<UrgentMedicalVo> body, String message) {
                super.onDataMessage(body, message);
                if (body != null) {
                    storeUrgentMedical(body);
                }
                else {
                    onUrgentHelpFailed();
                }
            }
        });
    }

    /**
     * Compares subcategory ids with equals, so subCategory must have a non-null id. Null entries
     * in the list are skipped.
     */
    private boolean containsSubCategory(final List<UrgentHelpVo> urgentHelpVos, final SubCategory subCategory) {
        for (UrgentHelpVo vo : urgentHelpVos) {
            if (vo != null && subCategory.getSubCategoryId().equals(vo.getSubCategoryId())) {
                return true;
            }
        }
        return false;
    }
}
