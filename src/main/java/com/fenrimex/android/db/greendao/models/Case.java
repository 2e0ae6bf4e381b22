package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;
import com.fenrimex.android.db.greendao.dao.CaseDao;
import com.fenrimex.android.db.greendao.dao.DaoSession;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.parceler.Parcel;

/**
 * Case entity stored through greenDAO and marked for Parceler. Only the scalar fields pass through
 * the full constructor. The four relation lists are either loaded lazily through the DAO session
 * or set directly.
 */
@Parcel
public class Case implements DbMarker, Comparable<Case> {

    private String id;
    private String caseNumber;
    private String contactId;
    private String subject;
    private String description;
    private String type;
    private Long createdDate;
    private Long lastUpdatedDate;
    private Integer status;
    private String reason;
    private String origin;
    private String priority;
    private String statusValue;
    private Long caseCommentsCount;
    private Boolean unreadCaseComment;
    private List<CaseComments> caseComments;
    private List<Attachments> otherAttachments;
    private List<Attachments> caseAttachments;
    private List<KnowledgeArticle> caseKnowledgeArticles;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CaseDao myDao;

    public Case() {
    }

    public Case(String id) {
        this.id = id;
    }

    /**
     * The parameters cover every scalar field in the order Case$$Parcelable reads them, and the
     * relation lists stay null. Many parameters share a type, so reordering them would silently
     * swap values coming from a parcel.
     */
    public Case(String id, String caseNumber, String contactId, String subject, String description, String type, Long createdDate, Long lastUpdatedDate, Integer status, String reason, String origin, String priority, String statusValue, Long caseCommentsCount, Boolean unreadCaseComment) {
        this.id = id;
        this.caseNumber = caseNumber;
        this.contactId = contactId;
        this.subject = subject;
        this.description = description;
        this.type = type;
        this.createdDate = createdDate;
        this.lastUpdatedDate = lastUpdatedDate;
        this.status = status;
        this.reason = reason;
        this.origin = origin;
        this.priority = priority;
        this.statusValue = statusValue;
        this.caseCommentsCount = caseCommentsCount;
        this.unreadCaseComment = unreadCaseComment;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity. With myDao null, delete, update, refresh and any lazy
        // relation getter whose list is still null throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getCaseDao() : null;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCaseNumber() {
        return this.caseNumber;
    }

    public void setCaseNumber(String caseNumber) {
        this.caseNumber = caseNumber;
    }

    public String getContactId() {
        return this.contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getSubject() {
        return this.subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getCreatedDate() {
        return this.createdDate;
    }

    public void setCreatedDate(Long createdDate) {
        this.createdDate = createdDate;
    }

    public Long getLastUpdatedDate() {
        return this.lastUpdatedDate;
    }

    public void setLastUpdatedDate(Long lastUpdatedDate) {
        this.lastUpdatedDate = lastUpdatedDate;
    }

    public Integer getStatus() {
        return this.status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getReason() {
        return this.reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getOrigin() {
        return this.origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getPriority() {
        return this.priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getStatusValue() {
        return this.statusValue;
    }

    public void setStatusValue(String statusValue) {
        this.statusValue = statusValue;
    }

    public Long getCaseCommentsCount() {
        return this.caseCommentsCount;
    }

    public void setCaseCommentsCount(Long caseCommentsCount) {
        this.caseCommentsCount = caseCommentsCount;
    }

    public Boolean getUnreadCaseComment() {
        return this.unreadCaseComment;
    }

    public void setUnreadCaseComment(Boolean unreadCaseComment) {
        this.unreadCaseComment = unreadCaseComment;
    }

    /**
     * Any non-null list set here, even an empty one, is returned by getCaseComments without a
     * query, even on a detached entity. Only null sends the getter back to the database.
     */
    public void setCaseComments(List<CaseComments> caseComments) {
        this.caseComments = caseComments;
    }

    public void setOtherAttachments(List<Attachments> otherAttachments) {
        this.otherAttachments = otherAttachments;
    }

    public void setCaseAttachments(List<Attachments> caseAttachments) {
        this.caseAttachments = caseAttachments;
    }

    public void setCaseKnowledgeArticles(List<KnowledgeArticle> caseKnowledgeArticles) {
        this.caseKnowledgeArticles = caseKnowledgeArticles;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public synchronized List<CaseComments> getCaseComments() {
        // Null is the only "not loaded" marker, so a loaded empty list is never queried again
        // until the matching reset.
        if (caseComments == null) {
            __throwIfDetached();
            caseComments = daoSession.getCaseCommentsDao()._queryCase_CaseComments(id);
        }
        return caseComments;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCaseComments() {
        // This only clears the cached list. The query runs on the next get, which throws if the
        // entity is detached by then.
        caseComments = null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public synchronized List<Attachments> getOtherAttachments() {
        if (otherAttachments == null) {
            __throwIfDetached();
            otherAttachments = daoSession.getAttachmentsDao()._queryCase_OtherAttachments(id);
        }
        return otherAttachments;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetOtherAttachments() {
        otherAttachments = null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public synchronized List<Attachments> getCaseAttachments() {
        if (caseAttachments == null) {
            __throwIfDetached();
            caseAttachments = daoSession.getAttachmentsDao()._queryCase_CaseAttachments(id);
        }
        return caseAttachments;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCaseAttachments() {
        caseAttachments = null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public synchronized List<KnowledgeArticle> getCaseKnowledgeArticles() {
        if (caseKnowledgeArticles == null) {
            __throwIfDetached();
            caseKnowledgeArticles = daoSession.getKnowledgeArticleDao()._queryCase_CaseKnowledgeArticles(id);
        }
        return caseKnowledgeArticles;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCaseKnowledgeArticles() {
        caseKnowledgeArticles = null;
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
    public List<CaseComments> getInMemoryCaseComments() {
        // Returns the field as it is, with no query and no detached check, so the result may be
        // null.
        return caseComments;
    }

    /**
     * Convenient method to get inMemory value from relation.
     */
    public List<Attachments> getInMemoryOtherAttachments() {
        return otherAttachments;
    }

    /**
     * Convenient method to get inMemory value from relation.
     */
    public List<Attachments> getInMemoryCaseAttachments() {
        return caseAttachments;
    }

    /**
     * Convenient method to get inMemory value from relation.
     */
    public List<KnowledgeArticle> getInMemoryKnowledgeArticles() {
        return caseKnowledgeArticles;
    }

    /**
     * Only myDao is checked. daoSession is assigned in the same __setDaoSession call, which the
     * lazy getters rely on when they use daoSession after this passes.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public int compareTo(Case aCase) {
        // The arguments are swapped, so sorting puts the most recently updated Case first: a
        // lastUpdatedDate of 2000 sorts before 1000. Both values must be non-null, because
        // unboxing null throws NullPointerException.
        return Long.compare(aCase.lastUpdatedDate, lastUpdatedDate);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is identity from Object. Two instances with the same id are not equal, and
        // their hash codes generally differ.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
