/*
 * Describes one database by name, version and table list, and owns the helper that opens it.
 * Callers run open first; until then the helper is null and getWritableDatabase returns null.
 */
package com.valviren.oosqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public final class OOSqliteDatabase {
	public String dbName = "app.db";
	public int version = 8;
	public ArrayList<OOSqliteTable> tables = new ArrayList<OOSqliteTable>();

	public OOSqliteHelper helper;
	
	public final void closeDatabase() {
		synchronized (this) {
			SQLiteDatabase db = helper.getReadableDatabase();
			if (db.isOpen()) {
				db.close();
			}
		}
	}
	
	public final SQLiteDatabase getWritableDatabase() {
		if (helper != null) {
			synchronized (this) {
				if (helper != null) {
					return helper.getWritableDatabase();
				}
			}
		}
		return null;
	}
	
	public final boolean open(Context context) {
		// An unnamed or table-less database is refused with false, leaving the helper untouched.
		if (dbName == null || dbName.equals("") 
				|| tables.size() == 0) {
			return false;
		}
		
		helper = new OOSqliteHelper(context, this);
		try {
			// obtaining the database once runs the helper's create/upgrade callbacks
            closeDatabase();
		} catch (Exception e) {
			// Failures while opening are only printed, so open still returns true.
			e.printStackTrace();
		} finally {
		    synchronized (this) {
		        
		    }
		}
		return true;
	}
}
