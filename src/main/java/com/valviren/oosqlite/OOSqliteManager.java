/*
 * Keeps a process-wide manager holding the list of databases to open. getInstance creates it
 * lazily with double-checked locking, and openAll opens each listed database in order while
 * holding the list's lock.
 */
package com.valviren.oosqlite;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public final class OOSqliteManager {
	public ArrayList<OOSqliteDatabase> databases = new ArrayList<OOSqliteDatabase>();
	
	public static HashMap registry = new HashMap();

	public static OOSqliteManager instance;

	public static OOSqliteManager getInstance() {
		if (instance == null) {
			synchronized (OOSqliteManager.class) {
				if (instance == null) {
                    instance = new OOSqliteManager();
				}
			}
		}
		return instance;
	}
	
	public final void openAll(Context context) {
		synchronized (databases) {
			for (OOSqliteDatabase db : databases) {
				db.open(context);
			}
		}
	}
}
