package com.valviren.oosqlite;

import java.lang.reflect.Field;

/**
 * One column of a table: its name, the kind of value it stores, whether it is indexed, the
 * database version it came with (-1 when it was always there) and the field it is read into.
 */
public final class OOColumn {

    public enum ColumnType {
        TEXT("TEXT"),
        BOOLEAN("INTEGER"),
        INTEGER("INTEGER"),
        LONG("INTEGER"),
        BYTES("BLOB"),
        FLOAT("REAL");

        public final String sqlType;

        ColumnType(String sqlType) {
            this.sqlType = sqlType;
        }
    }

    public final String mName;
    public final ColumnType mType;
    public final boolean mIndexing;
    public int mTargetVersion = -1;
    public Field mField;

    public OOColumn(String name, ColumnType type, boolean indexing) {
        this.mName = name;
        this.mType = type;
        this.mIndexing = indexing;
    }

    @Override
    public String toString() {
        return mName;
    }
}
