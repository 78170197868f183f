/*
 * Maps QuestionBean objects to rows of the QUESTION_BEAN SQLite table on top of greenDAO's
 * AbstractDao. It creates and drops the table and its indexes, binds an entity's 29 fields into
 * insert or update statements, and rebuilds entities from cursor rows. A single column order is
 * shared by the Properties ordinals, the CREATE TABLE statement, the 1-based bind positions
 * (ordinal plus one) and the cursor offsets (offset plus ordinal), so a field added or moved must
 * change in all of them together. After an insert the row id is copied back into the entity, and
 * each attached entity receives the DaoSession given to the constructor. Two cached, parameterised
 * queries list the rows that match a year or a chapter id together with a questionTiType.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorlezo.lib_model.bean.tiku.QuestionBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "QUESTION_BEAN".
*/
public class QuestionBeanDao extends AbstractDao<QuestionBean, Long> {

    /**
     * Must equal the quoted table name written out literally in createTable, dropTable and the
     * index statements, because those strings do not read this constant.
     */
    public static final String TABLENAME = "QUESTION_BEAN";

    /**
     * Properties of entity QuestionBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries its column ordinal, Java type, field name, primary-key flag and
         * column name. The ordinal is the cursor position used in readEntity (offset + ordinal)
         * and, plus one, the bind position in bindValues. Id is the only key property and maps to
         * the column "_id", not ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Every property after Id is a String stored as TEXT, including ones named like numbers
         * such as year, number and score. Comparisons and ordering on them are therefore textual,
         * so "10" sorts before "9".
         */
        public final static Property Question_id = new Property(1, String.class, "question_id", false, "QUESTION_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Title_img = new Property(3, String.class, "title_img", false, "TITLE_IMG");
        public final static Property S_num = new Property(4, String.class, "s_num", false, "S_NUM");
        public final static Property Number = new Property(5, String.class, "number", false, "NUMBER");
        public final static Property Chapter_id = new Property(6, String.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Chapter_parent_id = new Property(7, String.class, "chapter_parent_id", false, "CHAPTER_PARENT_ID");
        public final static Property Year = new Property(8, String.class, "year", false, "YEAR");
        public final static Property Restore = new Property(9, String.class, "restore", false, "RESTORE");
        public final static Property Explain = new Property(10, String.class, "explain", false, "EXPLAIN");
        public final static Property Type = new Property(11, String.class, "type", false, "TYPE");
        public final static Property Answer = new Property(12, String.class, "answer", false, "ANSWER");
        public final static Property Difficulty = new Property(13, String.class, "difficulty", false, "DIFFICULTY");
        public final static Property Media_id = new Property(14, String.class, "media_id", false, "MEDIA_ID");
        public final static Property Question_type = new Property(15, String.class, "question_type", false, "QUESTION_TYPE");
        public final static Property Syllabus = new Property(16, String.class, "syllabus", false, "SYLLABUS");
        public final static Property Restoren = new Property(17, String.class, "restoren", false, "RESTOREN");
        public final static Property Explainn = new Property(18, String.class, "explainn", false, "EXPLAINN");
        public final static Property Is_high_test = new Property(19, String.class, "is_high_test", false, "IS_HIGH_TEST");
        public final static Property Recovery = new Property(20, String.class, "recovery", false, "RECOVERY");
        public final static Property Number_number = new Property(21, String.class, "number_number", false, "NUMBER_NUMBER");
        public final static Property Media_url = new Property(22, String.class, "media_url", false, "MEDIA_URL");
        public final static Property Media_img = new Property(23, String.class, "media_img", false, "MEDIA_IMG");
        public final static Property Chapter_title = new Property(24, String.class, "chapter_title", false, "CHAPTER_TITLE");
        public final static Property Chapter_parent_title = new Property(25, String.class, "chapter_parent_title", false, "CHAPTER_PARENT_TITLE");
        public final static Property Score = new Property(26, String.class, "score", false, "SCORE");
        public final static Property Is_case = new Property(27, String.class, "is_case", false, "IS_CASE");
        /**
         * The last column, at ordinal 28 and bind position 29. It is used in both relationship
         * queries and in the unique index together with Question_id.
         */
        public final static Property QuestionTiType = new Property(28, String.class, "questionTiType", false, "QUESTION_TI_TYPE");
    }

    /**
     * Stays null when the single-argument constructor is used, and attachEntity then hands that
     * null to every entity.
     */
    private DaoSession daoSession;

    /**
     * Built lazily by the first call to the matching _query method and reused after that. The
     * build is guarded by synchronizing on this DAO, while each call works on its own per-thread
     * copy.
     */
    private Query<QuestionBean> yearBean_QuestionBeansQuery;
    private Query<QuestionBean> chapterBean_QuestionBeansQuery;

    /**
     * Builds a DAO without a session, so daoSession remains null for its whole life.
     */
    public QuestionBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so attachEntity can pass it to each entity this DAO attaches.
     */
    public QuestionBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the same prefix guards the table and all four indexes. Calling
        // createTable on a database that already has them then does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Property ordinals. Declaring _id as INTEGER PRIMARY
        // KEY AUTOINCREMENT makes it SQLite's rowid, so an insert that leaves it unbound gets a
        // fresh id, and ids of deleted rows are not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTION_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"QUESTION_ID\" TEXT," + // 1: question_id
                "\"TITLE\" TEXT," + // 2: title
                "\"TITLE_IMG\" TEXT," + // 3: title_img
                "\"S_NUM\" TEXT," + // 4: s_num
                "\"NUMBER\" TEXT," + // 5: number
                "\"CHAPTER_ID\" TEXT," + // 6: chapter_id
                "\"CHAPTER_PARENT_ID\" TEXT," + // 7: chapter_parent_id
                "\"YEAR\" TEXT," + // 8: year
                "\"RESTORE\" TEXT," + // 9: restore
                "\"EXPLAIN\" TEXT," + // 10: explain
                "\"TYPE\" TEXT," + // 11: type
                "\"ANSWER\" TEXT," + // 12: answer
                "\"DIFFICULTY\" TEXT," + // 13: difficulty
                "\"MEDIA_ID\" TEXT," + // 14: media_id
                "\"QUESTION_TYPE\" TEXT," + // 15: question_type
                "\"SYLLABUS\" TEXT," + // 16: syllabus
                "\"RESTOREN\" TEXT," + // 17: restoren
                "\"EXPLAINN\" TEXT," + // 18: explainn
                "\"IS_HIGH_TEST\" TEXT," + // 19: is_high_test
                "\"RECOVERY\" TEXT," + // 20: recovery
                "\"NUMBER_NUMBER\" TEXT," + // 21: number_number
                "\"MEDIA_URL\" TEXT," + // 22: media_url
                "\"MEDIA_IMG\" TEXT," + // 23: media_img
                "\"CHAPTER_TITLE\" TEXT," + // 24: chapter_title
                "\"CHAPTER_PARENT_TITLE\" TEXT," + // 25: chapter_parent_title
                "\"SCORE\" TEXT," + // 26: score
                "\"IS_CASE\" TEXT," + // 27: is_case
                "\"QUESTION_TI_TYPE\" TEXT);"); // 28: questionTiType
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_QUESTION_BEAN_CHAPTER_ID ON \"QUESTION_BEAN\"" +
                " (\"CHAPTER_ID\" ASC);");
        // Together with the CHAPTER_ID index above and the QUESTION_TI_TYPE index below, these
        // indexes cover every column the two relationship queries filter on.
        db.execSQL("CREATE INDEX " + constraint + "IDX_QUESTION_BEAN_YEAR ON \"QUESTION_BEAN\"" +
                " (\"YEAR\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_QUESTION_BEAN_QUESTION_TI_TYPE ON \"QUESTION_BEAN\"" +
                " (\"QUESTION_TI_TYPE\" ASC);");
        // Only one row may hold a given QUESTION_ID and QUESTION_TI_TYPE pair, so a plain insert
        // of a second row with the same pair fails with a constraint error. For example,
        // ("q1","A") and ("q1","B") can coexist, but a second ("q1","A") cannot. Rows where either
        // column is NULL never clash, because SQLite treats NULLs as distinct in unique indexes.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_QUESTION_BEAN_QUESTION_ID_DESC_QUESTION_TI_TYPE_DESC ON \"QUESTION_BEAN\"" +
                " (\"QUESTION_ID\" DESC,\"QUESTION_TI_TYPE\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its four indexes, so no separate DROP INDEX is needed.
        // With ifExists false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTION_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity. Each non-null field is bound at its
     * Property ordinal plus one and each null field is skipped, so the statement's placeholders
     * must follow the table's column order, with position 1 as _id and position 29 as
     * QUESTION_TI_TYPE.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionBean entity) {
        // Statements are reused from row to row, so old values are wiped first, and a skipped null
        // field then goes in as SQL NULL rather than the previous entity's value. Example: an
        // entity with only title "Q" set binds position 3 alone, and every other column, _id
        // included, is written as NULL.
        stmt.clearBindings();
 
        // A null id is left unbound, so on insert SQLite picks the next rowid, which
        // updateKeyAfterInsert then copies back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String question_id = entity.getQuestion_id();
        if (question_id != null) {
            stmt.bindString(2, question_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String title_img = entity.getTitle_img();
        if (title_img != null) {
            stmt.bindString(4, title_img);
        }
 
        String s_num = entity.getS_num();
        if (s_num != null) {
            stmt.bindString(5, s_num);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(6, number);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(7, chapter_id);
        }
 
        String chapter_parent_id = entity.getChapter_parent_id();
        if (chapter_parent_id != null) {
            stmt.bindString(8, chapter_parent_id);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(9, year);
        }
 
        String restore = entity.getRestore();
        if (restore != null) {
            stmt.bindString(10, restore);
        }
 
        String explain = entity.getExplain();
        if (explain != null) {
            stmt.bindString(11, explain);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(12, type);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(13, answer);
        }
 
        String difficulty = entity.getDifficulty();
        if (difficulty != null) {
            stmt.bindString(14, difficulty);
        }
 
        String media_id = entity.getMedia_id();
        if (media_id != null) {
            stmt.bindString(15, media_id);
        }
 
        String question_type = entity.getQuestion_type();
        if (question_type != null) {
            stmt.bindString(16, question_type);
        }
 
        String syllabus = entity.getSyllabus();
        if (syllabus != null) {
            stmt.bindString(17, syllabus);
        }
 
        String restoren = entity.getRestoren();
        if (restoren != null) {
            stmt.bindString(18, restoren);
        }
 
        String explainn = entity.getExplainn();
        if (explainn != null) {
            stmt.bindString(19, explainn);
        }
 
        String is_high_test = entity.getIs_high_test();
        if (is_high_test != null) {
            stmt.bindString(20, is_high_test);
        }
 
        String recovery = entity.getRecovery();
        if (recovery != null) {
            stmt.bindString(21, recovery);
        }
 
        String number_number = entity.getNumber_number();
        if (number_number != null) {
            stmt.bindString(22, number_number);
        }
 
        String media_url = entity.getMedia_url();
        if (media_url != null) {
            stmt.bindString(23, media_url);
        }
 
        String media_img = entity.getMedia_img();
        if (media_img != null) {
            stmt.bindString(24, media_img);
        }
 
        String chapter_title = entity.getChapter_title();
        if (chapter_title != null) {
            stmt.bindString(25, chapter_title);
        }
 
        String chapter_parent_title = entity.getChapter_parent_title();
        if (chapter_parent_title != null) {
            stmt.bindString(26, chapter_parent_title);
        }
 
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(27, score);
        }
 
        String is_case = entity.getIs_case();
        if (is_case != null) {
            stmt.bindString(28, is_case);
        }
 
        // Position 29 is the last of the 29 placeholders. A new column needs a new position here,
        // in the SQLiteStatement overload and in readEntity, all at the same index.
        String questionTiType = entity.getQuestionTiType();
        if (questionTiType != null) {
            stmt.bindString(29, questionTiType);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement version, for the platform SQLiteStatement
     * type. The two copies must list the same fields at the same positions, or rows written
     * through one path would store values in shifted columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionBean entity) {
        // Cleared for the same reason as in the other overload: unbound positions must read as
        // NULL, not as leftovers from the last row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String question_id = entity.getQuestion_id();
        if (question_id != null) {
            stmt.bindString(2, question_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String title_img = entity.getTitle_img();
        if (title_img != null) {
            stmt.bindString(4, title_img);
        }
 
        String s_num = entity.getS_num();
        if (s_num != null) {
            stmt.bindString(5, s_num);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(6, number);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(7, chapter_id);
        }
 
        String chapter_parent_id = entity.getChapter_parent_id();
        if (chapter_parent_id != null) {
            stmt.bindString(8, chapter_parent_id);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(9, year);
        }
 
        String restore = entity.getRestore();
        if (restore != null) {
            stmt.bindString(10, restore);
        }
 
        String explain = entity.getExplain();
        if (explain != null) {
            stmt.bindString(11, explain);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(12, type);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(13, answer);
        }
 
        String difficulty = entity.getDifficulty();
        if (difficulty != null) {
            stmt.bindString(14, difficulty);
        }
 
        String media_id = entity.getMedia_id();
        if (media_id != null) {
            stmt.bindString(15, media_id);
        }
 
        String question_type = entity.getQuestion_type();
        if (question_type != null) {
            stmt.bindString(16, question_type);
        }
 
        String syllabus = entity.getSyllabus();
        if (syllabus != null) {
            stmt.bindString(17, syllabus);
        }
 
        String restoren = entity.getRestoren();
        if (restoren != null) {
            stmt.bindString(18, restoren);
        }
 
        String explainn = entity.getExplainn();
        if (explainn != null) {
            stmt.bindString(19, explainn);
        }
 
        String is_high_test = entity.getIs_high_test();
        if (is_high_test != null) {
            stmt.bindString(20, is_high_test);
        }
 
        String recovery = entity.getRecovery();
        if (recovery != null) {
            stmt.bindString(21, recovery);
        }
 
        String number_number = entity.getNumber_number();
        if (number_number != null) {
            stmt.bindString(22, number_number);
        }
 
        String media_url = entity.getMedia_url();
        if (media_url != null) {
            stmt.bindString(23, media_url);
        }
 
        String media_img = entity.getMedia_img();
        if (media_img != null) {
            stmt.bindString(24, media_img);
        }
 
        String chapter_title = entity.getChapter_title();
        if (chapter_title != null) {
            stmt.bindString(25, chapter_title);
        }
 
        String chapter_parent_title = entity.getChapter_parent_title();
        if (chapter_parent_title != null) {
            stmt.bindString(26, chapter_parent_title);
        }
 
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(27, score);
        }
 
        String is_case = entity.getIs_case();
        if (is_case != null) {
            stmt.bindString(28, is_case);
        }
 
        String questionTiType = entity.getQuestionTiType();
        if (questionTiType != null) {
            stmt.bindString(29, questionTiType);
        }
    }

    /**
     * Calls the base hook first and then gives the entity this DAO's session. With the
     * single-argument constructor that session is null.
     */
    @Override
    protected final void attachEntity(QuestionBean entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * The key is the _id column at the start of the entity's columns, and offset is where those
     * columns begin in the cursor. A NULL there yields a null key rather than the 0 that getLong
     * would return.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public QuestionBean readEntity(Cursor cursor, int offset) {
        // Passes every column, in column order, to QuestionBean's all-field constructor, so that
        // constructor's parameter order must match. Each column is read as null when it is SQL
        // NULL instead of taking the cursor's default value. With offset 5, for example, id is
        // read from cursor column 5 and questionTiType from column 33.
        QuestionBean entity = new QuestionBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // question_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title_img
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // s_num
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // number
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // chapter_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // chapter_parent_id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // year
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // restore
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // explain
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // type
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // answer
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // difficulty
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // media_id
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // question_type
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // syllabus
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // restoren
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // explainn
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // is_high_test
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // recovery
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // number_number
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // media_url
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // media_img
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // chapter_title
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // chapter_parent_title
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // score
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // is_case
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28) // questionTiType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QuestionBean entity, int offset) {
        // Refreshes an existing object in place. Every field is overwritten, so a column that is
        // NULL in the row clears the field instead of keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestion_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle_img(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setS_num(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNumber(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChapter_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChapter_parent_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setYear(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRestore(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setExplain(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAnswer(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDifficulty(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMedia_id(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setQuestion_type(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSyllabus(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRestoren(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setExplainn(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIs_high_test(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setRecovery(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setNumber_number(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setMedia_url(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setMedia_img(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setChapter_title(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setChapter_parent_title(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setScore(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setIs_case(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setQuestionTiType(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(QuestionBean entity, long rowId) {
        // rowId is the value SQLite assigned on insert. Storing it gives the entity a key, so
        // hasKey turns true and later updates or deletes by key find this row. The same value is
        // returned boxed as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(QuestionBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(QuestionBean entity) {
        // True only once an id is set, either by the caller or by updateKeyAfterInsert after an
        // insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "yearBean_QuestionBeans" to-many relationship of YearBean. */
    public List<QuestionBean> _queryYearBean_QuestionBeans(String year, String questionTiType) {
        // The query is built at most once: synchronizing on the DAO stops two threads from both
        // seeing null and building it twice. The eq(null) values are placeholders, filled in below
        // by position in the order the where clauses were added, so 0 is YEAR and 1 is
        // QUESTION_TI_TYPE.
        synchronized (this) {
            if (yearBean_QuestionBeansQuery == null) {
                QueryBuilder<QuestionBean> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Year.eq(null));
                queryBuilder.where(Properties.QuestionTiType.eq(null));
                yearBean_QuestionBeansQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by the calling thread, so setting parameters here
        // does not disturb another thread running the same cached query. Example: arguments ("Y",
        // "A") list every row with YEAR = 'Y' and QUESTION_TI_TYPE = 'A'.
        Query<QuestionBean> query = yearBean_QuestionBeansQuery.forCurrentThread();
        query.setParameter(0, year);
query.setParameter(1, questionTiType);
        // No ORDER BY is added, so rows come back in whatever order SQLite yields them.
        return query.list();
    }

    /** Internal query to resolve the "chapterBean_QuestionBeans" to-many relationship of ChapterBean. */
    public List<QuestionBean> _queryChapterBean_QuestionBeans(String chapter_id, String questionTiType) {
        // Uses the same lazy, synchronized build as the year query, with CHAPTER_ID in place of
        // YEAR. Parameter 0 is the chapter id and parameter 1 is the questionTiType.
        synchronized (this) {
            if (chapterBean_QuestionBeansQuery == null) {
                QueryBuilder<QuestionBean> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Chapter_id.eq(null));
                queryBuilder.where(Properties.QuestionTiType.eq(null));
                chapterBean_QuestionBeansQuery = queryBuilder.build();
            }
        }
        // The per-thread copy lets concurrent callers pass different chapter ids. Both filters use
        // equality on TEXT columns, so "01" and "1" count as different chapters.
        Query<QuestionBean> query = chapterBean_QuestionBeansQuery.forCurrentThread();
        query.setParameter(0, chapter_id);
query.setParameter(1, questionTiType);
        return query.list();
    }

}
