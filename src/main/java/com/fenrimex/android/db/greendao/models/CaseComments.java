package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;
import com.fenrimex.android.db.greendao.dao.CaseCommentsDao;
import com.fenrimex.android.db.greendao.dao.DaoSession;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.parceler.Parcel;

/**
 * Comment entity stored through greenDAO and marked for Parceler. Its only relation is
 * replyAttachments, which is loaded lazily.
 */
@Parcel
public class CaseComments implements DbMarker, Comparable<CaseComments> {

    private String id;
    private String createdByName;
    private String commentBody;
    private String createdById;
    private Long createTime;
    private Integer type;
    private String caseId;
    private List<Attachments> replyAttachments;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CaseCommentsDao myDao;

    public CaseComments() {
    }

    public CaseComments(String id) {
        this.id = id;
    }

    /**
     * Same parameter order as the positional reads in CaseComments$$Parcelable. Several String
     * parameters are adjacent, so a reorder would swap values silently.
     */
    public CaseComments(String id, String createdByName, String commentBody, String createdById, Long createTime, Integer type, String caseId) {
        this.id = id;
        this.createdByName = createdByName;
        this.commentBody = commentBody;
        this.createdById = createdById;
        this.createTime = createTime;
        this.type = type;
        this.caseId = caseId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Null detaches the entity. delete, update, refresh and getReplyAttachments with a null
        // list then throw DaoException.
        myDao = daoSession != null ? daoSession.getCaseCommentsDao() : null;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreatedByName() {
        return this.createdByName;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public String getCommentBody() {
        return this.commentBody;
    }

    public void setCommentBody(String commentBody) {
        this.commentBody = commentBody;
    }

    public String getCreatedById() {
        return this.createdById;
    }

    public void setCreatedById(String createdById) {
        this.createdById = createdById;
    }

    public Long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getType() {
        return this.type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getCaseId() {
        return this.caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    /**
     * A non-null list, empty included, is returned by getReplyAttachments without a query, even
     * when detached.
     */
    public void setReplyAttachments(List<Attachments> replyAttachments) {
        this.replyAttachments = replyAttachments;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public synchronized List<Attachments> getReplyAttachments() {
        // Null is the only "not loaded" marker. An empty list stays cached until
        // resetReplyAttachments.
        if (replyAttachments == null) {
            __throwIfDetached();
            replyAttachments = daoSession.getAttachmentsDao()._queryCaseComments_ReplyAttachments(id);
        }
        return replyAttachments;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetReplyAttachments() {
        replyAttachments = null;
    }

    /**
     * Convenient call for {@code myDao.delete(this)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@code myDao.update(this)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@code myDao.refresh(this)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /**
     * Convenient method to get inMemory value from relation.
     */
    public List<Attachments> getInMemoryReplayAttachments() {
        // Returns the raw field with no query and no detached check, so it may be null.
        return replyAttachments;
    }

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public int compareTo(CaseComments caseComments) {
        // Sorts ascending by createTime, oldest first, the opposite direction to Case. A comment
        // with no createTime sorts before any comment that has one.
        if (createTime == null || caseComments.createTime == null) {
            return createTime == null ? (caseComments.createTime == null ? 0 : -1) : 1;
        }
        return Long.compare(createTime, caseComments.createTime);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is identity from Object, so two comments with the same id are different.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
