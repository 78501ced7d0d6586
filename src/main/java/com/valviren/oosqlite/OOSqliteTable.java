package com.valviren.oosqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * A table kept for one entity class: its columns (the entity's own first, mDbColumnCnt of them),
 * the columns looked up by tag, and the database it lives in.
 */
public final class OOSqliteTable {
    public final Class<?> mCls;
    public final String mName;
    public OOSqliteTableListener listener;
    public OOSqliteDatabase mDatabase;
    public ArrayList<OOColumn> mColumnList = new ArrayList<>();
    public int mDbColumnCnt;
    public SparseArray<OOColumn> mTagArray = new SparseArray<>();
    public OOSqliteConventer mConventer;
    /** Set once the open callback has run for this table. */
    public boolean opened;
    /** The database while the helper's callbacks run, else null. */
    public SQLiteDatabase database;

    public OOSqliteTable(Class<?> cls, String name, OOSqliteTableListener listener) {
        this.mCls = cls;
        this.mName = name;
        this.listener = listener;
    }

    /**
     * Creates the table when missing, with an index for each indexed column. Columns of no
     * storable type are left out.
     */
    public void createTable(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(mName).append(" (");
        boolean first = true;
        for (OOColumn column : mColumnList) {
            if (column.mType == null) {
                continue;
            }
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(column.mName).append(' ');
            if (OOSqliteEntity.ID_COLUMN.equals(column.mName)) {
                sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
            } else {
                sql.append(column.mType.sqlType);
            }
        }
        sql.append(")");
        db.execSQL(sql.toString());
        for (OOColumn column : mColumnList) {
            if (column.mIndexing && column.mType != null) {
                createIndex(db, column);
            }
        }
    }

    /**
     * Adds the columns that came with a version after oldVersion, up to newVersion; the table is
     * created first when it is missing.
     */
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (!exists(db)) {
            createTable(db);
            return;
        }
        for (OOColumn column : mColumnList) {
            if (column.mType == null || column.mTargetVersion == -1) {
                continue;
            }
            if (column.mTargetVersion > oldVersion && column.mTargetVersion <= newVersion) {
                db.execSQL("ALTER TABLE " + mName + " ADD COLUMN " + column.mName + " " + column.mType.sqlType);
                if (column.mIndexing) {
                    createIndex(db, column);
                }
            }
        }
    }

    private void createIndex(SQLiteDatabase db, OOColumn column) {
        db.execSQL("CREATE INDEX IF NOT EXISTS " + mName + column.mName + "_index ON " + mName + " (" + column.mName + ")");
    }

    private boolean exists(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{mName});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * Moves entity field values to table rows and back, by the table's columns.
     */
    public static final class RowConventer implements OOSqliteConventer {
        public final OOSqliteTable table;

        public RowConventer(OOSqliteTable table) {
            this.table = table;
        }

        /**
         * The values of every stored column but the row id, which the database assigns.
         */
        public ContentValues toValues(Object entity) throws IllegalAccessException {
            ContentValues values = new ContentValues();
            for (OOColumn column : table.mColumnList) {
                if (column.mType == null || column.mField == null || OOSqliteEntity.ID_COLUMN.equals(column.mName)) {
                    continue;
                }
                Field field = column.mField;
                field.setAccessible(true);
                Object value = field.get(entity);
                if (value == null) {
                    values.putNull(column.mName);
                    continue;
                }
                switch (column.mType) {
                    case TEXT:
                        values.put(column.mName, (String) value);
                        break;
                    case BOOLEAN:
                        values.put(column.mName, ((Boolean) value) ? 1 : 0);
                        break;
                    case INTEGER:
                        values.put(column.mName, (Integer) value);
                        break;
                    case LONG:
                        values.put(column.mName, (Long) value);
                        break;
                    case BYTES:
                        values.put(column.mName, (byte[]) value);
                        break;
                    case FLOAT:
                        values.put(column.mName, (Float) value);
                        break;
                }
            }
            return values;
        }

        /**
         * A new entity filled from the cursor's current row. A null value leaves a primitive
         * field at its default.
         */
        public Object fromCursor(Cursor cursor) throws ReflectiveOperationException {
            java.lang.reflect.Constructor<?> constructor = table.mCls.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object entity = constructor.newInstance();
            for (OOColumn column : table.mColumnList) {
                if (column.mType == null || column.mField == null) {
                    continue;
                }
                int index = cursor.getColumnIndex(column.mName);
                if (index < 0) {
                    continue;
                }
                Field field = column.mField;
                field.setAccessible(true);
                if (cursor.isNull(index)) {
                    if (!field.getType().isPrimitive()) {
                        field.set(entity, null);
                    }
                    continue;
                }
                switch (column.mType) {
                    case TEXT:
                        field.set(entity, cursor.getString(index));
                        break;
                    case BOOLEAN:
                        field.set(entity, cursor.getInt(index) != 0);
                        break;
                    case INTEGER:
                        field.set(entity, cursor.getInt(index));
                        break;
                    case LONG:
                        field.set(entity, cursor.getLong(index));
                        break;
                    case BYTES:
                        field.set(entity, cursor.getBlob(index));
                        break;
                    case FLOAT:
                        field.set(entity, cursor.getFloat(index));
                        break;
                }
            }
            return entity;
        }
    }
}
