/*
 * Stores string preferences as key/value rows in one SQLite table, with an in-memory cache in
 * front of it. Reads check the cache, query the table on a miss and cache what they find. Writes
 * update the cache at once and queue the key for flushTask on a single-thread executor, which
 * inserts, updates or deletes the row and then broadcasts the key with this process id. Other
 * processes drop that key from their cache and notify their listeners on the main thread.
 * openCount, guarded by countLock, counts reads and flushes using the shared connection so the
 * last one to finish closes it.
 */
package preference;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import app.util.DebugLog;
import app.util.StringUtils;
import app.share.ErrorLogger;
import app.share.AppContextHolder;
import app.collection.CollectionUtils;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PreferenceDbHelper extends SQLiteOpenHelper {

    public static androidx.constraintlayout.core.state.a_2 constraintState;
    /**
     * Volatile so the unlocked first check in getInstance sees a fully constructed helper.
     */
    public static volatile PreferenceDbHelper instance;
    /**
     * Shared connection, opened lazily by getString and flushTask and closed when openCount drops
     * to zero.
     */
    public SQLiteDatabase database;
    /**
     * Last known value per key, not-saved marker included; flushTask takes the values it writes
     * from here, not from its callers.
     */
    public final ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>();
    /**
     * Keys put but not yet flushed, each held once, guarded by pendingLock.
     */
    public ArrayList<String> pendingKeys = new ArrayList<>();
    public final Object pendingLock = new Object();
    /**
     * Number of reads and flushes currently using database.
     */
    public int openCount = 0;
    public final Object countLock = new Object();
    /**
     * Called on the main thread after a change, whether it came from this process or from a
     * broadcast.
     */
    public ArrayList<ChangeListener> listeners = new ArrayList<>();
    // Marker for a key that has no stored value
    private static final String QUANOTO_PREFERENCE_HAS_NOT_SAVE = "quanoto_preference_has_not_save";
    
    public interface ChangeListener {
        void onChanged();
    }

    /**
     * The receiver is registered only while the instance is created, so one helper listens for
     * changes made by other processes.
     */
    public static PreferenceDbHelper getInstance() {
        if (instance == null) {
            synchronized (PreferenceDbHelper.class) {
                if (instance == null) {
                    instance = new PreferenceDbHelper(AppContextHolder.context.getApplicationContext());
                    IntentFilter filter = new IntentFilter("com.quanoto.DB_CHANGED");
                    AppContextHolder.context.registerReceiver(instance.changeReceiver, filter);
                }
            }
        }
        return instance;
    }

    /**
     * A stored database with a higher version than this one triggers onDowngrade, which empties
     * the table.
     */
    private static final int DATABASE_VERSION = 30080900;

    public PreferenceDbHelper(Context context) {
        super(context, "quanoto_preference.db", null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A failure is logged rather than thrown, so later queries fail and are caught by the
        // methods that run them.
        try {
            db.execSQL("create table quanoto_preference_table(key TEXT PRIMARY KEY,value TEXT)");
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion <= newVersion) {
            return;
        }
        // Dropping and recreating happen in one transaction; if either throws, endTransaction
        // rolls both back because the transaction was not marked successful.
        try {
            db.beginTransaction();
            db.execSQL("DROP TABLE IF EXISTS quanoto_preference_table");
            onCreate(db);
            db.setTransactionSuccessful();
            DebugLog.traceMessage("drop table and recreate one success, oldVersion=" + oldVersion + "current version=" + DATABASE_VERSION);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        } finally {
            try {
                db.endTransaction();
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
    }

    public BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A missing pid reads as 0, so such an intent is treated as coming from another
                // process.
                int pid = intent.getIntExtra("pid", 0);
                // Changes made by this process are already in the cache
                if (pid == android.os.Process.myPid()) {
                    return;
                }
                String key = intent.getStringExtra("key");
                // Removing the entry makes the next getString query the table, which now holds the
                // other process's value.
                if (StringUtils.isNotBlank(key)) {
                    cache.remove(key);
                    notifyListeners(key);
                }
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
    };

    /**
     * Returns the not-saved marker for a blank key or a missing row. Every result of a query that
     * ran is cached, markers included, so a missing key is queried once until a put or a broadcast
     * replaces the entry.
     */
    public String getString(String key) {
        // A blank key gets the marker without touching the cache or the database.
        if (StringUtils.isBlank(key)) {
            return "quanoto_preference_has_not_save";
        }
        // A cache hit returns at once, even when the cached value is the marker.
        if (cache.containsKey(key)) {
            return cache.get(key);
        }
        // Counting before the connection is opened stops a flush that finishes meanwhile from
        // closing it under this query.
        synchronized (countLock) {
            openCount++;
        }
        String value = "quanoto_preference_has_not_save";
        try {
            // Reuses the shared connection when it is open; any open connection, writable or not,
            // can serve the read.
            if (database == null || !database.isOpen()) {
                database = getReadableDatabase();
            }
            String selection = "key=?";
            Cursor cursor = database.query("quanoto_preference_table", new String[]{"key", "value"},
                    selection, new String[]{key}, null, null, null);
            while (cursor.moveToNext()) {
                String key0 = cursor.getString(cursor.getColumnIndex("key"));
                if (StringUtils.isNotBlank(key0)) {
                    // Keys are compared after trimming, and the first match wins.
                    if (key0.trim().equals(key.trim())) {
                        // A stored null becomes "" further down, because the cache cannot hold
                        // null values.
                        value = cursor.getString(cursor.getColumnIndex("value"));
                        break;
                    }
                }
            }
            cursor.close();
        } catch (Exception e) {
            ErrorLogger.logException(e);
            // A failed lookup is not cached, so the next read queries the database again.
            return value == null ? "" : value;
        } finally {
            // Example: a read and a flush overlap, so openCount is 2; the first to finish leaves 1
            // and keeps the connection, and the second drops it to 0 and closes it.
            synchronized (countLock) {
                openCount--;
                if (openCount <= 0 && database != null && database.isOpen()) {
                    try {
                        database.close();
                    } catch (Exception e) {
                        ErrorLogger.logException(e);
                    }
                }
            }
        }
        if (value == null) {
            value = "";
        }
        // A put made while the row was being read is newer than the row, so it is kept.
        String newer = cache.putIfAbsent(key, value);
        return newer != null ? newer : value;
    }

    public String getStringWithDefault(String key, String defaultValue) {
        // Returns defaultValue only for the not-saved marker; a stored "" comes back as "".
        String value = getString(key);
        if (StringUtils.isNotBlank(value) && value.equals(QUANOTO_PREFERENCE_HAS_NOT_SAVE)) {
            return defaultValue;
        }
        return value;
    }

    public void notifyListeners(String key) {
        // With no listeners registered, nothing is posted.
        if (listeners == null || listeners.size() <= 0) {
            return;
        }
        // All listeners run in one posted task on the main thread, after the current call has
        // returned.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (ChangeListener listener : listeners) {
                    listener.onChanged();
                }
            }
        });
    }

    public void broadcastChange(String key) {
        // Local listeners are notified directly; the pid lets this process's own receiver skip the
        // broadcast.
        if (StringUtils.isNotBlank(key)) {
            notifyListeners(key);
            Intent intent = new Intent();
            intent.setAction("com.quanoto.DB_CHANGED");
            intent.putExtra("key", key);
            intent.putExtra("pid", android.os.Process.myPid());
            AppContextHolder.context.sendBroadcast(intent);
        }
    }

    public void putString(String key, String value) {
        // A null value is stored as "", and putting the not-saved marker makes the flush delete
        // the row.
        value = value == null ? "" : value;
        // The cache is updated before any write, so getString returns the new value at once.
        cache.put(key, value);
        synchronized (pendingLock) {
            // Two puts to one key before a flush queue it once, and only the later value is
            // written.
            if (!pendingKeys.contains(key)) {
                pendingKeys.add(key);
            }
        }
        // Each put submits a flush; a flush that finds the queue already drained returns at once.
        executor.execute(flushTask);
    }

    // Writes the pending keys from the cache to the database
    public Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            // The whole batch is written while holding the helper's monitor.
            synchronized (PreferenceDbHelper.this) {
                ArrayList<String> keys;
                synchronized (pendingLock) {
                    if (CollectionUtils.isEmpty(pendingKeys)) {
                        return;
                    }
                    // The batch is copied and the queue cleared under pendingLock, so puts made
                    // during the write queue a new batch instead of being lost.
                    keys = new ArrayList<>(pendingKeys);
                    pendingKeys.clear();
                }
                synchronized (countLock) {
                    openCount++;
                }
                try {
                    // A connection opened read-only by getString is replaced with a writable one.
                    if (database == null || !database.isOpen() || database.isReadOnly()) {
                        database = getWritableDatabase();
                    }
                    for (int i = 0; i < keys.size(); i++) {
                        String key = keys.get(i);
                        String value = cache.get(key);
                        // The entry was dropped after another process changed the key, so its
                        // stored value is kept.
                        if (value == null) {
                            continue;
                        }
                        // The not-saved marker deletes the row instead of storing it, and the
                        // change is still broadcast.
                        if (StringUtils.isNotBlank(value) && value.equals("quanoto_preference_has_not_save")) {
                            String[] whereArgs = {key};
                            database.delete("quanoto_preference_table", "key=?", whereArgs);
                            broadcastChange(key);
                            continue;
                        }
                        boolean exist = false;
                        Cursor cursor = null;
                        try {
                            String selection = "key=?";
                            // The row is updated if a matching key exists; exist stays false
                            // otherwise and the key is inserted below.
                            cursor = database.query("quanoto_preference_table", new String[]{"key", "value"},
                                    selection, new String[]{key}, null, null, null);
                            cursor.moveToFirst();
                            while (!cursor.isAfterLast()) {
                                String oldKey = cursor.getString(cursor.getColumnIndex("key"));
                                if (StringUtils.isNotBlank(oldKey)) {
                                    if (oldKey.trim().equals(key.trim())) {
                                        String[] whereArgs = {key};
                                        ContentValues values = new ContentValues();
                                        values.put("value", value);
                                        database.update("quanoto_preference_table", values, "key=?", whereArgs);
                                        exist = true;
                                        broadcastChange(key);
                                        break;
                                    }
                                }
                                cursor.moveToNext();
                            }
                        } catch (Exception e2) {
                            ErrorLogger.logException(e2);
                        } finally {
                            if (cursor != null && !cursor.isClosed()) {
                                cursor.close();
                            }
                        }
                        // If the insert hits the key's primary-key constraint, the existing row is
                        // updated instead.
                        if (!exist) {
                            ContentValues values = new ContentValues();
                            values.put("value", value);
                            try {
                                values.put("key", key);
                                database.insert("quanoto_preference_table", null, values);
                            } catch (SQLiteConstraintException e) {
                                ErrorLogger.logException(e);
                                String[] whereArgs = {key};
                                database.update("quanoto_preference_table", values, "key=?", whereArgs);
                            }
                            broadcastChange(key);
                        }
                    }
                    keys.clear();
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                } finally {
                    // The same last-user rule as in getString closes the shared connection.
                    synchronized (countLock) {
                        openCount--;
                        if (openCount <= 0 && database != null && database.isOpen()) {
                            try {
                                database.close();
                            } catch (Exception e) {
                                ErrorLogger.logException(e);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * One worker thread runs flushes one at a time, in the order they were submitted.
     */
    public ExecutorService executor =  Executors.newSingleThreadExecutor();

}
