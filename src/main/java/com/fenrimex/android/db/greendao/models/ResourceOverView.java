package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;
import com.fenrimex.android.db.greendao.dao.DaoSession;
import com.fenrimex.android.db.greendao.dao.ResourceOverViewDao;

import java.util.List;

import org.parceler.Parcel;

/**
 * Only byType, totalCount and name go into a Parcel; the session, DAO and resourceDetails do not.
 * An unparceled copy is therefore detached until __setDaoSession is called.
 */
@Parcel
public class ResourceOverView implements DbMarker {

  private Long byType;

  private Integer totalCount;
  private String name;

  /**
   * Used to resolve relations
   */
  private transient DaoSession daoSession;

  /**
   * Used for active entity operations.
   */
  private transient ResourceOverViewDao myDao;

  private List<ResourceDetail> resourceDetails;

  public Long getByType() {
    return this.byType;
  }

  public Integer getTotalCount() {
    return this.totalCount;
  }

  public String getName() {
    return this.name;
  }

  public void setByType(Long byType) {
    this.byType = byType;
  }

  public void setTotalCount(Integer totalCount) {
    this.totalCount = totalCount;
  }

  public void setName(String name) {
    this.name = name;
  }

  public ResourceOverView(Long byType) {
    this.byType = byType;
  }

  public ResourceOverView(Long byType, Integer totalCount, String name) {
    this.byType = byType;
    this.totalCount = totalCount;
    this.name = name;
  }

  public ResourceOverView() {
  }

  /** To-many relationship, resolved on first access (and after reset). */
  public synchronized List<ResourceDetail> getResourceDetails() {
    // A null list means not loaded yet. The result stays cached until resetResourceDetails clears
    // it.
    if (resourceDetails == null) {
      // myDao is non-null only after __setDaoSession received a non-null session, so this check
      // also covers the daoSession used below.
      if (myDao == null) {
        throw new org.greenrobot.greendao.DaoException("Entity is detached from DAO context");
      }
      // byType is the key the detail rows are queried by. Changing it does not reload a list that
      // is already cached.
      resourceDetails = daoSession.getResourceDetailDao()._queryResourceOverView_ResourceDetails(byType);
    }
    return resourceDetails;
  }

  /** Resets a to-many relationship, making the next get call to query for a fresh result. */
  public synchronized void resetResourceDetails() {
    resourceDetails = null;
  }

  /**
   * Deletes this entity through its DAO.
   * Entity must be attached to an entity context.
   */
  public void delete() {
    if (myDao == null) {
      throw new org.greenrobot.greendao.DaoException("Entity is detached from DAO context");
    }
    myDao.delete(this);
  }

  /**
   * Reloads this entity through its DAO.
   * Entity must be attached to an entity context.
   */
  public void refresh() {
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
    if (myDao == null) {
      throw new org.greenrobot.greendao.DaoException("Entity is detached from DAO context");
    }
    myDao.update(this);
  }

  /** Binds this entity to the given session and its DAO. */
  public void __setDaoSession(DaoSession daoSession) {
    this.daoSession = daoSession;
    myDao = daoSession != null ? daoSession.getResourceOverViewDao() : null;
  }
}
