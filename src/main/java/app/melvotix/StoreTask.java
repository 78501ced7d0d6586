/*
 * Writes the whole MelvoTix map back to the timestamp_config table, replacing every row. Without a
 * DatabaseHelper context it writes nothing and logs a warning.
 */
package app.melvotix;

import h4.AppContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import t3.DatabaseHelper;

public final class StoreTask implements Runnable {
	@Override
	public final void run() {
		if (DatabaseHelper.instance.context != null) {
			ArrayList arrayList;
			// Iterating a synchronizedMap's key set needs the map's own lock. The rows are copied
			// out first, so the database writes run without holding it.
			synchronized (MelvoTix.entries) {
				arrayList = new ArrayList(MelvoTix.entries.size());
				Set keys = MelvoTix.entries.keySet();
				Map map = MelvoTix.entries;
				Iterator it = keys.iterator();
				while (it.hasNext()) {
					String str = (String) it.next();
					arrayList.add(new TimestampEntry(str, (String) map.get(str)));
				}
			}
			DatabaseHelper logEntry = DatabaseHelper.instance;
			// The table is cleared before the insert, so namespaces removed from the map do not
			// survive in storage.
			logEntry.database.clear(TimestampEntry.class);
			logEntry.database.insertAll(arrayList);
			return;
		}
		AppContext.warn("storeTask.run()", "context", null);
	}
}
