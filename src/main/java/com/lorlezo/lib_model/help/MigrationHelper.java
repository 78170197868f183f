package com.lorlezo.lib_model.help;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rebuilds tables to the current schema of their DAOs and keeps the rows: each table is renamed
 * aside, created anew, and the columns both versions have are copied back.
 */
public final class MigrationHelper {

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = config.tablename;
            String temp = table + "_TEMP";
            // An empty list means the table does not exist, because table_info returns no rows for
            // a missing table.
            List<String> oldColumns = columns(db, table);
            if (!oldColumns.isEmpty()) {
                // A _TEMP table that is already there would make the rename fail, so it is dropped
                // first.
                db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
            }
            createTable(db, daoClass);
            if (!oldColumns.isEmpty()) {
                // retainAll keeps the new DAO's column order and drops columns the old table
                // lacked, e.g. new [_id, A, B] and old [_id, B, C] give [_id, B].
                List<String> kept = new ArrayList<>(Arrays.asList(config.allColumns));
                kept.retainAll(oldColumns);
                if (!kept.isEmpty()) {
                    StringBuilder names = new StringBuilder();
                    for (String column : kept) {
                        names.append(names.length() == 0 ? "" : ",").append('"').append(column).append('"');
                    }
                    // values starts as a copy of names, so each kept column is selected from the
                    // old column of the same name.
                    StringBuilder values = new StringBuilder(names);
                    // Filler columns are appended to names and values together, which keeps the
                    // two lists aligned.
                    appendRequired(db, table, oldColumns, names, values);
                    db.execSQL("INSERT INTO \"" + table + "\" (" + names + ") SELECT " + values + " FROM \"" + temp + "\"");
                }
                // The copy is dropped even when no column was shared, in which case the new table
                // stays empty.
                db.execSQL("DROP TABLE \"" + temp + "\"");
            }
        }
    }

    private static List<String> columns(Database db, String table) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    private static void appendRequired(Database db, String table, List<String> oldColumns,
                                       StringBuilder names, StringBuilder values) {
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                // Only columns that are new in this schema, NOT NULL, without a default and
                // outside the primary key need a value; any other column gets NULL, its default or
                // a rowid.
                if (!oldColumns.contains(name)
                        && cursor.getInt(cursor.getColumnIndex("notnull")) != 0
                        && cursor.isNull(cursor.getColumnIndex("dflt_value"))
                        && cursor.getInt(cursor.getColumnIndex("pk")) == 0) {
                    String type = cursor.getString(cursor.getColumnIndex("type"));
                    names.append(",\"").append(name).append('"');
                    // Any declared type other than TEXT, in any letter case, gets 0; a VARCHAR
                    // column, for example, gets 0.
                    values.append("TEXT".equalsIgnoreCase(type) ? ",''" : ",0");
                }
            }
        } finally {
            cursor.close();
        }
    }

    private static void createTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        try {
            // createTable is static, so null is passed as the receiver, and false means no IF NOT
            // EXISTS.
            daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, false);
        } catch (ReflectiveOperationException e) {
            // A missing method, a denied access, or an exception thrown inside createTable all end
            // up here with the cause attached.
            throw new IllegalStateException("Cannot create table of " + daoClass.getSimpleName(), e);
        }
    }
}
