package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;
import com.fenrimex.android.db.greendao.dao.DaoSession;
import com.fenrimex.android.db.greendao.dao.PerkVoDao;
import com.fenrimex.android.db.greendao.dao.PerksGroupVoDao;

import java.util.List;

import org.parceler.Parcel;

/**
 * Group of perks ordered by orderWeight. Equality is identity, so two groups with the same title
 * are distinct keys.
 */
@Parcel
public class PerksGroupVo implements DbMarker, Comparable<PerksGroupVo> {

    private String title;
    private Integer orderWeight;

    private List<PerkVo> perks;

    public PerksGroupVo(String title, Integer orderWeight) {
        this.title = title;
        this.orderWeight = orderWeight;
    }

    public PerksGroupVo(String title) {
        this.title = title;
    }

    @Override
    public int compareTo(PerksGroupVo o) {
        // A null weight is written back as 0 on both objects, so sorting turns null weights into 0
        // for good. Order is ascending: weights 2 and 5 give -3, so 2 sorts first.
        if (o.orderWeight == null){
            o.orderWeight = 0;
        }
        if (orderWeight == null){
            orderWeight = 0;
        }
        return orderWeight - o.orderWeight;
    }

    public PerksGroupVo() {
    }

    public Integer getOrderWeight() {
        return this.orderWeight;
    }

    public void setOrderWeight(Integer orderWeight) {
        this.orderWeight = orderWeight;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public synchronized List<PerkVo> getPerks() {
        // Queried only while perks is null, then cached until resetPerks. The lookup is keyed by
        // title. Throws DaoException if no session is attached, for example on a group rebuilt
        // from a parcel.
        if (perks == null) {
            __throwIfDetached();
            PerkVoDao targetDao = daoSession.getPerkVoDao();
            List<PerkVo> perksNew = targetDao._queryPerksGroupVo_Perks(title);
            synchronized (this) {
                if(perks == null) {
                    perks = perksNew;
                }
            }
        }
        return perks;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPerks() {
        perks = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity. After that, delete, update, refresh and an uncached
        // getPerks throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPerksGroupVoDao() : null;
    }

    private transient PerksGroupVoDao myDao;
    private transient DaoSession daoSession;

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new org.greenrobot.greendao.DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
