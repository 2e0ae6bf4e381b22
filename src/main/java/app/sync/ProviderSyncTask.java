/*
 * Loads doctor providers through SpecialityPresenter, converts them with ProviderListBuilder into
 * provider and inner rows, and replaces the cached provider tables. On the builder's result two
 * steps start together. saveProviders runs chained saves that end the task with finish(true).
 * saveSubCategories prunes cached sub-categories missing from the new list. A null provider list
 * ends the task with finish(false), and success depends only on the provider saves.
 */
package app.sync;

import app.doctor2.SpecialityPresenter;
import app.insurance.plan.ProviderListBuilder;

import com.fenrimex.android.db.CompletionCallback;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.ProviderInnerVo;
import com.fenrimex.android.db.greendao.models.ProviderVo;
import com.fenrimex.android.network.models.response.provider.ProviderF;

import java.util.ArrayList;
import java.util.List;

public class ProviderSyncTask extends CountingTask {

    public ProviderSyncTask(CompletionListener listener) {
        super(listener);
    }

    public void fetchDoctorProviders() {
        SpecialityPresenter provider = new SpecialityPresenter(null);
        provider.setListener(new SpecialityPresenter.ProvidersListener() {
            @Override
            public void onProvidersLoaded(List<ProviderF> doctors) {
                if (doctors != null) {
                    ProviderSyncTask.this.convertProviders(doctors);
                } else {
                    ProviderSyncTask.this.finish(false);
                }
            }
        });

        provider.loadSpecialities("doctor");
    }

    public void convertProviders(List<ProviderF> specialities) {
        ProviderListBuilder.buildProviderLists(specialities, new ProviderListBuilder.ProviderListCallback() {
            @Override
            public void onResult(List<ProviderVo> providers, List<ProviderInnerVo> inners) {
                // saveSubCategories starts right after this call, not after the saves finish, so
                // it may run while they are still pending.
                startSaveProviders(ProviderSyncTask.this, providers, inners);
                startSaveSubCategories(ProviderSyncTask.this, providers);
            }
        });
    }

    /**
     * With no providers the whole category 2 is deleted; otherwise each of sub-categories 201 to
     * 208 and 210 that is absent from the new list is deleted. Example: providers only in 201 and
     * 205 keep those two and delete 202, 203, 204, 206, 207, 208 and 210.
     */
    private void saveSubCategories(List<ProviderVo> providers) {
        if (providers == null || providers.isEmpty()) {
            DbUtils.deleteCategory(2L);
        } else {
            List<Long> subCategories = new ArrayList<>();
            for (ProviderVo vo : providers) {
                if (vo == null) continue;
                subCategories.add(vo.getSubCategoryId());
            }

            // drop cached sub-categories that are no longer returned
            if (!subCategories.contains(201L)) {
                DbUtils.deleteSubCategory(201L);
            }

            if (!subCategories.contains(202L)) {
                DbUtils.deleteSubCategory(202L);
            }
            if (!subCategories.contains(203L)) {
                DbUtils.deleteSubCategory(203L);
            }
            if (!subCategories.contains(204L)) {
                DbUtils.deleteSubCategory(204L);
            }
            if (!subCategories.contains(205L)) {
                DbUtils.deleteSubCategory(205L);
            }
            if (!subCategories.contains(206L)) {
                DbUtils.deleteSubCategory(206L);
            }
            if (!subCategories.contains(207L)) {
                DbUtils.deleteSubCategory(207L);
            }
            if (!subCategories.contains(208L)) {
                DbUtils.deleteSubCategory(208L);
            }
            if (!subCategories.contains(210L)) {
                DbUtils.deleteSubCategory(210L);
            }
        }
    }

    /**
     * Clears both tables, then saves the providers and, only after that save completes, the inner
     * rows; finish(true) follows the second save.
     */
    private void saveProviders(List<ProviderVo> providers, List<ProviderInnerVo> inners) {
        DbUtils.deleteAllOf(ProviderVo.class);
        DbUtils.deleteAllOf(ProviderInnerVo.class);
        DbUtils.saveListAsync(providers, new CompletionCallback() {
            @Override
            public void done() {
                DbUtils.saveListAsync(inners, new CompletionCallback() {
                    @Override
                    public void done() {
                        ProviderSyncTask.this.finish(true);
                    }
                });
            }
        });
    }

    /**
     * Static bridges from the builder callback to the private save methods; the raw List
     * parameters are unchecked.
     */
    static void startSaveProviders(ProviderSyncTask task, List providers, List inners) {
        task.saveProviders(providers, inners);
    }

    static void startSaveSubCategories(ProviderSyncTask task, List providers) {
        task.saveSubCategories(providers);
    }

}
