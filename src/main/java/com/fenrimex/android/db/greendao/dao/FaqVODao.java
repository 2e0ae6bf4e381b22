/*
 * Maps FaqVO objects to the FAQ_VO table through greenDAO's AbstractDao, keyed by the text column
 * KNOWLEDGE_ARTICLE_ID. The bindValues overloads write thirteen fields into a statement, turning
 * two Booleans into 1 or 0 and turning the List<String> of content tags into one string through
 * contentTagsConverter. The readEntity methods reverse those steps from a cursor row. The key
 * comes from the entity itself, so updateKeyAfterInsert ignores the SQLite row id and returns the
 * existing article id. Properties ordinals, CREATE TABLE column order, 1-based bind indexes and
 * cursor offsets must agree for all thirteen columns.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.converters.FaqTagObjectConverter;
import com.fenrimex.android.db.greendao.models.FaqVO;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FAQ_VO".
 */
public class FaqVODao extends AbstractDao<FaqVO, String> {

    public static final String TABLENAME = "FAQ_VO";

    /**
     * Properties of entity FaqVO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property is a String, so the caller must set knowledgeArticleId before
         * inserting; nothing here generates one.
         */
        public final static Property KnowledgeArticleId = new Property(0, String.class, "knowledgeArticleId", true, "KNOWLEDGE_ARTICLE_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Summary = new Property(2, String.class, "summary", false, "SUMMARY");
        public final static Property ContentVideo = new Property(3, Boolean.class, "contentVideo", false, "CONTENT_VIDEO");
        public final static Property CreatedDate = new Property(4, Long.class, "createdDate", false, "CREATED_DATE");
        public final static Property KnowledgeBody = new Property(5, String.class, "knowledgeBody", false, "KNOWLEDGE_BODY");
        public final static Property ArticleType = new Property(6, String.class, "articleType", false, "ARTICLE_TYPE");
        public final static Property AbcGrouping = new Property(7, String.class, "abcGrouping", false, "ABC_GROUPING");
        /**
         * ContentTags is declared String.class because that is the column type; the entity holds a
         * List<String>, which contentTagsConverter translates in both directions.
         */
        public final static Property ContentTags = new Property(8, String.class, "contentTags", false, "CONTENT_TAGS");
        public final static Property IsTopFAQ = new Property(9, Boolean.class, "isTopFAQ", false, "IS_TOP_FAQ");
        public final static Property Topic = new Property(10, String.class, "topic", false, "TOPIC");
        public final static Property ContextualTag = new Property(11, String.class, "contextualTag", false, "CONTEXTUAL_TAG");
        /**
         * Ordinal 12 is the last column, bound at index 13 and read at offset + 12.
         */
        public final static Property OrderWeight = new Property(12, Long.class, "orderWeight", false, "ORDER_WEIGHT");
    }

    /**
     * A single converter per DAO instance is used by both bindValues overloads and both readEntity
     * methods, and it is called only for non-null values.
     */
    private final FaqTagObjectConverter contentTagsConverter = new FaqTagObjectConverter();

    public FaqVODao(DaoConfig config) {
        super(config);
    }

    public FaqVODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TEXT PRIMARY KEY NOT NULL rejects a NULL article id and, on a plain insert, a duplicate
        // one.
        db.execSQL("CREATE TABLE " + constraint + "\"FAQ_VO\" (" + //
                "\"KNOWLEDGE_ARTICLE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: knowledgeArticleId
                "\"TITLE\" TEXT," + // 1: title
                "\"SUMMARY\" TEXT," + // 2: summary
                "\"CONTENT_VIDEO\" INTEGER," + // 3: contentVideo
                "\"CREATED_DATE\" INTEGER," + // 4: createdDate
                "\"KNOWLEDGE_BODY\" TEXT," + // 5: knowledgeBody
                "\"ARTICLE_TYPE\" TEXT," + // 6: articleType
                "\"ABC_GROUPING\" TEXT," + // 7: abcGrouping
                "\"CONTENT_TAGS\" TEXT," + // 8: contentTags
                "\"IS_TOP_FAQ\" INTEGER," + // 9: isTopFAQ
                "\"TOPIC\" TEXT," + // 10: topic
                "\"CONTEXTUAL_TAG\" TEXT," + // 11: contextualTag
                "\"ORDER_WEIGHT\" INTEGER);"); // 12: orderWeight
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAQ_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FaqVO entity) {
        // Clearing first keeps values bound for a previous entity from leaking into fields that
        // are null on this one.
        stmt.clearBindings();
 
        String knowledgeArticleId = entity.getKnowledgeArticleId();
        // A null id stays unbound, and the NOT NULL key constraint then makes the insert fail.
        if (knowledgeArticleId != null) {
            stmt.bindString(1, knowledgeArticleId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(3, summary);
        }
 
        Boolean contentVideo = entity.getContentVideo();
        if (contentVideo != null) {
            // Booleans are stored as 1 or 0; null is left unbound and stored as NULL.
            stmt.bindLong(4, contentVideo ? 1L: 0L);
        }
 
        Long createdDate = entity.getCreatedDate();
        if (createdDate != null) {
            // createdDate is stored as an INTEGER exactly as the entity holds it; no unit
            // conversion happens here.
            stmt.bindLong(5, createdDate);
        }
 
        String knowledgeBody = entity.getKnowledgeBody();
        if (knowledgeBody != null) {
            stmt.bindString(6, knowledgeBody);
        }
 
        String articleType = entity.getArticleType();
        if (articleType != null) {
            stmt.bindString(7, articleType);
        }
 
        String abcGrouping = entity.getAbcGrouping();
        if (abcGrouping != null) {
            stmt.bindString(8, abcGrouping);
        }
 
        List<String> contentTags = entity.getContentTags();
        if (contentTags != null) {
            // The list is converted only when it is non-null, so a null list becomes NULL in the
            // column and reads back as null without calling the converter.
            stmt.bindString(9, contentTagsConverter.convertToDatabaseValue(contentTags));
        }
 
        Boolean isTopFAQ = entity.getIsTopFAQ();
        if (isTopFAQ != null) {
            // isTopFAQ uses the same 1 or 0 encoding as contentVideo.
            stmt.bindLong(10, isTopFAQ ? 1L: 0L);
        }
 
        String topic = entity.getTopic();
        if (topic != null) {
            stmt.bindString(11, topic);
        }
 
        String contextualTag = entity.getContextualTag();
        if (contextualTag != null) {
            stmt.bindString(12, contextualTag);
        }
 
        Long orderWeight = entity.getOrderWeight();
        if (orderWeight != null) {
            stmt.bindLong(13, orderWeight);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must list the
     * same thirteen columns at the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FaqVO entity) {
        stmt.clearBindings();
 
        String knowledgeArticleId = entity.getKnowledgeArticleId();
        if (knowledgeArticleId != null) {
            stmt.bindString(1, knowledgeArticleId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(3, summary);
        }
 
        Boolean contentVideo = entity.getContentVideo();
        if (contentVideo != null) {
            stmt.bindLong(4, contentVideo ? 1L: 0L);
        }
 
        Long createdDate = entity.getCreatedDate();
        if (createdDate != null) {
            stmt.bindLong(5, createdDate);
        }
 
        String knowledgeBody = entity.getKnowledgeBody();
        if (knowledgeBody != null) {
            stmt.bindString(6, knowledgeBody);
        }
 
        String articleType = entity.getArticleType();
        if (articleType != null) {
            stmt.bindString(7, articleType);
        }
 
        String abcGrouping = entity.getAbcGrouping();
        if (abcGrouping != null) {
            stmt.bindString(8, abcGrouping);
        }
 
        List<String> contentTags = entity.getContentTags();
        if (contentTags != null) {
            stmt.bindString(9, contentTagsConverter.convertToDatabaseValue(contentTags));
        }
 
        Boolean isTopFAQ = entity.getIsTopFAQ();
        if (isTopFAQ != null) {
            stmt.bindLong(10, isTopFAQ ? 1L: 0L);
        }
 
        String topic = entity.getTopic();
        if (topic != null) {
            stmt.bindString(11, topic);
        }
 
        String contextualTag = entity.getContextualTag();
        if (contextualTag != null) {
            stmt.bindString(12, contextualTag);
        }
 
        Long orderWeight = entity.getOrderWeight();
        if (orderWeight != null) {
            stmt.bindLong(13, orderWeight);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the article id from the first column of this entity's block; with offset 0 that is
        // column 0, and a NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public FaqVO readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal; e.g. at offset 0, the content tags come
        // from column 8 as a string passed to the converter, and isTopFAQ is true for any nonzero
        // value in column 9.
        FaqVO entity = new FaqVO( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // knowledgeArticleId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // summary
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // contentVideo
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // createdDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // knowledgeBody
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // articleType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // abcGrouping
            cursor.isNull(offset + 8) ? null : contentTagsConverter.convertToEntityProperty(cursor.getString(offset + 8)), // contentTags
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isTopFAQ
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // topic
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // contextualTag
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12) // orderWeight
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FaqVO entity, int offset) {
        // Overwrites all thirteen fields of the given instance, including its key, from the
        // current cursor row.
        entity.setKnowledgeArticleId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSummary(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContentVideo(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setKnowledgeBody(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setArticleType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAbcGrouping(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Sets the tag list from the converter's result, or to null when the column is NULL.
        entity.setContentTags(cursor.isNull(offset + 8) ? null : contentTagsConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setIsTopFAQ(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setTopic(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setContextualTag(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOrderWeight(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
     }

    @Override
    protected final String updateKeyAfterInsert(FaqVO entity, long rowId) {
        // The key is a string supplied by the entity, so rowId is not used; the returned id is the
        // one the entity already holds.
        return entity.getKnowledgeArticleId();
    }

    @Override
    public String getKey(FaqVO entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getKnowledgeArticleId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FaqVO entity) {
        // Requires a non-null entity, unlike getKey; an entity without an article id counts as
        // having no key.
        return entity.getKnowledgeArticleId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
