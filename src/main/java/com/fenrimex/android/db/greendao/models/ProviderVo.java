/*
 * Models a provider category that is both a Parceler-serializable value and a greenDAO-style
 * active entity. Most members are plain nullable fields with accessors, and compareTo orders
 * instances by orderWeight with null weights last. Database operations need __setDaoSession to be
 * called first. Until then, delete, refresh, update and getProviderInnerVoList (when nothing is
 * cached) throw DaoException. The inner list is loaded once by subCategoryId and cached until
 * resetProviderInnerVoList clears it.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;
import com.fenrimex.android.db.greendao.dao.DaoSession;
import com.fenrimex.android.db.greendao.dao.ProviderVoDao;
import com.fenrimex.android.network.models.response.provider.IconSpeciality;
import com.fenrimex.android.network.models.response.provider.PlaceHolderSpeciality;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.parceler.Parcel;

/**
 * Marks the class for Parceler, which pairs it with ProviderVo$$Parcelable.
 */
@Parcel
public class ProviderVo implements Comparable<ProviderVo>, DbMarker {
    private IconSpeciality icon;
    /**
     * The only field compareTo reads.
     */
    private Long orderWeight;
    /**
     * Used as the key when the inner list is queried. Changing it after the list is cached does
     * not change what getProviderInnerVoList returns until resetProviderInnerVoList is called.
     */
    private Long subCategoryId;
    private String iconUrl;
    private String type;
    private String url;
    private String title;
    private String anthemCode;
    /**
     * The Boolean fields hold three states, so callers that unbox them to boolean must handle null
     * or get a NullPointerException.
     */
    private Boolean allowBookmark;
    private Boolean allowRecommendation;
    private Boolean allowRatings;
    private Boolean categorySelectOnly;
    private Boolean showEmployeesPickFilter;
    private Boolean customSpecialtyTypingAllowed;
    private Boolean specialtySelectionAllowed;
    private String clientFacingName;
    private Long browseType;

    public String getAnthemCode() {
        return anthemCode;
    }

    public void setAnthemCode(String anthemCode) {
        this.anthemCode = anthemCode;
    }

    public Boolean getAllowRecommendation() {
        return allowRecommendation;
    }

    public Long getBrowseType() {
        return browseType;
    }

    public void setBrowseType(Long browseType) {
        this.browseType = browseType;
    }

    public void setAllowRecommendation(Boolean allowRecommendation) {
        this.allowRecommendation = allowRecommendation;
    }

    public Boolean getAllowBookmark() {
        return allowBookmark;
    }

    public void setShowEmployeesPickFilter(Boolean showEmployeesPickFilter) {
        this.showEmployeesPickFilter = showEmployeesPickFilter;
    }

    public Boolean getShowEmployeesPickFilter() {
        return showEmployeesPickFilter;
    }

    public void setAllowBookmark(Boolean allowBookmark) {
        this.allowBookmark = allowBookmark;
    }

    public Boolean getAllowRatings() {
        return allowRatings;
    }

    public void setAllowRatings(Boolean allowRatings) {
        this.allowRatings = allowRatings;
    }

    public Boolean getCategorySelectOnly() {
        return categorySelectOnly;
    }

    public void setCategorySelectOnly(Boolean categorySelectOnly) {
        this.categorySelectOnly = categorySelectOnly;
    }

    public Boolean getCustomSpecialtyTypingAllowed() {
        return customSpecialtyTypingAllowed;
    }

    public void setCustomSpecialtyTypingAllowed(Boolean customSpecialtyTypingAllowed) {
        this.customSpecialtyTypingAllowed = customSpecialtyTypingAllowed;
    }


    public IconSpeciality getIcon() {
        return icon;
    }

    public void setIcon(IconSpeciality icon) {
        this.icon = icon;
    }

    public String getClientFacingName() {
        return clientFacingName;
    }

    public PlaceHolderSpeciality getPlaceholderText() {
        return placeholderText;
    }

    public void setPlaceholderText(PlaceHolderSpeciality placeholderText) {
        this.placeholderText = placeholderText;
    }

    public void setClientFacingName(String clientFacingName) {
        this.clientFacingName = clientFacingName;
    }

    /**
     * Declared among the methods, but like any field it is usable by the accessors above.
     */
    private PlaceHolderSpeciality placeholderText;

    public Long getOrderWeight() {
        return orderWeight;
    }

    public void setOrderWeight(Long orderWeight) {
        this.orderWeight = orderWeight;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Boolean getSpecialtySelectionAllowed() {
        return specialtySelectionAllowed;
    }

    public void setSpecialtySelectionAllowed(Boolean specialtySelectionAllowed) {
        this.specialtySelectionAllowed = specialtySelectionAllowed;
    }

    public Long getSubCategoryId() {
        return this.subCategoryId;
    }

    public void setSubCategoryId(Long id) {
        this.subCategoryId = id;
    }

    /**
     * Leaves every field null, including the DAO session, so the instance starts detached;
     * ProviderVo$$Parcelable builds instances with this constructor.
     */
    public ProviderVo() {
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<ProviderInnerVo> getProviderInnerVoList() {
        // A null field means the list has not been loaded yet or has been reset.
        if (providerInnerVoList == null) {
            // Throws DaoException if no session is attached, so callers must call __setDaoSession
            // first.
            __throwIfDetached();
            // The query runs outside the lock, so two threads may both query; only the first
            // result stored below is kept, and both threads return it.
            List<ProviderInnerVo> providerInnerVoListNew = daoSession.getProviderInnerVoDao()
                    ._queryProviderVo_ProviderInnerVoList(subCategoryId);
            synchronized (this) {
                // Checked again under the lock so that a list already stored by another thread is
                // not overwritten.
                if (providerInnerVoList == null) {
                    providerInnerVoList = providerInnerVoListNew;
                }
            }
        }
        return providerInnerVoList;
    }

    /** Clears the cached relation so that the next access queries it again. */
    public synchronized void resetProviderInnerVoList() {
        // Does not touch the database; the next getProviderInnerVoList call queries again with the
        // current subCategoryId and needs an attached session.
        providerInnerVoList = null;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Tests only myDao, which __setDaoSession sets together with daoSession.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * Entity must attached to an entity context.
     */
    public void delete() {
        __throwIfDetached();
        // delete, refresh and update all hand this entity to ProviderVoDao, so a detached or
        // freshly unparceled instance throws before reaching it.
        myDao.delete(this);
    }

    /**
     * Entity must attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /**
     * Entity must attached to an entity context.
     */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, so later active operations and
        // uncached list loads throw.
        myDao = daoSession != null ? daoSession.getProviderVoDao() : null;
    }

    /**
     * Sets only subCategoryId; every other field, including orderWeight, stays null.
     */
    public ProviderVo(Long subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    /**
     * orderWeight is not a parameter. Instances built here sort after every entry that has a
     * weight until setOrderWeight is called.
     */
    public ProviderVo(Long subCategoryId, String iconUrl, String type,
            String url, String title, String clientFacingName, Long browseType,
            String anthemCode, Boolean customSpecialtyTypingAllowed,
            Boolean allowRatings, Boolean allowBookmark,
            Boolean allowRecommendation, Boolean showEmployeesPickFilter, IconSpeciality icon, PlaceHolderSpeciality placeholderText, Boolean specialtySelectionAllowed,
            Boolean categorySelectOnly) {
        // daoSession, myDao and providerInnerVoList are also left null here.
        this.subCategoryId = subCategoryId;
        this.iconUrl = iconUrl;
        this.type = type;
        this.url = url;
        this.title = title;
        this.clientFacingName = clientFacingName;
        this.browseType = browseType;
        this.anthemCode = anthemCode;
        this.customSpecialtyTypingAllowed = customSpecialtyTypingAllowed;
        this.allowRatings = allowRatings;
        this.allowBookmark = allowBookmark;
        this.allowRecommendation = allowRecommendation;
        this.showEmployeesPickFilter = showEmployeesPickFilter;
        this.icon = icon;
        this.placeholderText = placeholderText;
        this.specialtySelectionAllowed = specialtySelectionAllowed;
        this.categorySelectOnly = categorySelectOnly;
    }

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ProviderVoDao myDao;

    /**
     * Cache for getProviderInnerVoList, where null means not loaded. ProviderVo$$Parcelable does
     * not write it, so an unparceled copy loads it again once a session is attached.
     */
    private List<com.fenrimex.android.db.greendao.models.ProviderInnerVo> providerInnerVoList;

    /**
     * Two distinct entries with equal weights, or with both weights null, compare as 0, so a
     * TreeSet or TreeMap that relies on this ordering keeps only one of them.
     */
    @Override
    public int compareTo(ProviderVo providerVo) {
        // Sorts ascending by orderWeight; for example, weights 2 and 10 give a negative result. If
        // weight is null it sorts after every non-null weight; two null weights give 0. A null
        // argument throws NullPointerException.
        if (this.orderWeight != null && providerVo.orderWeight != null) {
            return this.orderWeight.compareTo(providerVo.orderWeight);
        }
        if (this.orderWeight != null) {
            return -1;
        }
        if (providerVo.orderWeight != null) {
            return 1;
        }
        return 0;
    }
}
