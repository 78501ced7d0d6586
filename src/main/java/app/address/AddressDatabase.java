/*
 * Keeps a bundled SQLite address database current in the app's databases directory. ensureDatabase
 * first calls isDatabaseUpToDate, which compares the file's SQLite version with the app's version
 * code. When the file is missing or older, ensureDatabase calls copyDatabaseFromRaw to overwrite
 * it from the raw resource. It then reopens the copy writable and stamps it with the current
 * version. databasePath is static, so each constructor call resets it for every instance.
 */
package app.address;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.zalmefen.yiupin.R;

import com.quanoto.app.ChannelUtils;

import app.text.StringBuilderFactory;

import app.address2.ShowAddressable;
import app.util.DebugLog;
import util.StreamUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class AddressDatabase {
    public Context context;
    public static String databasePath="/data/data/com.quanoto/databases/";
    /**
     * Pairs a display string with the stored address; getShowAddress exposes the display form
     * through ShowAddressable.
     */
    public static final class AddressItem implements ShowAddressable {
        public String showAddress;
        public String address;

        public AddressItem(String showAddress, String address) {
            this.showAddress = showAddress;
            this.address = address;
        }

        @Override
        public String getShowAddress() {
            return showAddress;
        }
    }
    public SQLiteDatabase database;
    /**
     * Builds the databases directory by swapping "files" for "databases" in the files path, so
     * .../files becomes .../databases/; any exception falls back to the fixed default.
     */
    public AddressDatabase(Context context) {
        this.context = context;
        try {
            databasePath=context.getFilesDir().getAbsolutePath().replace("files", "databases")+File.separator;
        } catch (Exception e) {
            databasePath= "/data/data/com.quanoto/databases/";
        }
    }

    /**
     * Returns false when address.db is absent or its version is below the app version code, e.g.
     * version 3 against code 12; the handle is closed on either result.
     */
    public boolean isDatabaseUpToDate() {
        boolean res = false;
        try {
            String databaseFilename = databasePath + "address.db";
            File f = new File(databaseFilename);
            if (f.exists() && f.isFile()) {
                database = SQLiteDatabase.openDatabase(
                        databaseFilename, null,
                        SQLiteDatabase.NO_LOCALIZED_COLLATORS
                                | SQLiteDatabase.OPEN_READONLY);
            } else {
                return false;
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        if (database != null) {
            if (database.getVersion() < ChannelUtils.getVersionCode(context)) {
                database.close();
                res = false;
            } else {
                database.close();
                res = true;
            }
        }
        return res;
    }

    /**
     * Overwrites address.db from the raw resource in 8 KB chunks, creating the directory first;
     * FileNotFoundException is only logged, while other I/O errors propagate.
     */
    public void copyDatabaseFromRaw() throws Exception {
        String dbFile = databasePath + "address.db";
        InputStream is = null;
        FileOutputStream out = null;

        File dir = new File(databasePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        try {
            out = new FileOutputStream(dbFile);
            is = context.getResources().openRawResource(
                    R.raw.address);
            byte[] buffer = new byte[8192];
            int count = 0;
            while ((count = is.read(buffer)) > 0) {
                out.write(buffer, 0, count);
                out.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            StreamUtil.close(is);
            StreamUtil.close(out);
        }
    }

    /**
     * 确保数据库存在且为最新版本
     */
    public boolean ensureDatabase() {
        try {
            boolean upToDate = isDatabaseUpToDate();
            if (!upToDate) {
                copyDatabaseFromRaw();
                database = SQLiteDatabase.openDatabase(databasePath
                                + "address.db", null,
                        SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                // Stamping the version code makes the next isDatabaseUpToDate call report the copy
                // as current, so it is not copied again.
                database.setVersion(ChannelUtils.getVersionCode(context));
                database.close();
            }
            return true;
        } catch (Throwable e) {
            DebugLog.traceEvent(StringBuilderFactory.newBuilder("AddressDatabase error =").append(e.getMessage()).toString());
        }
        return false;
    }
}
