/*
 * Describes one subcategory entry, with its id, a category id, icon, summary, order weight and
 * free-form tags, and defines the known subcategory ids as long constants. While bound to a
 * DaoSession through __setDaoSession, it loads its tag data rows lazily from the tag data DAO,
 * keyed on subCategoryId, and caches them until resetTagDataList clears the cache. delete, refresh
 * and update go through the entity's own DAO. Each DAO-backed method first checks that a DAO is
 * bound and throws DaoException when the entity is detached, so __setDaoSession must be called
 * before any of them.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;
import com.fenrimex.android.db.greendao.dao.DaoSession;
import com.fenrimex.android.db.greendao.dao.SubCategoryDao;

import java.util.List;

public class SubCategory
    implements DbMarker {

  /**
   * Ids a subCategoryId can be matched against; each group shares its leading digits, e.g. the
   * medical entries run 401 to 410 and the dental ones 501 to 504.
   */
  public static final long MEDICAL_ID_CARD = 401;
  public static final long MEDICAL_OVERVIEW = 402;
  public static final long MEDICAL_DOCTOR_OFFICE_VISITS = 403;
  public static final long MEDICAL_URGENT_CARE = 404;
  public static final long MEDICAL_EMERGENCY_CARE = 405;
  public static final long MEDICAL_PHARMACY = 406;
  public static final long MEDICAL_ACUPUNCTURE = 407;
  public static final long MEDICAL_CHIROPRACTIC = 408;
  public static final long MEDICAL_INFERTILITY = 409;
  public static final long MEDICAL_VISION = 410;

  public static final long DENTAL_ID_CARD = 501;
  public static final long DENTAL_OVERVIEW = 502;
  public static final long DENTAL_SERVICES = 503;
  public static final long DENTAL_ORTHODONTIA = 504;

  public static final long VISION_ID_CARD = 601;
  public static final long VISION_EYE_EXAM = 602;
  public static final long VISION_FRAMES_LENSES_CONTACTS = 603;
  public static final long VISION_FRAMES_LENSES = 604;
  public static final long VISION_CONTACTS = 605;

  public static final long OTHER_BENEFITS_HSA = 702;
  public static final long OTHER_BENEFITS_FSA = 703;
  public static final long OTHER_BENEFITS_STD = 704;
  public static final long OTHER_BENEFITS_LTD = 705;
  public static final long OTHER_BENEFITS_LIF = 706;
  public static final long OTHER_BENEFITS_HRA = 707;

  public static final long URGENT_HELP_MEDICAL_CONSULTATIONS = 301;
  public static final long URGENT_HELP_EMOTIONAL_SUPPORT = 302;
  public static final long URGENT_HELP_VISIT_A_DOCTOR_FROM_HOME = 303;
  public static final long URGENT_HELP_FIND_A_LOCAL_CLINIC = 304;
  public static final long URGENT_HELP_FIND_A_LOCAL_HOSPITAL = 305;

  public static final long VIRTUAL_CARE_KAISER_PERMANENT = 1001;
  public static final long VIRTUAL_CARE_ANTHEM_BLUE_CROSS = 1002;
  public static final long VIRTUAL_CARE_ONE_MEDICAL_GROUP = 1003;

  public static final long MY_GLOBAL_TRAVEL_ASSISTANCE = 1401;
  public static final long MY_GLOBAL_GLOBAL_HEALTH_BENEFITS = 1402;
  public static final long MY_GLOBAL_GEO_BLUE_ID_CARD = 1403;

  public static final long MY_GLOBAL_BUSINESS_TRAVEL = 2001;
  public static final long MY_GLOBAL_PERSONAL_TRAVEL = 2002;

  public static final long MEDICAL_ADDITIONAL_PLAN = 3001;

  public static final long PROVIDER_FIND_A_DOCTOR = 201;
  public static final long PROVIDER_FIND_A_DENTIST = 202;
  public static final long PROVIDER_FIND_AN_EYE_DOCTOR = 203;
  public static final long PROVIDER_FIND_A_LOCAL_CLINIC = 204;
  public static final long PROVIDER_FIND_A_LOCAL_HOSPITAL = 205;
  public static final long PROVIDER_FIND_ANTHEM_DOCTOR = 206;
  public static final long PROVIDER_FIND_A_PHARMACY = 207;
  public static final long PROVIDER_FIND_HOSPITAL = 208;
  public static final long PROVIDER_FIND_CARE_WITH_GUIDANCE = 209;
  public static final long PROVIDER_FIND_URGENT_CARE = 210;
  public static final long PROVIDER_FIND_FACILITY = 211;
  public static final long PROVIDER_FIND_A_PHYSICIAN = 212;

  /**
   * At 10000 and 20000 these lie above every other id in this list, the highest of which is 3001.
   */
  public static final long PROVIDER_FIND_CARE_CAPABILITY_EXTERNAL = 10000;
  public static final long PROVIDER_SEARCH_TYPE_INTERNAL = 20000;

  private String summary;

  /**
   * Plain in-memory list with no DAO loading, kept apart from the lazily queried tagDataList.
   */
  private List<String> tags;

  private Long subCategoryId;

  /**
   * May stay null; getOrderWeight substitutes 1 when reading it.
   */
  private Long orderWeight;
  private String icon;

  private Long categoryId;

  public Long getCategoryId() {
    return this.categoryId;
  }

  public String getIcon() {
    return this.icon;
  }

  public Long getOrderWeight() {
    // A null weight reads as 1, so an entry built with the one-argument constructor orders as if
    // its weight were 1, while the stored field stays null.
    return this.orderWeight == null ? 1 : this.orderWeight;
  }

  public Long getSubCategoryId() {
    return this.subCategoryId;
  }

  public String getSummary() {
    return this.summary;
  }

  public void setCategoryId(Long categoryId) {
    this.categoryId = categoryId;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public void setOrderWeight(Long orderWeight) {
    this.orderWeight = orderWeight;
  }

  public void setSubCategoryId(Long subCategoryId) {
    this.subCategoryId = subCategoryId;
  }

  public void setSummary(String summary) {
    this.summary = summary;
  }

  /**
   * Every other field stays null, including orderWeight, which therefore reads as 1.
   */
  public SubCategory(Long subCategoryId) {
    this.subCategoryId = subCategoryId;
  }

  public SubCategory(
      Long subCategoryId,
      Long orderWeight,
      String icon,
      String summary,
      Long categoryId) {
    this.subCategoryId = subCategoryId;
    this.orderWeight = orderWeight;
    this.icon = icon;
    this.summary = summary;
    this.categoryId = categoryId;
  }

  /**
   * All fields start null, and the DAO-backed methods still need __setDaoSession before use.
   */
  public SubCategory() {
  }

  public List<String> getTags() {
    return tags;
  }

  public void setTags(List<String> tags) {
    this.tags = tags;
  }

  /**
   * To-many relationship, resolved on first access (and after reset).
   */
  private List<TagData> tagDataList;

  /**
   * Used to resolve relations
   */
  private transient DaoSession daoSession;

  /**
   * Used for active entity operations.
   */
  private transient SubCategoryDao myDao;

  /**
   * To-many relationship, resolved on first access (and after reset).
   */
  public List<TagData> getTagDataList() {
    // Loads only once: a non-null cached list, even an empty one, is returned as is until
    // resetTagDataList clears it.
    if (tagDataList == null) {
      // myDao and daoSession are set together, so this check also keeps daoSession from being
      // dereferenced while null.
      if (myDao == null) {
        throw new org.greenrobot.greendao.DaoException("Entity is detached from DAO context");
      }
      // Fetches the tag data rows keyed on the current subCategoryId; changing that id after the
      // first load leaves the cached list stale until it is reset.
      tagDataList = daoSession.getTagDataDao()._querySubCategory_TagDataList(subCategoryId);
    }
    return tagDataList;
  }

  /** Resets a to-many relationship, making the next get call to query for a fresh result. */
  public synchronized void resetTagDataList() {
    // Only drops the cached list, so the next getTagDataList queries again; no database row is
    // touched.
    tagDataList = null;
  }

  /**
   * Deletes this entity through its DAO.
   * Entity must be attached to an entity context.
   */
  public void delete() {
    // A detached entity has no DAO, so the delete request fails fast here instead of further in.
    if (myDao == null) {
      throw new org.greenrobot.greendao.DaoException("Entity is detached from DAO context");
    }
    // The cached tagDataList is left as it was after the row is deleted.
    myDao.delete(this);
  }

  /**
   * Reloads this entity through its DAO.
   * Entity must be attached to an entity context.
   */
  public void refresh() {
    // Refreshing needs the bound DAO; a detached entity throws here.
    if (myDao == null) {
      throw new org.greenrobot.greendao.DaoException("Entity is detached from DAO context");
    }
    myDao.refresh(this);
  }

  /**
   * Updates this entity through its DAO.
   * Entity must be attached to an entity context.
   */
  public void update() {
    // Updating also needs the bound DAO; a detached entity throws here.
    if (myDao == null) {
      throw new org.greenrobot.greendao.DaoException("Entity is detached from DAO context");
    }
    myDao.update(this);
  }

  /** Binds this entity to the given session and its DAO. */
  public void __setDaoSession(DaoSession daoSession) {
    // Passing null detaches the entity: both references become null, so every DAO-backed method
    // then throws.
    this.daoSession = daoSession;
    myDao = daoSession != null ? daoSession.getSubCategoryDao() : null;
  }
}
