/*
 * Stores string key-value pairs in one SQLite table, with an in-memory map in front of it, and
 * tells listeners in this process and in other processes when a key changes. Reads go to the map
 * first; on a miss they query the table and cache the result. Writes update the map at once, add
 * the key to a pending list, and queue a save on a single background thread, which writes each
 * pending key to the table. The save then raises a local main-thread notification and a broadcast
 * carrying the process id. A shared counter keeps the database handle open while any read or save
 * still uses it.
 */
package com.quanoto.base.data;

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
import android.os.Process;

import app.util.AppHelper;
import com.quanoto.base.util.StringUtils;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.core.util.ExceptionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 基于SQLite持久化key-value数据。
 * 提供key-value数据存储，自带缓存,异步写本地,显式通知接口
 */

public class QuanotoDBHelper extends SQLiteOpenHelper {
    /**
     * Shared handle, opened lazily by reads or saves and closed by whichever of them finishes
     * last, as counted by mConnectNum.
     */
    public SQLiteDatabase mDatabase;
    /**
     * Cache of known values; a key with no row is cached as the not-saved sentinel, and a deleted
     * key holds the sentinel until its save runs.
     */
    public final Map<String, String> mKeyValueMap = new ConcurrentHashMap<String, String>();
    /**
     * Keys written since the last save, without duplicates; read and cleared only while holding
     * mLockForChangeKeyList.
     */
    public List<String> mChangeKeyList = new ArrayList<>();
    public final Object mLockForChangeKeyList = new Object();
    /**
     * Number of reads and saves currently using mDatabase, changed only while holding
     * mLockForCloseDB.
     */
    public int mConnectNum = 0;
    public final Object mLockForCloseDB = new Object();
    public List<OnSharePreferenceChangedListener> mKeyValueChangeListenerList = new ArrayList<OnSharePreferenceChangedListener>();
    private static final String DATABASE_NAME = "quanoto_preference.db";
    /**
     * One worker thread, so queued saves run one after another and never overlap.
     */
    public ExecutorService mThreadExecutor = Executors.newSingleThreadExecutor();
    public static volatile QuanotoDBHelper sInstance = null;

    /**
     * Optional hook that receives each reported failure together with its flag, key and value.
     */
    public static DatabaseExceptionCallback sDatabaseExceptionCallback;

    public QuanotoDBHelper(Context context) {
        // If the version stored in the file is higher than this number, onDowngrade drops and
        // recreates the table.
        super(context, DATABASE_NAME, null, 30080900);
    }

    /**
     * Double-checked creation on the volatile field, so the broadcast receiver is registered only
     * once, when the instance is first built.
     */
    public static QuanotoDBHelper getInstance() {
        if (null == sInstance) {
            synchronized (QuanotoDBHelper.class) {
                if (null == sInstance) {
                    sInstance = new QuanotoDBHelper(AppHelper.sApplication.getApplicationContext());
                    sInstance.registerObserver();
                }
            }
        }
        return sInstance;
    }

    private void registerObserver(){
        IntentFilter filter = new IntentFilter("com.quanoto.DB_CHANGED");
        AppHelper.sApplication.registerReceiver(mReceiver, filter);
    }
    /**
     * Receives the change broadcasts that onValueChange sends from any process using this
     * database.
     */
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String privateKey = null;
            try {
                int fromPid = intent.getIntExtra("pid", 0);
                int pid = Process.myPid();

                // A broadcast from this process is skipped because onValueChange has already
                // notified the local listeners.
                if (fromPid != pid) {//不是自己的pid才需要处理
                    final String key = intent.getStringExtra("key");
                    privateKey = key;
                    if (StringUtils.isNotBlank(key)) {
                        // Dropping the cache entry makes the next getPreference read the value the
                        // other process wrote.
                        mKeyValueMap.remove(key);//清空内存中对应的key
                        notifyChanged(key);    //上层做对应处理
                    }
                }
            } catch (Exception e) {
                reportException("receivePref", privateKey, null, e);
            }
        }
    };

    @Override
    public void onCreate(SQLiteDatabase db) {
        //创建表结构
        try {
            // Because key is the primary key, inserting a key that already has a row throws a
            // constraint exception, which savePreference catches.
            db.execSQL("create table " + "quanoto_preference_table" + "(key TEXT PRIMARY KEY," +
                    "value TEXT)");

        } catch (Exception throwable) {
            //如果表创建出错，后面的获取值和存储都可能出错
            reportException("createTbl",null ,null, throwable);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(oldVersion > newVersion) {
            try {
                db.beginTransaction();
                db.execSQL("DROP TABLE IF EXISTS " + "quanoto_preference_table");
                // onCreate reports its own exceptions instead of throwing them, so the transaction
                // is still marked successful after it runs.
                onCreate(db);
                db.setTransactionSuccessful();
                AppHelper.d("drop table and recreate one success, oldVersion="+oldVersion+"current version=30080900");
            } catch (Exception throwable) {
                reportException("dropTbl",null ,null, throwable);

            } finally {
                try {
                    // endTransaction commits only if setTransactionSuccessful was reached;
                    // otherwise the drop is rolled back.
                    db.endTransaction();
                } catch (Exception throwable) {
                    ExceptionUtils.printExceptionTrace(throwable);
                }

            }
        }
    }

    /**
     * Deleting is a write of the sentinel; savePreference later sees the sentinel and deletes the
     * row instead of storing it.
     */
    public synchronized void delete(final String key)
    {
        saveString(key, "quanoto_preference_has_not_save");
    }

    //用内存保存数据，如果内存没有，从数据库文件读，然后保存在内存
    public final String getPreference(String key) {
        //开始使用某个key，就将这个key和值取出保存在mKeyValueMap，如果后续这个值发生改变，
        //内存会直接改变，然后异步更新到数据库。
        String value = "quanoto_preference_has_not_save";
        // A blank key is never looked up or cached; it reads as not saved.
        if (StringUtils.isBlank(key)) {
            return value;
        }
        boolean isContainKey = mKeyValueMap.containsKey(key);    //当前内存中已有此键值的数据，取出来使用，不需要再读硬盘
        if (isContainKey) {
            value = mKeyValueMap.get(key);
        } else {
            // The count goes up before the handle is opened, so a save finishing at the same time
            // will not close it during this query.
            synchronized (mLockForCloseDB) {
                ++mConnectNum;
            }
            try {
                // A handle left open by a save is reused; a read-only one is enough here.
                if (mDatabase == null || !mDatabase.isOpen()) {
                    mDatabase = getReadableDatabase();
                }
                Cursor cursor = mDatabase.query("quanoto_preference_table", new String[]{"key", "value"},
                        "key=?", new String[]{key}, null, null, null);
                while (cursor.moveToNext()) {
                    int columnIndex = cursor.getColumnIndex("key");
                    String fetchKey = cursor.getString(columnIndex);
                    // Keys are compared after trimming both sides, as savePreference does.
                    if (StringUtils.isNotBlank(fetchKey) && fetchKey.trim().equals(key.trim())) {
                        int valueIndex = cursor.getColumnIndex("value");
                        value = cursor.getString(valueIndex);
                        break;
                    }
                }
                cursor.close();
            } catch (Exception e) {
                reportException("getPref", key, value, e);
                // A failed lookup is not cached, so the next read queries the database again.
                return value == null ? "" : value;
            } finally {
                synchronized (mLockForCloseDB) {
                    --mConnectNum;
                    // Only the last user closes the handle. For example, with a read and a save
                    // running, the count goes 1, 2, then 1 when the read ends, then 0 when the
                    // save ends, and only the save closes it.
                    if (mConnectNum <= 0 && mDatabase != null && mDatabase.isOpen()) {
                        try {
                            mDatabase.close();
                        } catch (Exception e) {
                            reportException("closeGetPref", key, value, e);
                        }
                    }
                }
            }
            // When no row matches, value is still the sentinel; null here comes only from a row
            // whose value is NULL.
            if (value == null) {
                //如果内存中没有给定的key的值，内存中保存空字符串，否则会出现没有给定初始值的key一直去获取硬盘，性能不好
                value = "";
            }
            // If saveString stored a value while the query ran, putIfAbsent keeps that newer value
            // and returns it, so the value read from the table is dropped.
            String cachedValue = ((ConcurrentHashMap<String, String>) mKeyValueMap).putIfAbsent(key, value);
            if (cachedValue != null) {
                value = cachedValue;
            }
        }
        return value;
    }

    public String getString(final String key, final String defaultValue) {
        String tempValue = getPreference(key);
        // Example: after delete("a"), getString("a", "x") gets the sentinel from the cache and
        // returns "x"; a stored empty string is returned as "".
        if (StringUtils.isNotBlank(tempValue) && tempValue.equals("quanoto_preference_has_not_save")) {
            tempValue = defaultValue;
        }
        return tempValue;
    }

    public final void notifyChanged(final String key) {
        if (mKeyValueChangeListenerList != null && mKeyValueChangeListenerList.size() > 0) {
            // Listeners always run on the main thread, whatever thread called this method.
            Handler postHandler = new Handler(Looper.getMainLooper());
            postHandler.post(new Runnable() {
                @Override
                public void run() {
                    Iterator<OnSharePreferenceChangedListener> iterator = mKeyValueChangeListenerList.iterator();
                    while (iterator.hasNext()) {
                        OnSharePreferenceChangedListener tempChangeListener = iterator.next();
                        tempChangeListener.onSharedPreferenceChanged(key);
                    }
                }
            });
        }
    }

    public static interface OnSharePreferenceChangedListener {
        void onSharedPreferenceChanged(String key);
    }

    /**
     * Notifies this process directly, then broadcasts the key and this pid so that other processes
     * clear their cached value.
     */
    public final void onValueChange(String key) {
        if (StringUtils.isNotBlank(key)) {
            notifyChanged(key);
            Intent intent = new Intent();
            intent.setAction("com.quanoto.DB_CHANGED");
            intent.putExtra("key", key);
            intent.putExtra("pid", Process.myPid());
            AppHelper.sApplication.sendBroadcast(intent);
        }
    }

    public final void reportException(String flag, String key, String value, Throwable e) {
            // The failure is always uploaded; the callback is called only when one is set.
            ExceptionUtils.uploadCatchedException(e);
            if(sDatabaseExceptionCallback != null) {
                sDatabaseExceptionCallback.catchException(flag, key, value, e);
            }
    }

    /**
     * The instance lock also covers delete, so a sentinel write cannot interleave with a save that
     * another caller starts directly.
     */
    public final synchronized void savePreference() {
        List<String> backupChangeKeyList;
        synchronized (mLockForChangeKeyList) {
            if (UrlUtils.isEmpty(mChangeKeyList)) {
                return;
            }

            // A snapshot is taken and the list cleared under the lock, so keys saved during this
            // write are queued for the next run instead of being lost.
            backupChangeKeyList = new ArrayList<>(mChangeKeyList);
            mChangeKeyList.clear();
        }
        String tempKey = null;
        String tempValue = null;
        synchronized (mLockForCloseDB) {
            ++mConnectNum;
        }
        try {
            // getPreference may have left a readable handle open, so a read-only handle is swapped
            // for a writable one.
            if (mDatabase == null || !mDatabase.isOpen() || mDatabase.isReadOnly()) {
                mDatabase = getWritableDatabase();
            }
            for (int i = 0; i < backupChangeKeyList.size(); ++i) {
                tempKey = backupChangeKeyList.get(i);
                tempValue = mKeyValueMap.get(tempKey);
                // The entry was dropped after another process changed the key, so its stored
                // value is kept.
                if (tempValue == null) {
                    continue;
                }

                // The sentinel means the key was deleted: its row is removed and listeners are
                // told.
                if (StringUtils.isNotBlank(tempValue) && tempValue.equals("quanoto_preference_has_not_save")) {
                    mDatabase.delete("quanoto_preference_table", "key" + "=?", new String[]{tempKey});
                    onValueChange(tempKey);
                    continue;
                }

                //add or update
                Cursor cursor = null;
                boolean hasKey = false;
                try {
                    cursor = mDatabase.query("quanoto_preference_table", new String[]{"key", "value"},
                            "key" + "=?", new String[]{tempKey}, null, null, null);
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        int columnIndex = cursor.getColumnIndex("key");
                        String fetchKey = cursor.getString(columnIndex);
                        // Only an existing row is updated here; hasKey stays false when none
                        // matches, so the insert below runs.
                        if (StringUtils.isNotBlank(fetchKey) && fetchKey.trim().equals(tempKey.trim())) {
                            ContentValues values = new ContentValues();
                            values.put("value", tempValue);
                            mDatabase.update("quanoto_preference_table", values, "key" + "=?", new String[]{tempKey});
                            hasKey = true;
                            onValueChange(tempKey);
                            break;
                        }
                        cursor.moveToNext();
                    }

                } catch (Exception e) {
                    reportException("updatePref", tempKey, tempValue, e);
                } finally {
                    if(cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
                // No row was found or the lookup failed, so the key is inserted as new.
                if (!hasKey) {
                    ContentValues values = new ContentValues();
                    values.put("value", tempValue);
                    try {
                        values.put("key", tempKey);
                        mDatabase.insert("quanoto_preference_table", null, values);
                    } catch (SQLiteConstraintException constraintException) {
                        // The row appeared in the meantime, so the failed insert becomes an update
                        // of the same values.
                        reportException("addPref", tempKey, tempValue, constraintException);
                        mDatabase.update("quanoto_preference_table", values, "key" + "=?", new String[]{tempKey});
                    }
                    onValueChange(tempKey);
                }
            }
            // Keys are not re-queued after a failure; a key that threw part way is reported and
            // the rest of the batch is skipped.
            backupChangeKeyList.clear();
        } catch (Exception e) {
            reportException("savePref", tempKey, tempValue, e);
        } finally {
            synchronized (mLockForCloseDB) {
                --mConnectNum;
                if (mConnectNum <= 0 && mDatabase != null && mDatabase.isOpen()) {
                    try {
                        mDatabase.close();
                    } catch (Exception e) {
                        reportException("closeSavePref", tempKey, tempValue, e);
                    }
                }
            }
        }
    }

    /**
     * A null value is stored as "", so getString returns "" for it rather than the default.
     */
    public void saveString(String key, String value) {
        if (value == null) {
            value = "";
        }
        mKeyValueMap.put(key, value);
        synchronized (mLockForChangeKeyList) {
            // Repeated writes of a key before a save runs collapse into one entry; the save writes
            // whatever the map holds at that moment.
            if (!mChangeKeyList.contains(key)) {//去重
                mChangeKeyList.add(key);
            }
        }
        // Each call queues a save; a run that finds the list already emptied by an earlier run
        // returns at once.
        mThreadExecutor.execute(mSavePreferenceAction);
    }

    /**
     * Runs on the executor thread and blocks there while a save holds the instance lock.
     */
    public Runnable mSavePreferenceAction = new Runnable() {
        @Override
        public void run() {
            savePreference();
        }
    };

}
