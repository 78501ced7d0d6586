/*
 * Runs the manager's openAll off the calling thread, so every database in its list is opened in
 * the background; the task yields no result.
 */
package com.valviren.oosqlite;

import android.content.Context;
import android.os.AsyncTask;

public final class DatabaseOpenTask extends AsyncTask<Object, Object, Object> {
	public final OOSqliteManager manager;
	public final Context context;

	public DatabaseOpenTask(OOSqliteManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public final Object doInBackground(Object... params) {
		manager.openAll(context);
		return null;
	}
}
