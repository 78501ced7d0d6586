/*
 * Keeps a local SQLite copy of the address database and replaces it when it is stale. initDatabase
 * is the entry point: checkDatabase opens the file read-only and compares its stored user version
 * with the app's version code. If the file is missing or older, copyDatabase writes the bundled
 * raw resource over it, and initDatabase stamps the new version onto it. The mDatabase field is
 * shared by these steps and is closed after each one.
 */
package com.quanoto.modules.address.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.util.AppHelper;
import com.quanoto.app.AppUtils;
import com.quanoto.base.R;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.modules.address.model.IAddress;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AddressDatabase {
    /**
     * Static and mutable, so whichever instance was constructed last sets the directory that every
     * instance uses.
     */
    public static String DATABASE_PATH = "/data/data/com.quanoto/databases/";
    public Context mContext;

    public SQLiteDatabase mDatabase;

    public AddressDatabase(Context context) {
        mContext = context;
        try {
            // Derives the databases directory from the files directory by replacing every
            // occurrence of "files", e.g. ".../app/files" becomes ".../app/databases/"; the
            // literal default is used if this throws.
            DATABASE_PATH = mContext.getFilesDir().getAbsolutePath().replace("files", "databases") + File.separator;
        } catch (Exception e) {
            DATABASE_PATH = "/data/data/com.quanoto/databases/";
        }
    }

    /**
     * Returns true only when the file exists, opens, and its version is at least the app version
     * code; a missing file or a failed open returns false.
     */
    public final boolean checkDatabase() {
        boolean result = false;
        try {
            String databaseFileName = DATABASE_PATH + "address.db";
            File file = new File(databaseFileName);
            if (!file.exists() || !file.isFile()) {
                return result;
            }
            mDatabase = SQLiteDatabase.openDatabase(databaseFileName, null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        if (mDatabase != null) {
            int dbVersion = mDatabase.getVersion();
            int localVersion = AppUtils.getVersionCode(mContext);
            // For example, a database stamped 40 with app version code 41 counts as stale and
            // triggers a fresh copy; a database stamped 41 or higher is kept.
            if (dbVersion < localVersion) {
                mDatabase.close();
                result = false;
            } else {
                mDatabase.close();
                result = true;
            }
        }
        return result;
    }

    /**
     * Streams the raw resource into the database file in 8 KB chunks. A FileNotFoundException is
     * only printed, but other I/O errors reach the caller, and both streams are closed either way.
     */
    public final void copyDatabase() throws Exception {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            String databaseFileName = DATABASE_PATH + "address.db";
            File file = new File(DATABASE_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            outputStream = new FileOutputStream(databaseFileName);
            inputStream = mContext.getResources().openRawResource(R.raw.address);
            byte[] buffer = new byte[8192];
            int count = 0;
            while ((count = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, count);
                outputStream.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            UrlUtils.closeQuietly(inputStream);
            UrlUtils.closeQuietly(outputStream);
        }
    }

    public final boolean initDatabase() {
        try {
            if (!checkDatabase()) {
                copyDatabase();
                // Opened read-write only so the current version code can be written; without this
                // stamp, checkDatabase would report the copy as stale and it would be copied again
                // on every launch.
                mDatabase = SQLiteDatabase.openDatabase(DATABASE_PATH + "address.db", null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                mDatabase.setVersion(AppUtils.getVersionCode(mContext));
                mDatabase.close();
            }
            return true;
        } catch (Throwable e) {
            AppHelper.d("AddressDatabase", "AddressDatabase error =" + e.getMessage());
            return false;
        }
    }

    /**
     * A name and code pair from the address data; getShowAddress displays only the name.
     */
    public static class AddressObject implements IAddress {
        public String name;
        public String code;

        public AddressObject(String name, String code) {
            this.name = name;
            this.code = code;
        }

        @Override
        public String getShowAddress() {
            return name;
        }
    }
}
