package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;
import com.fenrimex.android.db.greendao.dao.DaoSession;
import com.fenrimex.android.db.greendao.dao.IdCardContactIdVoDao;

public class IdCardContactIdVo implements DbMarker {
    private String contactId;
    private Long orderWeight;
    /** Used for active entity operations. */
    private transient IdCardContactIdVoDao myDao;
    private java.util.List<IdCardVo> idCards;
    private transient DaoSession daoSession;

    public IdCardContactIdVo() {
    }

    /**
     * Passing null detaches the entity. After that, delete, update, refresh and an uncached
     * getIdCards throw DaoException.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getIdCardContactIdVoDao() : null;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public Long getOrderWeight() {
        return orderWeight;
    }

    public void setOrderWeight(Long orderWeight) {
        this.orderWeight = orderWeight;
    }

    public IdCardContactIdVo(String contactId) {
        this.contactId = contactId;
    }

    public IdCardContactIdVo(String contactId, Long orderWeight) {
        this.contactId = contactId;
        this.orderWeight = orderWeight;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public synchronized java.util.List<IdCardVo> getIdCards() {
        // Only a null field triggers the query, so an empty result is cached too. The same list
        // comes back until resetIdCards, even if contactId or the stored rows change.
        if (idCards == null) {
            // Checks myDao, which __setDaoSession sets together with the daoSession used on the
            // next line.
            __throwIfDetached();
            idCards = daoSession.getIdCardVoDao()._queryIdCardContactIdVo_IdCards(contactId);
        }
        return idCards;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetIdCards() {
        idCards = null;
    }

    /**
     * Deletes this entity through its DAO.
     * Entity must be attached to an entity context.
     */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Updates this entity through its DAO.
     * Entity must be attached to an entity context.
     */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Reloads this entity through its DAO.
     * Entity must be attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new org.greenrobot.greendao.DaoException("Entity is detached from DAO context");
        }
    }

}
