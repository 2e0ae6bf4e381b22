/*
 * Builds database-ready provider rows and their inner entries from the provider network list. Each
 * provider is attached to a sub category of the category stored with id 2. For each provider it
 * resolves a sub category and makes one ProviderVo. When the provider has perks, it also adds a
 * header inner entry followed by one entry per perk, all tagged with the sub category id. Results
 * go to the callback in a single call. The callback gets null lists when the input is empty or the
 * category or its sub categories cannot be loaded.
 */
package app.insurance.plan;

import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.ProviderInnerVo;
import com.fenrimex.android.db.greendao.models.ProviderVo;
import com.fenrimex.android.db.greendao.models.SubCategory;
import com.fenrimex.android.global.BenefitResources;
import com.fenrimex.android.network.models.response.provider.ProviderF;
import com.fenrimex.android.network.models.response.provider.ProviderInnerF;

import java.util.ArrayList;
import java.util.List;

public class ProviderListBuilder {

    public interface ProviderListCallback {
        void onResult(List<ProviderVo> providerVos, List<ProviderInnerVo> perkVos);
    }

    public static void buildProviderLists(List<ProviderF> providerFList,
                                          ProviderListCallback callback) {

        // Each early exit reports null lists rather than empty ones, so callers can tell that
        // nothing was built from an empty result.
        if (providerFList == null || providerFList.isEmpty()) {
            callback.onResult(null, null);
            return;
        }

        // Sub categories are always looked up under the category with id 2; if that row is
        // missing, nothing is built.
        Category rootCategory = DbUtils.loadById(Category.class, 2L);
        if (rootCategory == null) {
            callback.onResult(null, null);
            return;
        }

        List<SubCategory> subCategories = rootCategory.getSubCategories();
        if (subCategories == null || subCategories.isEmpty()) {
            callback.onResult(null, null);
            return;
        }

        List<ProviderVo> providerVos = new ArrayList<>();
        List<ProviderInnerVo> perkVos = new ArrayList<>();

        for (int i = 0; i < providerFList.size(); i++) {
            ProviderF providerF = providerFList.get(i);
            if (providerF == null) continue;

            // ids from 10000 on are sub category ids, lower ones are resolved from the provider type
            SubCategory subCategory;
            // For example an id of 10005 is looked up directly. An id of 3 is not used; instead
            // the provider type name is mapped through ProviderSearchType to get the id to look
            // up.
            if (providerF.getSubCategoryId() >= 10000) {
                subCategory = findSubCategory(subCategories, providerF.getSubCategoryId());
            } else {
                subCategory = findSubCategory(subCategories,
                        BenefitResources.ProviderSearchType.fromName(providerF.getType()).getId());
            }

            // A provider without a matching sub category produces neither a ProviderVo nor inner
            // entries, so both output lists can be shorter than the input.
            ProviderVo providerVo = toProviderVo(providerF, subCategory);
            if (providerVo != null) providerVos.add(providerVo);

            if (subCategory != null) {
                List<ProviderInnerVo> innerVoList = buildPerkVos(providerF,
                        subCategory.getSubCategoryId(), subCategory.getIcon());
                if (innerVoList != null) perkVos.addAll(innerVoList);
            }
        }

        callback.onResult(providerVos, perkVos);
    }

    /**
     * Linear search that returns the first sub category with a matching id, or null when none
     * matches.
     */
    private static SubCategory findSubCategory(List<SubCategory> subCategories, long subCategoryId) {
        if (subCategories == null) return null;
        for (int i = 0; i < subCategories.size(); i++) {
            SubCategory subCategory = subCategories.get(i);
            if (subCategory.getSubCategoryId() == subCategoryId) return subCategory;
        }
        return null;
    }

    /**
     * Returns null, not an empty list, when there are no perks, so a provider without perks adds
     * no header entry either. For two perks the list holds three entries: the header from
     * createProviderInnerVo, then the two perks in order.
     */
    private static List<ProviderInnerVo> buildPerkVos(ProviderF providerF, long subCategoryId, String logo) {

        if (providerF == null || providerF.getPerks() == null || providerF.getPerks().isEmpty())
            return null;

        List<ProviderInnerVo> providerInnerVoList = new ArrayList<>();
        providerInnerVoList.add(createProviderInnerVo(providerF, subCategoryId, logo));

        for (int i = 0; i < providerF.getPerks().size(); i++) {
            // Each perk entry takes the sub category id of its owning provider, passed in here,
            // rather than anything from the perk itself.
            providerInnerVoList.add(toProviderInnerVo(providerF.getPerks().get(i), subCategoryId));
        }

        return providerInnerVoList;
    }

    /**
     * The icon url and sub category id come from the sub category, while the provider's own icon
     * is stored in the separate icon field.
     */
    private static ProviderVo toProviderVo(ProviderF providerF, SubCategory subCategory) {

        if (subCategory == null) return null;

        ProviderVo providerVo = new ProviderVo();

        providerVo.setSubCategoryId(subCategory.getSubCategoryId());
        providerVo.setIconUrl(subCategory.getIcon());

        providerVo.setType(providerF.getType());
        providerVo.setTitle(providerF.getTitle());
        providerVo.setClientFacingName(providerF.getClientFacingName());
        providerVo.setUrl(providerF.getUrl());
        providerVo.setBrowseType(providerF.getBrowseType());
        providerVo.setAnthemCode(providerF.getAnthemCode());
        // The custom specialty typing flag takes its value from isCategorySelectOnly.
        providerVo.setCustomSpecialtyTypingAllowed(providerF.isCategorySelectOnly());
        providerVo.setIcon(providerF.getIcon());

        providerVo.setPlaceholderText(providerF.getPlaceholderText());
        providerVo.setAllowRatings(providerF.isAllowRatings());
        providerVo.setAllowBookmark(providerF.isAllowBookmark());
        providerVo.setAllowRecommendation(providerF.isAllowRecommendation());
        providerVo.setShowEmployeesPickFilter(providerF.isShowEmployeesPickFilter());
        providerVo.setSpecialtySelectionAllowed(providerF.isSpecialtySelectionAllowed());

        return providerVo;
    }

    private static ProviderInnerVo toProviderInnerVo(ProviderInnerF providerInnerF, long subCategoryId) {

        ProviderInnerVo providerInnerVo = new ProviderInnerVo();

        providerInnerVo.setSubCategoryId(subCategoryId);

        providerInnerVo.setType(providerInnerF.getType());
        providerInnerVo.setTitle(providerInnerF.getTitle());
        providerInnerVo.setClientFacingName(providerInnerF.getClientFacingName());
        providerInnerVo.setUrl(providerInnerF.getUrl());
        providerInnerVo.setLogo(providerInnerF.getLogo());
        providerInnerVo.setUrlScheme(providerInnerF.getUrlScheme());
        providerInnerVo.setAppDescription(providerInnerF.getAppDescription());
        providerInnerVo.setStoreLink(providerInnerF.getStoreLink());
        providerInnerVo.setAppLogoUrl(providerInnerF.getAppLogoUrl());
        providerInnerVo.setHtmlContent(providerInnerF.getHtmlContent());

        return providerInnerVo;
    }

    /**
     * Builds the header entry placed before a provider's perks. It reuses the provider's name and
     * url, takes the sub category icon as its logo, and appends " In My Network" to the title, so
     * "Dental" becomes "Dental In My Network".
     */
    private static ProviderInnerVo createProviderInnerVo(ProviderF providerF, long subCategoryId, String logo) {

        ProviderInnerVo providerInnerVo = new ProviderInnerVo();

        providerInnerVo.setClientFacingName(providerF.getClientFacingName());
        providerInnerVo.setLogo(logo);
        providerInnerVo.setSubCategoryId(subCategoryId);
        providerInnerVo.setUrl(providerF.getUrl());
        providerInnerVo.setTitle(providerF.getTitle() + " In My Network");

        return providerInnerVo;
    }
}
