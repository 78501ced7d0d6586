package com.valviren.oosqlite;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * A stored row: mId is its row id (-1 until it is inserted or read). The static calls read and
 * write the table registered for an entity class; writes that are asked for "async" run on the
 * shared sqlite worker thread.
 */
public class OOSqliteEntity {
    private static final String TAG = "OOSqliteEntity";

    public static final String ID_COLUMN = "_id";

    private static SqliteWorker sWorker;

    public long mId = -1;

    /**
     * The columns every entity table has before the entity's own: the row id.
     */
    public static ArrayList<OOColumn> buildDbColumns() {
        ArrayList<OOColumn> columns = new ArrayList<>();
        OOColumn id = new OOColumn(ID_COLUMN, OOColumn.ColumnType.LONG, false);
        try {
            id.mField = OOSqliteEntity.class.getDeclaredField("mId");
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
        columns.add(id);
        return columns;
    }

    public static OOColumn getColumn(Class<?> cls, int tag) {
        OOSqliteTable table = tableOf(cls);
        return table == null ? null : table.mTagArray.get(tag);
    }

    public static String equalSelection(OOColumn column, String value) {
        if (value == null) {
            return column.mName + " IS NULL";
        }
        return column.mName + " = " + DatabaseUtils.sqlEscapeString(value);
    }

    /**
     * A LIKE selection for the keyword, with a wildcard before and/or after it.
     */
    public static String likeSelection(OOColumn column, String keyword, boolean anyBefore, boolean anyAfter) {
        String pattern = (anyBefore ? "%" : "") + (keyword == null ? "" : keyword) + (anyAfter ? "%" : "");
        return column.mName + " LIKE " + DatabaseUtils.sqlEscapeString(pattern);
    }

    /**
     * Rows of the class's table that match the selection (all rows for null), in row order. An
     * unregistered class or an unopened database gives an empty list.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> query(Class<T> cls, String selection) {
        List<T> result = new ArrayList<>();
        OOSqliteTable table = tableOf(cls);
        SQLiteDatabase db = databaseOf(table);
        if (db == null) {
            return result;
        }
        OOSqliteTable.RowConventer conventer = conventerOf(table);
        Cursor cursor = null;
        try {
            cursor = db.query(table.mName, null, selection, null, null, null, ID_COLUMN);
            while (cursor.moveToNext()) {
                result.add((T) conventer.fromCursor(cursor));
            }
        } catch (Exception e) {
            Log.e(TAG, "query " + table.mName + " failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Inserts the entity and gives it its new row id; -1 when it could not be stored.
     */
    public static long insert(OOSqliteEntity entity) {
        OOSqliteTable table = tableOf(entity.getClass());
        SQLiteDatabase db = databaseOf(table);
        if (db == null) {
            return -1;
        }
        try {
            long id = db.insert(table.mName, null, conventerOf(table).toValues(entity));
            entity.mId = id;
            return id;
        } catch (Exception e) {
            Log.e(TAG, "insert into " + table.mName + " failed", e);
            return -1;
        }
    }

    /**
     * Inserts on the sqlite worker thread, then runs the callback there when one is given.
     */
    public static void insertAsync(final OOSqliteEntity entity, final Runnable callback) {
        worker().post(new Runnable() {
            @Override
            public void run() {
                insert(entity);
                if (callback != null) {
                    callback.run();
                }
            }
        });
    }

    /**
     * Writes the entity's values over its row; gives the number of rows changed.
     */
    public static int update(OOSqliteEntity entity) {
        OOSqliteTable table = tableOf(entity.getClass());
        SQLiteDatabase db = databaseOf(table);
        if (db == null || entity.mId < 0) {
            return 0;
        }
        try {
            return db.update(table.mName, conventerOf(table).toValues(entity), ID_COLUMN + " = ?",
                    new String[]{String.valueOf(entity.mId)});
        } catch (Exception e) {
            Log.e(TAG, "update " + table.mName + " failed", e);
            return 0;
        }
    }

    public static int delete(OOSqliteEntity entity) {
        OOSqliteTable table = tableOf(entity.getClass());
        SQLiteDatabase db = databaseOf(table);
        if (db == null || entity.mId < 0) {
            return 0;
        }
        return db.delete(table.mName, ID_COLUMN + " = ?", new String[]{String.valueOf(entity.mId)});
    }

    /**
     * Deletes the rows of the class's table that match the selection (all rows for null).
     */
    public static int delete(Class<?> cls, String selection) {
        OOSqliteTable table = tableOf(cls);
        SQLiteDatabase db = databaseOf(table);
        if (db == null) {
            return 0;
        }
        return db.delete(table.mName, selection, null);
    }

    private static OOSqliteTable tableOf(Class<?> cls) {
        OOSqliteTable table = (OOSqliteTable) OOSqliteManager.registry.get(cls);
        if (table == null) {
            Log.w(TAG, "no table registered for " + cls);
        }
        return table;
    }

    private static SQLiteDatabase databaseOf(OOSqliteTable table) {
        if (table == null || table.mDatabase == null) {
            return null;
        }
        return table.mDatabase.getWritableDatabase();
    }

    private static OOSqliteTable.RowConventer conventerOf(OOSqliteTable table) {
        if (table.mConventer instanceof OOSqliteTable.RowConventer) {
            return (OOSqliteTable.RowConventer) table.mConventer;
        }
        OOSqliteTable.RowConventer conventer = new OOSqliteTable.RowConventer(table);
        table.mConventer = conventer;
        return conventer;
    }

    private static synchronized SqliteWorker worker() {
        if (sWorker == null) {
            sWorker = new SqliteWorker();
        }
        return sWorker;
    }
}
