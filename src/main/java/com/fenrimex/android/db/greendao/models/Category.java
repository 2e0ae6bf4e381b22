/*
 * A category record for the database layer: its display fields, its grouping and ordering values,
 * and three related lists that greenDAO can load lazily. A category gets attached to a DaoSession
 * through __setDaoSession. After that, the synchronized relation getters query the DAO on first
 * access and cache the result. Calling a reset method clears the cache, so the next access queries
 * again. The in-memory getters and the list setters only read or replace the cached fields, so
 * they work even when the category is detached. Calling delete, refresh or update while detached
 * throws DaoException.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;
import com.fenrimex.android.db.greendao.dao.CategoryDao;
import com.fenrimex.android.db.greendao.dao.DaoSession;
import com.fenrimex.android.network.models.response.capability.FutureEnrollmentsInfo;

import org.greenrobot.greendao.DaoException;

import java.util.List;
import java.util.Objects;

/**
 * Sorting follows sequenceId through compareTo, while equals and hashCode look only at categoryId.
 */
public class Category implements Comparable<Category>, DbMarker {

    //category ids
    public static final long RALRANOR = -1;
    /**
     * Built-in category ids run from 1 to 25 and then jump to 27. The ids 28 and 29 are declared
     * further down, after the custom block.
     */
    public static final long CLAIMS = 1;
    public static final long FIND_A_PROVIDER = 2;
    public static final long URGENT_HELP = 3;
    public static final long MY_MEDICAL = 4;
    public static final long MY_DENTAL = 5;
    public static final long MY_VISION = 6;
    public static final long OTHER_BENEFITS = 7;
    public static final long PERKS = 8;
    public static final long ID_CARDS = 9;
    public static final long VIRTUAL_CARE = 10;
    public static final long CONTACT_US = 11;
    public static final long FAQ = 12;
    public static final long MY401K = 13;
    public static final long MY_GLOBAL = 14;
    public static final long PAYROLL = 15;
    public static final long ENROLLMENTS = 16;
    public static final long WORK_LIFE_PORTAL = 17;
    public static final long ADVOCATE_CASES = 18;
    public static final long INVITE_DEPENDENT = 19;
    public static final long COMMUTER = 20;
    public static final long SEQUOIA_GUIDANCE = 21;
    public static final long FIND_CARE = 22;
    public static final long BOOK_OPPINTMENT = 23;
    public static final long MY_DOCTORS = 24;
    public static final long CARE_CONCIERGE = 25;
    public static final long COMPANY_BENEFITS = 27;

    /**
     * =====CUSTOM CATEGORIES=====
     * Custom categories have values greater than 2000.
     * DO NOT ASSIGN ANY CUSTOM CATEGORY ID LESS THAN 2000.
     */
    public static final long CUSTOM_HEALTHCARE_SECTIONS_CATEGORY = 2001;
    /**
     * Custom ids are consecutive from 2001 to 2029, so the next free custom id is 2030.
     */
    public static final long CUSTOM_INCOME_PROTECTION_CATEGORY = 2002;
    public static final long CUSTOM_TAX_SAVINGS_CATEGORY = 2003;
    public static final long HELP = 2004;
    public static final long CUSTOM_RTW_CAPABILITY_CATEGORY = 2005;
    public static final long CUSTOM_ANNOUNCEMENT_CAPABILITY_CATEGORY = 2006;
    public static final long CUSTOM_TOTAL_REWARDS_CAPABILITY_CATEGORY = 2007;
    public static final long CUSTOM_FINANCES_CAPABILITY_CATEGORY = 2008;
    public static final long CUSTOM_EXPLORE_CAPABILITY_CATEGORY = 2009;
    public static final long CUSTOM_FINANCES_CUSTOM_PAGES_CATEGORY = 2010;
    public static final long CUSTOM_PX_CAPABILITY_CATEGORY = 2011;
    public static final long CUSTOM_S1_CATEGORY_UPDATE_PROFILE = 2012;
    public static final long CUSTOM_S1_CATEGORY_UPDATE_BENEFITS = 2013;
    public static final long CUSTOM_CATEGORY_PROFILE_PERSONAL_INFO = 2014;
    public static final long CUSTOM_CATEGORY_EMOTIONAL_SUPPORT = 2015;
    public static final long CUSTOM_PX_ORIGIN_CAPABILITY_CATEGORY = 2016;
    public static final long CUSTOM_PX_BENEFITS_CAPABILITY_CATEGORY = 2017;
    public static final long CUSTOM_PX_FIND_CARE_CAPABILITY_CATEGORY = 2018;
    public static final long CUSTOM_PX_PROFILE_CAPABILITY_CATEGORY = 2019;
    public static final long CUSTOM_PX_QUICK_LINKS = 2020;
    public static final long CUSTOM_CATEGORY_HSA = 2021;
    public static final long CUSTOM_PX_BEN_ADMIN_CAPABILITY = 2022;
    public static final long CUSTOM_CATEGORY_NAYYA = 2023;
    public static final long CUSTOM_GET_NOTIFICATION_RESPONSE_CATEGORY = 2024;
    public static final long CUSTOM_CATEGORY_MY_MEDICAL_FUTURE = 2025;
    public static final long CUSTOM_CATEGORY_CIGNA = 2026;
    public static final long CUSTOM_CATEGORY_TRENDING = 2027;
    public static final long CUSTOM_WORKPLACE = 2028;
    public static final long CUSTOM_CATEGORY_FOR_QUANOTIX_SPECIALTIES = 2029;
    /**
     * These two are built-in ids, below 2000, even though they are declared after the custom ids.
     */
    public static final long FINANCIAL_ASSISTANCE_PROGRAM = 28;
    public static final long RIGHTWAY_RX = 29;

    /**
     * This is the key for equals and hashCode, and the argument passed to all three relation
     * queries. It may be null.
     */
    private Long categoryId;
    private Boolean isApplicable;
    private String description;
    private String icon;
    private Integer sequenceId;
    private FutureEnrollmentsInfo futureEnrollmentsInfo;
    private Integer categoryExperience;
    private String summary;
    private Boolean isDataLoaded;
    private String rightwayContactNumber;

    /**
     * This defaults to true for the no-argument and id-only constructors. The full constructor
     * overwrites it, and may set it to null.
     */
    private Boolean showOnDashboard = true;

    /**
     * sequence id of the group in which this category belongs to
     */
    private Integer groupSequenceId;
    /**
     * position used to order custom categories
     */
    private Integer customPosition;

    /**
     *  id of the group in which this category belongs to
     */
    private Long groupId;

    /**
     * A null value means "not loaded yet": getGroupCategories will query for it. Any non-null
     * list, including an empty one, is returned as it is.
     */
    private List<Category> groupCategories;

    /**
     * Follows the same null-means-unloaded rule as groupCategories, filled by getSubCategories or
     * setSubcategories.
     */
    private List<SubCategory> subCategories;

    /**
     * Follows the same null-means-unloaded rule, filled by getTagDataList or setTagDataList.
     */
    private List<TagData> tagDataList;

    /**
     * No query fills this list. It is only set through setTags and stays null until then.
     */
    private List<String> tags;

    public Category() {
    }

    /**
     * Copies every scalar column. The relation lists and tags stay null, so they load lazily
     * later.
     */
    public Category(Long categoryId, String description, String icon,
            Boolean isApplicable, Integer sequenceId,
            FutureEnrollmentsInfo futureEnrollmentsInfo,
            Integer categoryExperience, String summary, Boolean isDataLoaded,
            String rightwayContactNumber, Boolean showOnDashboard,
            Integer groupSequenceId, Integer customPosition, Long groupId) {
        this.categoryId = categoryId;
        this.description = description;
        this.icon = icon;
        this.isApplicable = isApplicable;
        this.sequenceId = sequenceId;
        this.futureEnrollmentsInfo = futureEnrollmentsInfo;
        this.categoryExperience = categoryExperience;
        this.summary = summary;
        this.isDataLoaded = isDataLoaded;
        this.rightwayContactNumber = rightwayContactNumber;
        this.showOnDashboard = showOnDashboard;
        this.groupSequenceId = groupSequenceId;
        this.customPosition = customPosition;
        this.groupId = groupId;
    }

    /**
     * Only the id is set here. showOnDashboard keeps its default of true.
     */
    public Category(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getCategoryExperience() {
        return this.categoryExperience;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public Integer getCustomPosition() {
        return this.customPosition;
    }
    public String getDescription() {
        return this.description;
    }

    public FutureEnrollmentsInfo getFutureEnrollmentsInfo() {
        return this.futureEnrollmentsInfo;
    }

    /**
     * When the cache is null, this requires an attached session and queries the category DAO with
     * categoryId. It then keeps that list until resetGroupCategories is called. Being synchronized
     * stops two threads from both running the first query.
     */
    public synchronized List<Category> getGroupCategories() {
        if (groupCategories == null) {
            __throwIfDetached();
            // The detach check looks at myDao, but this line uses daoSession. It works because
            // __setDaoSession always sets the two together.
            groupCategories = daoSession.getCategoryDao()._queryCategory_GroupCategories(categoryId);
        }
        return groupCategories;
    }

    public Long getGroupId() {
        return this.groupId;
    }

    public Integer getGroupSequenceId() {
        return this.groupSequenceId;
    }

    public String getIcon() {
        return this.icon;
    }

    /**
     * Returns the cache without any query. The result may be null if nothing has been loaded or
     * set.
     */
    public List<Category> getInMemoryGroupedCategories() {
        return this.groupCategories;
    }

    public List<SubCategory> getInMemorySubcategories() {
        return this.subCategories;
    }

    public Boolean getIsApplicable() {
        return this.isApplicable;
    }

    public Boolean getIsDataLoaded() {
        return this.isDataLoaded;
    }

    public String getRightwayContactNumber() {
        return this.rightwayContactNumber;
    }

    public Integer getSequenceId() {
        return this.sequenceId;
    }

    public Boolean getShowOnDashboard() {
        return this.showOnDashboard;
    }

    /**
     * Uses the same load-once pattern as getGroupCategories, but through the subcategory DAO.
     */
    public synchronized List<SubCategory> getSubCategories() {
        if (subCategories == null) {
            __throwIfDetached();
            subCategories = daoSession.getSubCategoryDao()._queryCategory_SubCategories(categoryId);
        }
        return subCategories;
    }

    public String getSummary() {
        return this.summary;
    }

    /**
     * Uses the same load-once pattern, but through the tag data DAO.
     */
    public synchronized List<TagData> getTagDataList() {
        if (tagDataList == null) {
            __throwIfDetached();
            tagDataList = daoSession.getTagDataDao()._queryCategory_TagDataList(categoryId);
        }
        return tagDataList;
    }

    public List<String> getTags() {
        return this.tags;
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null id. This keeps hashing consistent with equals, which
        // matches only on categoryId.
        return Objects.hashCode(categoryId);
    }

    public void setCategoryExperience(Integer categoryExperience) {
        this.categoryExperience = categoryExperience;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCustomPosition(Integer customPosition) {
        this.customPosition = customPosition;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    public void setFutureEnrollmentsInfo(FutureEnrollmentsInfo futureEnrollmentsInfo) {
        this.futureEnrollmentsInfo = futureEnrollmentsInfo;
    }
    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setGroupSequenceId(Integer groupSequenceId) {
        this.groupSequenceId = groupSequenceId;
    }

    /**
     * Replaces the cache directly, so a later getGroupCategories returns this list without
     * querying. Passing null makes the next access query again.
     */
    public void setGroupedCategories(List<Category> categories) {
        this.groupCategories = categories;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsApplicable(Boolean isApplicable) {
        this.isApplicable = isApplicable;
    }

    public void setIsDataLoaded(Boolean isDataLoaded) {
        this.isDataLoaded = isDataLoaded;
    }

    public void setRightwayContactNumber(String rightwayContactNumber) {
        this.rightwayContactNumber = rightwayContactNumber;
    }

    public void setSequenceId(Integer sequenceId) {
        this.sequenceId = sequenceId;
    }

    public void setShowOnDashboard(Boolean showOnDashboard) {
        this.showOnDashboard = showOnDashboard;
    }

    /**
     * Fills the same cache that getSubCategories reads. Passing null forces a reload from the DAO.
     */
    public void setSubcategories(List<SubCategory> subCategories) {
        this.subCategories = subCategories;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTagDataList(List<TagData> tagDataList) {
        this.tagDataList = tagDataList;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * Convenient call for @link org.greenrobot.greendao.AbstractDao#delete(Object).
     * Entity must attached to an entity context.
     */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    @Override
    public int compareTo(Category o) {
        // Both sequenceIds are unboxed, so if either one is null this throws NullPointerException.
        // Example: sequence 3 against 5 gives a negative result, so 3 sorts first in ascending
        // order.
        return Integer.compare(getSequenceId(), o.getSequenceId());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Category)) {
            return false;
        }

        // A category with no id equals only itself, a case already caught by the identity check
        // above. Two separate categories with null ids are never equal.
        if (this.categoryId == null) {
            return false;
        }

        return Objects.equals(this.categoryId, ((Category) obj).categoryId);
    }

    /** Used to reset unresolved relations. */
    public synchronized void resetGroupCategories() {
        // The next getGroupCategories call will query the DAO again, provided the category is
        // still attached.
        groupCategories = null;
    }

    /** Used to reset unresolved relations. */
    public synchronized void resetSubCategories() {
        subCategories = null;
    }

    /** Used to reset unresolved relations. */
    public synchronized void resetTagDataList() {
        tagDataList = null;
    }

    /**
     * Marked transient so it is excluded from Java serialization. Only __setDaoSession assigns it.
     */
    private transient CategoryDao myDao;

    private transient DaoSession daoSession;

    /** Throws if the entity is not attached to a DAO session. */
    private void __throwIfDetached() {
        // Only myDao is checked, which is enough because __setDaoSession sets myDao and daoSession
        // at the same time.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: both fields are cleared. Any uncached relation access,
        // and delete, refresh and update, will then throw DaoException.
        myDao = daoSession != null ? daoSession.getCategoryDao() : null;
    }
}
