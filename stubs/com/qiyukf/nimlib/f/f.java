// Stand-in for the Qiyu SDK's database holder (shrunk name f; the maker's SDK, never fetched): its message databases,
// in-memory SQLite databases here (d the main one, e the second). a runs a statement, b a query.
package com.qiyukf.nimlib.f;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class f {
    private static final f instance = new f();
    private Db main;
    private Db second;

    public static f a() {
        return instance;
    }

    public synchronized Db d() {
        if (main == null) {
            main = new Db();
        }
        return main;
    }

    public synchronized Db e() {
        if (second == null) {
            second = new Db();
        }
        return second;
    }

    public static final class Db {
        private final SQLiteDatabase database = SQLiteDatabase.create(null);

        public void a(String sql) {
            database.execSQL(sql);
        }

        public Cursor b(String sql) {
            return database.rawQuery(sql, null);
        }
    }
}
