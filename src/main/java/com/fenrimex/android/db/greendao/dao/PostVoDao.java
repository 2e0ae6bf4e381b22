/*
 * Maps PostVo objects to rows of the POST_VO table for greenDAO's AbstractDao, which calls these
 * methods when it inserts, loads or refreshes entities. createTable and dropTable manage the
 * schema. The two bindValues overloads write an entity's ten properties into a prepared statement,
 * and the two readEntity overloads build or overwrite an entity from a cursor row. The
 * postMetadata property is stored as text: one shared converter turns FeedMetaData into a string
 * on write and back on read. The table has no primary key, so every key method returns null or
 * false.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.converters.FeedMetaDataObjectConverter;
import com.fenrimex.android.db.greendao.models.PostVo;
import com.fenrimex.android.network.models.response.feed.FeedMetaData;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "POST_VO".
 */
public class PostVoDao extends AbstractDao<PostVo, Void> {

    public static final String TABLENAME = "POST_VO";
    /**
     * Both bindValues overloads and both readEntity overloads use this converter, so the string it
     * writes must be a form it can read back. It only ever receives non-null input here: null
     * metadata is skipped on write, and a NULL column yields null on read.
     */
    private final FeedMetaDataObjectConverter postMetadataConverter = new FeedMetaDataObjectConverter();

    /**
     * Properties of entity PostVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the 0-based cursor column, read at offset plus ordinal in readEntity,
         * and ordinal plus one is the 1-based parameter index in bindValues. For example,
         * PostMetadata has ordinal 9, is bound at 10 and is read at offset + 9, so adding or
         * reordering a property means changing all of these and createTable together.
         */
        public final static Property PostId = new Property(0, Long.class, "postId", false, "POST_ID");
        public final static Property PostType = new Property(1, String.class, "postType", false, "POST_TYPE");
        public final static Property PostTitle = new Property(2, String.class, "postTitle", false, "POST_TITLE");
        public final static Property PostDescription = new Property(3, String.class, "postDescription", false, "POST_DESCRIPTION");
        public final static Property PostCoverUrl = new Property(4, String.class, "postCoverUrl", false, "POST_COVER_URL");
        public final static Property CreatedAt = new Property(5, String.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(6, String.class, "updatedAt", false, "UPDATED_AT");
        public final static Property ContentfulId = new Property(7, String.class, "contentfulId", false, "CONTENTFUL_ID");
        public final static Property PostCoverType = new Property(8, String.class, "postCoverType", false, "POST_COVER_TYPE");
        public final static Property PostMetadata = new Property(9, String.class, "postMetadata", false, "POST_METADATA");
    }

    public PostVoDao(DaoConfig config) {
        super(config);
    }

    public PostVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement begins CREATE TABLE IF NOT EXISTS "POST_VO", so
        // calling it when the table already exists does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order matches the Property ordinals. No column has PRIMARY KEY or NOT NULL, so
        // every column may hold NULL and the schema does not reject duplicate POST_ID values.
        db.execSQL("CREATE TABLE " + constraint + "\"POST_VO\" (" + //
                "\"POST_ID\" INTEGER," + // 0: postId
                "\"POST_TYPE\" TEXT," + // 1: postType
                "\"POST_TITLE\" TEXT," + // 2: postTitle
                "\"POST_DESCRIPTION\" TEXT," + // 3: postDescription
                "\"POST_COVER_URL\" TEXT," + // 4: postCoverUrl
                "\"CREATED_AT\" TEXT," + // 5: createdAt
                "\"UPDATED_AT\" TEXT," + // 6: updatedAt
                "\"CONTENTFUL_ID\" TEXT," + // 7: contentfulId
                "\"POST_COVER_TYPE\" TEXT," + // 8: postCoverType
                "\"POST_METADATA\" TEXT);"); // 9: postMetadata
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL raise an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POST_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PostVo entity) {
        // Clearing first matters because a prepared statement can be reused. A parameter left
        // unbound for a null property is then NULL in SQLite, not the value bound for a previous
        // entity.
        stmt.clearBindings();

        // Every property follows the same rule: a non-null value is bound at ordinal plus one, and
        // a null one is left unbound and stored as NULL.
        Long postId = entity.getPostId();
        if (postId != null) {
            stmt.bindLong(1, postId);
        }

        String postType = entity.getPostType();
        if (postType != null) {
            stmt.bindString(2, postType);
        }

        String postTitle = entity.getPostTitle();
        if (postTitle != null) {
            stmt.bindString(3, postTitle);
        }

        String postDescription = entity.getPostDescription();
        if (postDescription != null) {
            stmt.bindString(4, postDescription);
        }

        String postCoverUrl = entity.getPostCoverUrl();
        if (postCoverUrl != null) {
            stmt.bindString(5, postCoverUrl);
        }

        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(6, createdAt);
        }

        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(7, updatedAt);
        }

        String contentfulId = entity.getContentfulId();
        if (contentfulId != null) {
            stmt.bindString(8, contentfulId);
        }

        String postCoverType = entity.getPostCoverType();
        if (postCoverType != null) {
            stmt.bindString(9, postCoverType);
        }

        // The metadata object is turned into a string by the converter and stored in the TEXT
        // column POST_METADATA.
        FeedMetaData postMetadata = entity.getPostMetadata();
        if (postMetadata != null) {
            stmt.bindString(10, postMetadataConverter.convertToDatabaseValue(postMetadata));
        }
    }

    /**
     * This overload makes the same bindings as the DatabaseStatement overload, but on Android's
     * SQLiteStatement. The two must stay identical, or the two write paths would store different
     * columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PostVo entity) {
        stmt.clearBindings();

        Long postId = entity.getPostId();
        if (postId != null) {
            stmt.bindLong(1, postId);
        }

        String postType = entity.getPostType();
        if (postType != null) {
            stmt.bindString(2, postType);
        }

        String postTitle = entity.getPostTitle();
        if (postTitle != null) {
            stmt.bindString(3, postTitle);
        }

        String postDescription = entity.getPostDescription();
        if (postDescription != null) {
            stmt.bindString(4, postDescription);
        }

        String postCoverUrl = entity.getPostCoverUrl();
        if (postCoverUrl != null) {
            stmt.bindString(5, postCoverUrl);
        }

        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(6, createdAt);
        }

        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(7, updatedAt);
        }

        String contentfulId = entity.getContentfulId();
        if (contentfulId != null) {
            stmt.bindString(8, contentfulId);
        }

        String postCoverType = entity.getPostCoverType();
        if (postCoverType != null) {
            stmt.bindString(9, postCoverType);
        }

        FeedMetaData postMetadata = entity.getPostMetadata();
        if (postMetadata != null) {
            stmt.bindString(10, postMetadataConverter.convertToDatabaseValue(postMetadata));
        }
    }

    /**
     * POST_VO has no key column, so there is nothing to read and the key is always null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public PostVo readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position, so their order must match the PostVo constructor. Each
        // column is checked with isNull first so that a NULL column becomes a null field, not
        // whatever getLong or getString returns for it.
        PostVo entity = new PostVo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // postId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // postType
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // postTitle
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // postDescription
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // postCoverUrl
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createdAt
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // updatedAt
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // contentfulId
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // postCoverType
                cursor.isNull(offset + 9) ? null : postMetadataConverter.convertToEntityProperty(cursor.getString(offset + 9)) // postMetadata
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PostVo entity, int offset) {
        // Overwrites every field of an existing entity from the row, setting a field to null where
        // its column is NULL, so no old value survives a refresh.
        entity.setPostId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPostType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPostTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPostDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPostCoverUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreatedAt(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdatedAt(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContentfulId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPostCoverType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Metadata text is parsed back into FeedMetaData only when the column is not NULL.
        entity.setPostMetadata(cursor.isNull(offset + 9) ? null : postMetadataConverter.convertToEntityProperty(cursor.getString(offset + 9)));
    }

    /**
     * There is no key, so the rowId from the insert is ignored and nothing is written back into
     * the entity.
     */
    @Override
    protected final Void updateKeyAfterInsert(PostVo entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(PostVo entity) {
        return null;
    }

    /**
     * Always false, since PostVo has no key property; getKey above likewise always returns null.
     */
    @Override
    public boolean hasKey(PostVo entity) {
        return false;
    }

    /**
     * Returns true, telling AbstractDao that PostVo instances can be changed in place, which the
     * setter-based readEntity overload does.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
