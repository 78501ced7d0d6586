/*
 * Bridges SQLiteOpenHelper callbacks to the configured tables: create, downgrade, upgrade and open
 * each walk config.tables inside one transaction. Per-table failures are printed and skipped, so
 * the remaining tables still run and the transaction is still marked successful. During create,
 * downgrade and open, each table is handed the live database through its database field while its
 * work runs.
 */
package com.valviren.oosqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public final class OOSqliteHelper extends SQLiteOpenHelper {
	public OOSqliteDatabase config;

	public OOSqliteHelper(Context context, OOSqliteDatabase config) {
        super(context, config.dbName, null, config.version);
        this.config = config;
        // Write-ahead logging is switched on in the constructor, before any database is obtained,
        // so it applies from the first open.
        setWriteAheadLoggingEnabled(true);
    }

	@Override
	public final void onCreate(SQLiteDatabase db) {
		System.currentTimeMillis();
		ArrayList<OOSqliteTable> tables = config.tables;
		db.beginTransaction();
		try {
			for (OOSqliteTable table : tables) {
				try {
					table.database = db;
					table.createTable(db);
					OOSqliteTableListener listener = table.listener;
					if (listener != null) {
						listener.onCreate();
					}
					table.database = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Reached even when some tables failed, because their exceptions were caught inside
			// the loop, so the work of the tables that succeeded is committed.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		System.currentTimeMillis();
		String dbName = config.dbName;
	}

	@Override
	public final void onDowngrade(SQLiteDatabase db, int arg1, int arg2) {
		System.currentTimeMillis();
		ArrayList<OOSqliteTable> tables = config.tables;
		db.beginTransaction();
		try {
			for (OOSqliteTable table : tables) {
				try {
					table.database = db;
					table.createTable(db);
					OOSqliteTableListener listener = table.listener;
					if (listener != null) {
						listener.onDowngrade();
					}
					table.database = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		System.currentTimeMillis();
		String dbName = config.dbName;
	}

	@Override
	public final void onOpen(SQLiteDatabase db) {
		ArrayList<OOSqliteTable> tables = config.tables;
		db.beginTransaction();
		try {
			for (OOSqliteTable table : tables) {
				try {
					// the open callback runs only once per table
					if (!table.opened) {
						table.database = db;
						OOSqliteTableListener listener = table.listener;
						if (listener != null) {
							listener.onOpen();
						}
						table.database = null;
						table.opened = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		System.currentTimeMillis();
		ArrayList<OOSqliteTable> tables = config.tables;
		db.beginTransaction();
		try {
			for (OOSqliteTable table : tables) {
				try {
					// Upgrade is left to each table, which receives both version numbers, for
					// example 7 and 8 when moving to the default configured version 8.
					table.upgradeTable(db, oldVersion, newVersion);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		System.currentTimeMillis();
		String dbName = config.dbName;
	}

}
