package com.valviren.oosqlite;

/**
 * Told when the helper creates, downgrades or first opens the table's database.
 */
public interface OOSqliteTableListener {
    void onCreate();

    void onDowngrade();

    void onOpen();
}
