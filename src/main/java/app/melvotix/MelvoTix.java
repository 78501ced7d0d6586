/*
 * Keeps a namespace-to-timestamp map that is loaded from the timestamp_config table when the
 * single instance is first built. The map is static and synchronized, so readers and StoreTask
 * share it. StoreTask writes the map back.
 */
package app.melvotix;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

import t3.DatabaseHelper;

public final class MelvoTix {

	public static Map<String, String> entries = Collections.synchronizedMap(new HashMap<>());
	public ScheduledFuture flushFuture;
	public StoreTask storeTask;

	public MelvoTix() {
		this.storeTask = new StoreTask();
		DatabaseHelper logEntry = DatabaseHelper.instance;
		if (logEntry.context != null) {
			// Rows load only when DatabaseHelper has a context; otherwise the map keeps whatever
			// it already holds.
			List list = logEntry.database.query(TimestampEntry.class, null, null, -1);
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					entries.put(((TimestampEntry) list.get(i)).namespace, ((TimestampEntry) list.get(i)).timestamp);
				}
			}
		}
	}

	/**
	 * Lazy creation under the class lock, so two threads cannot both build an instance.
	 */
	public static synchronized MelvoTix getInstance() {

		if (instance == null) {
			instance = new MelvoTix();
		}
		return instance;
	}

	public static MelvoTix instance;

	public final String getValue(String str) {

		String str2 = entries.get(str);
		// A missing or empty namespace reads as "0", so a caller never gets null.
		return TextUtils.isEmpty(str2) ? "0" : str2;
	}
}
