/*
 * Maps TiKuNoteBean objects to an eighteen-column SQLite table through greenDAO's AbstractDao,
 * keyed by a String id that the caller supplies rather than by a generated number. The base class
 * calls a bindValues overload to write all eighteen fields as text parameters. It then calls
 * updateKeyAfterInsert, which here just returns the entity's existing id, and uses readKey or
 * readEntity to rebuild objects from a cursor. ID is declared NOT NULL with no default, so an
 * entity must carry a non-null id before it is inserted. Column order in Properties, createTable,
 * the bind indexes and the cursor offsets must stay aligned.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.note.TiKuNoteBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TI_KU_NOTE_BEAN".
*/
public class TiKuNoteBeanDao extends AbstractDao<TiKuNoteBean, String> {

    /**
     * Must equal the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "TI_KU_NOTE_BEAN";

    /**
     * Properties of entity TiKuNoteBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key, with String type and column name ID
         * instead of the _id used by the Long-keyed tables in this package.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property App_type = new Property(2, String.class, "app_type", false, "APP_TYPE");
        public final static Property Question_id = new Property(3, String.class, "question_id", false, "QUESTION_ID");
        public final static Property Comment_id = new Property(4, String.class, "comment_id", false, "COMMENT_ID");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property Comment_content = new Property(7, String.class, "comment_content", false, "COMMENT_CONTENT");
        public final static Property Comment_img = new Property(8, String.class, "comment_img", false, "COMMENT_IMG");
        /**
         * Ctime and Time are plain strings in TEXT columns, so ordering or comparing them is by
         * characters, not by numeric or date value.
         */
        public final static Property Ctime = new Property(9, String.class, "ctime", false, "CTIME");
        public final static Property Time = new Property(10, String.class, "time", false, "TIME");
        public final static Property Source_type = new Property(11, String.class, "source_type", false, "SOURCE_TYPE");
        public final static Property Chapter_id = new Property(12, String.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Chapter_parent_id = new Property(13, String.class, "chapter_parent_id", false, "CHAPTER_PARENT_ID");
        /**
         * Chapter_disorder_id and Chapter_disorder_parent_id, ordinals 14 and 15, bind at 15 and
         * 16 and sit between Chapter_parent_id and Year in every positional list.
         */
        public final static Property Chapter_disorder_id = new Property(14, String.class, "chapter_disorder_id", false, "CHAPTER_DISORDER_ID");
        public final static Property Chapter_disorder_parent_id = new Property(15, String.class, "chapter_disorder_parent_id", false, "CHAPTER_DISORDER_PARENT_ID");
        public final static Property Year = new Property(16, String.class, "year", false, "YEAR");
        /**
         * Unit is the last ordinal, 17: bound at index 18 and read at offset + 17, so one entity
         * spans eighteen cursor columns.
         */
        public final static Property Unit = new Property(17, String.class, "unit", false, "UNIT");
    }

    public TiKuNoteBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Takes UserDaoSession, as RandTestCollectionBeanDao does, and passes it only to the base
     * class.
     */
    public TiKuNoteBeanDao(DaoConfig config, UserDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, making repeated creation harmless; with false, an
        // existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so SQLite generates no value for it. Inserting without
        // an id fails the NOT NULL constraint, and a second insert with an existing id fails the
        // primary key unless the statement replaces rows. No further index is created, so lookups
        // by question_id or user_id scan the table.
        db.execSQL("CREATE TABLE " + constraint + "\"TI_KU_NOTE_BEAN\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: user_id
                "\"APP_TYPE\" TEXT," + // 2: app_type
                "\"QUESTION_ID\" TEXT," + // 3: question_id
                "\"COMMENT_ID\" TEXT," + // 4: comment_id
                "\"TYPE\" TEXT," + // 5: type
                "\"CONTENT\" TEXT," + // 6: content
                "\"COMMENT_CONTENT\" TEXT," + // 7: comment_content
                "\"COMMENT_IMG\" TEXT," + // 8: comment_img
                "\"CTIME\" TEXT," + // 9: ctime
                "\"TIME\" TEXT," + // 10: time
                "\"SOURCE_TYPE\" TEXT," + // 11: source_type
                "\"CHAPTER_ID\" TEXT," + // 12: chapter_id
                "\"CHAPTER_PARENT_ID\" TEXT," + // 13: chapter_parent_id
                "\"CHAPTER_DISORDER_ID\" TEXT," + // 14: chapter_disorder_id
                "\"CHAPTER_DISORDER_PARENT_ID\" TEXT," + // 15: chapter_disorder_parent_id
                "\"YEAR\" TEXT," + // 16: year
                "\"UNIT\" TEXT);"); // 17: unit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TI_KU_NOTE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Every column, the key included, is bound with bindString at ordinal + 1; this body must
     * match the SQLiteStatement overload below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TiKuNoteBean entity) {
        // The statement may hold values from the previous entity; clearing makes each parameter
        // skipped below for a null field read as NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        // A null id is left unbound and so reaches the NOT NULL ID column as NULL, which makes the
        // insert fail.
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        String app_type = entity.getApp_type();
        if (app_type != null) {
            stmt.bindString(3, app_type);
        }
 
        String question_id = entity.getQuestion_id();
        // question_id is optional here; no constraint in this table ties it to other rows.
        if (question_id != null) {
            stmt.bindString(4, question_id);
        }
 
        String comment_id = entity.getComment_id();
        if (comment_id != null) {
            stmt.bindString(5, comment_id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String comment_content = entity.getComment_content();
        if (comment_content != null) {
            stmt.bindString(8, comment_content);
        }
 
        String comment_img = entity.getComment_img();
        if (comment_img != null) {
            stmt.bindString(9, comment_img);
        }
 
        String ctime = entity.getCtime();
        if (ctime != null) {
            stmt.bindString(10, ctime);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(11, time);
        }
 
        String source_type = entity.getSource_type();
        if (source_type != null) {
            stmt.bindString(12, source_type);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(13, chapter_id);
        }
 
        String chapter_parent_id = entity.getChapter_parent_id();
        if (chapter_parent_id != null) {
            stmt.bindString(14, chapter_parent_id);
        }
 
        String chapter_disorder_id = entity.getChapter_disorder_id();
        if (chapter_disorder_id != null) {
            stmt.bindString(15, chapter_disorder_id);
        }
 
        String chapter_disorder_parent_id = entity.getChapter_disorder_parent_id();
        if (chapter_disorder_parent_id != null) {
            stmt.bindString(16, chapter_disorder_parent_id);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(17, year);
        }
 
        String unit = entity.getUnit();
        // Index 18 is the last parameter, matching the eighteen columns in createTable.
        if (unit != null) {
            stmt.bindString(18, unit);
        }
    }

    /**
     * Android SQLiteStatement twin of the DatabaseStatement binding; any column added, removed or
     * moved must be changed at the same index in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TiKuNoteBean entity) {
        // Same reason as above: clear stale parameters before binding this entity.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        String app_type = entity.getApp_type();
        if (app_type != null) {
            stmt.bindString(3, app_type);
        }
 
        String question_id = entity.getQuestion_id();
        if (question_id != null) {
            stmt.bindString(4, question_id);
        }
 
        String comment_id = entity.getComment_id();
        if (comment_id != null) {
            stmt.bindString(5, comment_id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String comment_content = entity.getComment_content();
        if (comment_content != null) {
            stmt.bindString(8, comment_content);
        }
 
        String comment_img = entity.getComment_img();
        if (comment_img != null) {
            stmt.bindString(9, comment_img);
        }
 
        String ctime = entity.getCtime();
        if (ctime != null) {
            stmt.bindString(10, ctime);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(11, time);
        }
 
        String source_type = entity.getSource_type();
        if (source_type != null) {
            stmt.bindString(12, source_type);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(13, chapter_id);
        }
 
        String chapter_parent_id = entity.getChapter_parent_id();
        if (chapter_parent_id != null) {
            stmt.bindString(14, chapter_parent_id);
        }
 
        String chapter_disorder_id = entity.getChapter_disorder_id();
        if (chapter_disorder_id != null) {
            stmt.bindString(15, chapter_disorder_id);
        }
 
        String chapter_disorder_parent_id = entity.getChapter_disorder_parent_id();
        if (chapter_disorder_parent_id != null) {
            stmt.bindString(16, chapter_disorder_parent_id);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(17, year);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(18, unit);
        }
    }

    /**
     * The key is read with getString because ID is TEXT; offset is where this entity's columns
     * begin in the cursor.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public TiKuNoteBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow Properties order from offset to offset + 17. Since every
        // field is a String, a misordered argument would compile and silently put a value in the
        // wrong field.
        TiKuNoteBean entity = new TiKuNoteBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // app_type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // question_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // comment_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // comment_content
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // comment_img
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ctime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // time
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // source_type
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // chapter_id
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // chapter_parent_id
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // chapter_disorder_id
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // chapter_disorder_parent_id
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // year
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // unit
        );
        return entity;
    }
     
    /**
     * Overwrites all eighteen fields of an existing object, including the id, from the cursor row
     * at offset.
     */
    @Override
    public void readEntity(Cursor cursor, TiKuNoteBean entity, int offset) {
        // Column offset + 0 is the String key, read with getString like readKey.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setApp_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQuestion_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setComment_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setComment_content(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setComment_img(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCtime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSource_type(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setChapter_id(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setChapter_parent_id(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setChapter_disorder_id(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setChapter_disorder_parent_id(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setYear(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUnit(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /**
     * rowId is not used. With a TEXT primary key SQLite still keeps a separate hidden rowid, which
     * is not this entity's key, so the id the caller set is returned unchanged and the entity is
     * not modified.
     */
    @Override
    protected final String updateKeyAfterInsert(TiKuNoteBean entity, long rowId) {
        return entity.getId();
    }
    
    /**
     * Returns null for a null entity as well as for an entity whose id is unset.
     */
    @Override
    public String getKey(TiKuNoteBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity, so a null argument throws NullPointerException; a null id means the
     * entity has no key yet.
     */
    @Override
    public boolean hasKey(TiKuNoteBean entity) {
        return entity.getId() != null;
    }

    /**
     * Fixed true; readEntity above mutates existing entities through their setters.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
