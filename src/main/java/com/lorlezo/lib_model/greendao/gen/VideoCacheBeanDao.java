/*
 * Stores VideoCacheBean objects as rows of the VIDEO_CACHE_BEAN SQLite table through greenDAO's
 * AbstractDao, keyed by the Long id in _id. The table has 29 columns: _id, MEDIA_ID and DOWN_TIME
 * are INTEGER and map to Long fields, while the other 26 are TEXT and map to String fields.
 * createTable builds no index, so the schema itself allows two rows with the same MEDIA_ID or
 * chapter values. AbstractDao calls bindValues to write, readKey and readEntity to read, and
 * updateKeyAfterInsert to copy the new rowid into the entity. Column position ties these together:
 * ordinal n in Properties is cursor offset n and bind index n + 1.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.course.VideoCacheBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "VIDEO_CACHE_BEAN".
*/
public class VideoCacheBeanDao extends AbstractDao<VideoCacheBean, Long> {

    /**
     * Must stay equal to the quoted table name hard-coded in createTable and dropTable, which do
     * not use this constant.
     */
    public static final String TABLENAME = "VIDEO_CACHE_BEAN";

    /**
     * Properties of entity VideoCacheBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property lists ordinal, Java type, field name, primary-key flag and column name.
         * Only Id has the flag set, and each ordinal is the cursor offset readEntity uses for that
         * field.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Media_id is a Long in an INTEGER column, so SQL comparisons and ordering on it are
         * numeric, unlike the String ids that follow.
         */
        public final static Property Media_id = new Property(1, Long.class, "media_id", false, "MEDIA_ID");
        /**
         * Parent_chapter_id, Chapter_id and Second_id are Strings in TEXT columns, so ordering by
         * them compares characters: '10' sorts before '9'.
         */
        public final static Property Parent_chapter_id = new Property(2, String.class, "parent_chapter_id", false, "PARENT_CHAPTER_ID");
        public final static Property Chapter_id = new Property(3, String.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Second_id = new Property(4, String.class, "second_id", false, "SECOND_ID");
        public final static Property Parent_chapter_name = new Property(5, String.class, "parent_chapter_name", false, "PARENT_CHAPTER_NAME");
        public final static Property Chapter_name = new Property(6, String.class, "chapter_name", false, "CHAPTER_NAME");
        public final static Property Second_title = new Property(7, String.class, "second_title", false, "SECOND_TITLE");
        public final static Property Media_name = new Property(8, String.class, "media_name", false, "MEDIA_NAME");
        /**
         * Is_chapter, Is_second, Is_done, Is_selected, Is_horse and Is_live are kept as Strings
         * rather than booleans. The DAO stores and returns whatever text the entity holds, without
         * checking it.
         */
        public final static Property Is_chapter = new Property(9, String.class, "is_chapter", false, "IS_CHAPTER");
        public final static Property Is_second = new Property(10, String.class, "is_second", false, "IS_SECOND");
        public final static Property Media_url = new Property(11, String.class, "media_url", false, "MEDIA_URL");
        public final static Property S_num = new Property(12, String.class, "s_num", false, "S_NUM");
        /**
         * Current_progress is TEXT, so SQL sorting or range checks on it work on characters; for
         * example, '100' sorts before '25'.
         */
        public final static Property Current_progress = new Property(13, String.class, "current_progress", false, "CURRENT_PROGRESS");
        public final static Property Is_done = new Property(14, String.class, "is_done", false, "IS_DONE");
        public final static Property Is_selected = new Property(15, String.class, "is_selected", false, "IS_SELECTED");
        /**
         * Download_state and Download_speed are also plain TEXT columns. Each update rewrites them
         * along with every other column, since bindValues always fills all 29 indices.
         */
        public final static Property Download_state = new Property(16, String.class, "download_state", false, "DOWNLOAD_STATE");
        public final static Property Download_speed = new Property(17, String.class, "download_speed", false, "DOWNLOAD_SPEED");
        public final static Property Img_url = new Property(18, String.class, "img_url", false, "IMG_URL");
        /**
         * Down_time is a Long in an INTEGER column, the only one besides Id and Media_id, so range
         * queries on it compare numbers.
         */
        public final static Property Down_time = new Property(19, Long.class, "down_time", false, "DOWN_TIME");
        public final static Property Media_duration = new Property(20, String.class, "media_duration", false, "MEDIA_DURATION");
        public final static Property Media_teacher = new Property(21, String.class, "media_teacher", false, "MEDIA_TEACHER");
        public final static Property Play_num = new Property(22, String.class, "play_num", false, "PLAY_NUM");
        /**
         * Media_total_time and Media_duration are separate TEXT columns at ordinals 23 and 20,
         * each copied as-is.
         */
        public final static Property Media_total_time = new Property(23, String.class, "media_total_time", false, "MEDIA_TOTAL_TIME");
        public final static Property Ti_ku_type = new Property(24, String.class, "ti_ku_type", false, "TI_KU_TYPE");
        public final static Property Is_horse = new Property(25, String.class, "is_horse", false, "IS_HORSE");
        public final static Property Horse = new Property(26, String.class, "horse", false, "HORSE");
        public final static Property Course_type = new Property(27, String.class, "course_type", false, "COURSE_TYPE");
        /**
         * Is_live, ordinal 28, is the last column. A new column would take ordinal 29, bind index
         * 30 and offset + 29, and needs the same position in createTable, both bindValues
         * overloads and both readEntity forms.
         */
        public final static Property Is_live = new Property(28, String.class, "is_live", false, "IS_LIVE");
    }

    /**
     * Builds the DAO from a DaoConfig alone, with no UserDaoSession attached.
     */
    public VideoCacheBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the UserDaoSession to the base class together with the config.
     */
    public VideoCacheBeanDao(DaoConfig config, UserDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is empty when ifNotExists is false, so a second call on an existing database
        // makes execSQL fail. With true, an existing table is left unchanged even if its columns
        // differ from this list.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, a NULL id on insert gets a new rowid
        // above every id used before. MEDIA_ID and DOWN_TIME are INTEGER to match their Long
        // fields, and the remaining columns are TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_CACHE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MEDIA_ID\" INTEGER," + // 1: media_id
                "\"PARENT_CHAPTER_ID\" TEXT," + // 2: parent_chapter_id
                "\"CHAPTER_ID\" TEXT," + // 3: chapter_id
                "\"SECOND_ID\" TEXT," + // 4: second_id
                "\"PARENT_CHAPTER_NAME\" TEXT," + // 5: parent_chapter_name
                "\"CHAPTER_NAME\" TEXT," + // 6: chapter_name
                "\"SECOND_TITLE\" TEXT," + // 7: second_title
                "\"MEDIA_NAME\" TEXT," + // 8: media_name
                "\"IS_CHAPTER\" TEXT," + // 9: is_chapter
                "\"IS_SECOND\" TEXT," + // 10: is_second
                "\"MEDIA_URL\" TEXT," + // 11: media_url
                "\"S_NUM\" TEXT," + // 12: s_num
                "\"CURRENT_PROGRESS\" TEXT," + // 13: current_progress
                "\"IS_DONE\" TEXT," + // 14: is_done
                "\"IS_SELECTED\" TEXT," + // 15: is_selected
                "\"DOWNLOAD_STATE\" TEXT," + // 16: download_state
                "\"DOWNLOAD_SPEED\" TEXT," + // 17: download_speed
                "\"IMG_URL\" TEXT," + // 18: img_url
                "\"DOWN_TIME\" INTEGER," + // 19: down_time
                "\"MEDIA_DURATION\" TEXT," + // 20: media_duration
                "\"MEDIA_TEACHER\" TEXT," + // 21: media_teacher
                "\"PLAY_NUM\" TEXT," + // 22: play_num
                "\"MEDIA_TOTAL_TIME\" TEXT," + // 23: media_total_time
                "\"TI_KU_TYPE\" TEXT," + // 24: ti_ku_type
                "\"IS_HORSE\" TEXT," + // 25: is_horse
                "\"HORSE\" TEXT," + // 26: horse
                "\"COURSE_TYPE\" TEXT," + // 27: course_type
                "\"IS_LIVE\" TEXT);"); // 28: is_live
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, an absent table makes execSQL fail. Dropping removes every cached
        // row together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_CACHE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds the 29 fields to indices 1 to 29 in column order on a reused insert or update
     * statement. A null field is left unbound and so is written as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoCacheBean entity) {
        // Skipped indices are not reset on their own. Without this call, a field that is null on
        // this entity would keep the value bound for the previous one.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving id unbound lets SQLite choose the key on insert; a set id is written as the
        // row's _id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long media_id = entity.getMedia_id();
        // Uses bindLong rather than bindString because MEDIA_ID is INTEGER; down_time at index 20
        // is handled the same way.
        if (media_id != null) {
            stmt.bindLong(2, media_id);
        }
 
        String parent_chapter_id = entity.getParent_chapter_id();
        if (parent_chapter_id != null) {
            // From here on, the index is one more than the Properties ordinal: parent_chapter_id
            // is ordinal 2, so it goes to index 3.
            stmt.bindString(3, parent_chapter_id);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(4, chapter_id);
        }
 
        String second_id = entity.getSecond_id();
        if (second_id != null) {
            stmt.bindString(5, second_id);
        }
 
        String parent_chapter_name = entity.getParent_chapter_name();
        if (parent_chapter_name != null) {
            stmt.bindString(6, parent_chapter_name);
        }
 
        String chapter_name = entity.getChapter_name();
        if (chapter_name != null) {
            stmt.bindString(7, chapter_name);
        }
 
        String second_title = entity.getSecond_title();
        if (second_title != null) {
            stmt.bindString(8, second_title);
        }
 
        String media_name = entity.getMedia_name();
        if (media_name != null) {
            // media_name is ordinal 8, so it is bound at index 9 and read back at offset + 8.
            stmt.bindString(9, media_name);
        }
 
        String is_chapter = entity.getIs_chapter();
        if (is_chapter != null) {
            stmt.bindString(10, is_chapter);
        }
 
        String is_second = entity.getIs_second();
        if (is_second != null) {
            stmt.bindString(11, is_second);
        }
 
        String media_url = entity.getMedia_url();
        if (media_url != null) {
            // media_url is ordinal 11, so it goes to index 12 and is read from offset + 11.
            stmt.bindString(12, media_url);
        }
 
        String s_num = entity.getS_num();
        if (s_num != null) {
            stmt.bindString(13, s_num);
        }
 
        String current_progress = entity.getCurrent_progress();
        if (current_progress != null) {
            // current_progress is bound as a string, so a value such as '35' is stored as text,
            // not as a number.
            stmt.bindString(14, current_progress);
        }
 
        String is_done = entity.getIs_done();
        if (is_done != null) {
            stmt.bindString(15, is_done);
        }
 
        String is_selected = entity.getIs_selected();
        if (is_selected != null) {
            stmt.bindString(16, is_selected);
        }
 
        String download_state = entity.getDownload_state();
        if (download_state != null) {
            // download_state goes to index 17 and download_speed to 18, matching ordinals 16 and
            // 17.
            stmt.bindString(17, download_state);
        }
 
        String download_speed = entity.getDownload_speed();
        if (download_speed != null) {
            stmt.bindString(18, download_speed);
        }
 
        String img_url = entity.getImg_url();
        if (img_url != null) {
            stmt.bindString(19, img_url);
        }
 
        Long down_time = entity.getDown_time();
        if (down_time != null) {
            // down_time at index 20 is the second Long bound here; a null leaves the column NULL
            // rather than 0.
            stmt.bindLong(20, down_time);
        }
 
        String media_duration = entity.getMedia_duration();
        if (media_duration != null) {
            stmt.bindString(21, media_duration);
        }
 
        String media_teacher = entity.getMedia_teacher();
        if (media_teacher != null) {
            stmt.bindString(22, media_teacher);
        }
 
        String play_num = entity.getPlay_num();
        if (play_num != null) {
            stmt.bindString(23, play_num);
        }
 
        String media_total_time = entity.getMedia_total_time();
        if (media_total_time != null) {
            stmt.bindString(24, media_total_time);
        }
 
        String ti_ku_type = entity.getTi_ku_type();
        if (ti_ku_type != null) {
            // ti_ku_type, ordinal 24, is bound at index 25 and read at offset + 24.
            stmt.bindString(25, ti_ku_type);
        }
 
        String is_horse = entity.getIs_horse();
        if (is_horse != null) {
            stmt.bindString(26, is_horse);
        }
 
        String horse = entity.getHorse();
        if (horse != null) {
            // horse goes to index 27 and is_horse to 26. They are separate TEXT columns, and the
            // DAO does not relate their values.
            stmt.bindString(27, horse);
        }
 
        String course_type = entity.getCourse_type();
        if (course_type != null) {
            stmt.bindString(28, course_type);
        }
 
        String is_live = entity.getIs_live();
        if (is_live != null) {
            // is_live, the last field, takes the highest index, 29.
            stmt.bindString(29, is_live);
        }
    }

    /**
     * Performs the same 29 bindings for Android's SQLiteStatement. A change to one overload's
     * indices must be made to the other as well.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoCacheBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long media_id = entity.getMedia_id();
        if (media_id != null) {
            stmt.bindLong(2, media_id);
        }
 
        String parent_chapter_id = entity.getParent_chapter_id();
        if (parent_chapter_id != null) {
            stmt.bindString(3, parent_chapter_id);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(4, chapter_id);
        }
 
        String second_id = entity.getSecond_id();
        if (second_id != null) {
            stmt.bindString(5, second_id);
        }
 
        String parent_chapter_name = entity.getParent_chapter_name();
        if (parent_chapter_name != null) {
            stmt.bindString(6, parent_chapter_name);
        }
 
        String chapter_name = entity.getChapter_name();
        if (chapter_name != null) {
            stmt.bindString(7, chapter_name);
        }
 
        String second_title = entity.getSecond_title();
        if (second_title != null) {
            stmt.bindString(8, second_title);
        }
 
        String media_name = entity.getMedia_name();
        if (media_name != null) {
            stmt.bindString(9, media_name);
        }
 
        String is_chapter = entity.getIs_chapter();
        if (is_chapter != null) {
            stmt.bindString(10, is_chapter);
        }
 
        String is_second = entity.getIs_second();
        if (is_second != null) {
            stmt.bindString(11, is_second);
        }
 
        String media_url = entity.getMedia_url();
        if (media_url != null) {
            stmt.bindString(12, media_url);
        }
 
        String s_num = entity.getS_num();
        if (s_num != null) {
            stmt.bindString(13, s_num);
        }
 
        String current_progress = entity.getCurrent_progress();
        if (current_progress != null) {
            stmt.bindString(14, current_progress);
        }
 
        String is_done = entity.getIs_done();
        if (is_done != null) {
            stmt.bindString(15, is_done);
        }
 
        String is_selected = entity.getIs_selected();
        if (is_selected != null) {
            stmt.bindString(16, is_selected);
        }
 
        String download_state = entity.getDownload_state();
        if (download_state != null) {
            stmt.bindString(17, download_state);
        }
 
        String download_speed = entity.getDownload_speed();
        if (download_speed != null) {
            stmt.bindString(18, download_speed);
        }
 
        String img_url = entity.getImg_url();
        if (img_url != null) {
            stmt.bindString(19, img_url);
        }
 
        Long down_time = entity.getDown_time();
        if (down_time != null) {
            stmt.bindLong(20, down_time);
        }
 
        String media_duration = entity.getMedia_duration();
        if (media_duration != null) {
            stmt.bindString(21, media_duration);
        }
 
        String media_teacher = entity.getMedia_teacher();
        if (media_teacher != null) {
            stmt.bindString(22, media_teacher);
        }
 
        String play_num = entity.getPlay_num();
        if (play_num != null) {
            stmt.bindString(23, play_num);
        }
 
        String media_total_time = entity.getMedia_total_time();
        if (media_total_time != null) {
            stmt.bindString(24, media_total_time);
        }
 
        String ti_ku_type = entity.getTi_ku_type();
        if (ti_ku_type != null) {
            stmt.bindString(25, ti_ku_type);
        }
 
        String is_horse = entity.getIs_horse();
        if (is_horse != null) {
            stmt.bindString(26, is_horse);
        }
 
        String horse = entity.getHorse();
        if (horse != null) {
            stmt.bindString(27, horse);
        }
 
        String course_type = entity.getCourse_type();
        if (course_type != null) {
            stmt.bindString(28, course_type);
        }
 
        String is_live = entity.getIs_live();
        if (is_live != null) {
            stmt.bindString(29, is_live);
        }
    }

    /**
     * Reads only offset + 0. isNull comes first because getLong returns a primitive long and
     * cannot signal a NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Passes all 29 values to the constructor in column order. offset is the first column of this
     * table in the row, so with offset 5, id comes from column 5 and is_live from column 33.
     */
    @Override
    public VideoCacheBean readEntity(Cursor cursor, int offset) {
        VideoCacheBean entity = new VideoCacheBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // media_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // parent_chapter_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chapter_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // second_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // parent_chapter_name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // chapter_name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // second_title
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // media_name
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // is_chapter
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // is_second
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // media_url
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // s_num
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // current_progress
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // is_done
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // is_selected
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // download_state
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // download_speed
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // img_url
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // down_time
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // media_duration
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // media_teacher
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // play_num
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // media_total_time
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // ti_ku_type
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // is_horse
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // horse
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // course_type
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28) // is_live
        );
        return entity;
    }
     
    /**
     * Overwrites all 29 fields of the given entity, id included, using the same offsets as the
     * constructor form. NULL columns set the field to null instead of keeping its earlier value.
     */
    @Override
    public void readEntity(Cursor cursor, VideoCacheBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // media_id here, and down_time at offset + 19, use getLong to match their INTEGER columns;
        // every other non-key field uses getString.
        entity.setMedia_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setParent_chapter_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapter_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSecond_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setParent_chapter_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChapter_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSecond_title(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMedia_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIs_chapter(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIs_second(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMedia_url(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setS_num(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCurrent_progress(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIs_done(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIs_selected(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDownload_state(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDownload_speed(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setImg_url(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDown_time(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setMedia_duration(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setMedia_teacher(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPlay_num(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setMedia_total_time(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setTi_ku_type(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setIs_horse(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setHorse(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setCourse_type(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setIs_live(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
     }
    
    /**
     * Copies the insert's rowid into the entity. For example, an entity with a null id inserted
     * where the largest id ever used is 41 gets id 42, which is also returned as its key.
     */
    @Override
    protected final Long updateKeyAfterInsert(VideoCacheBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one not yet inserted.
     */
    @Override
    public Long getKey(VideoCacheBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once id is set, whether by the caller or by updateKeyAfterInsert. A caller-chosen id is
     * bound at index 1 and becomes the row's _id.
     */
    @Override
    public boolean hasKey(VideoCacheBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
